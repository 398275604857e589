package app.option;

/**
 * One permission and whether it is granted.
 */
public class PermissionResult {
    public String permission;
    public boolean granted;
}
