package app.permission.request;

/**
 * The answer for one requested permission.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** The system would show its rationale: denied, but not for good. */
    public final boolean shouldShowRationale;

    public Permission(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
