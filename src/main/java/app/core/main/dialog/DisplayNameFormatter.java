package app.core.main.dialog;

/**
 * Gives the label a picker wheel shows for one of its items.
 */
public interface DisplayNameFormatter {

    String getDisplayName(Object value);
}
