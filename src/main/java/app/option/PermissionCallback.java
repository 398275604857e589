package app.option;

/**
 * Hears the outcome of a permission check: each permission's result, then whether all are
 * granted. Subclasses override only the ones they need; a boolean result also reaches
 * onPermissionResult, the name some callers override.
 */
public abstract class PermissionCallback {
    public void onResult(PermissionResult... checkResults) {

    }

    public void onResult(boolean enabled) {
        onPermissionResult(enabled);
    }

    public void onPermissionResult(boolean granted) {

    }
}
