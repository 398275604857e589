package app.util2;

/**
 * Hears the scheme of a highlighted keyword that was tapped.
 */
public interface LinkClickListener {
    void onResult(String schema);
}
