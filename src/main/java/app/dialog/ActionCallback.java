/*
 * Callback contract for selection events, enabled-state changes and data changes.
 */
package app.dialog;

public interface ActionCallback {

    void onSelected(DialogEvent event);

    void onEnabledChanged(boolean enabled);

    void onDataChanged(Object data);
}
