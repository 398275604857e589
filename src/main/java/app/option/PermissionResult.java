package app.option;

/**
 * A plain mutable holder for one option's label and whether it is selected.
 */
public class PermissionResult {
    public String label;
    public boolean selected;
}
