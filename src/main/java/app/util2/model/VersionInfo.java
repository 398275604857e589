package app.util2.model;

/**
 * The app's version as the package manager (or the build) gives it.
 */
public class VersionInfo {
    public long versionCode;
    public String versionName;
}
