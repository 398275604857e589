package app.option;

/**
 * Both methods are empty no-ops, so subclasses override only the ones they need.
 */
public abstract class PermissionCallback {
    public void setItems(PermissionResult... checkResults) {

    }

    public void setEnabled(boolean enabled) {

    }
}
