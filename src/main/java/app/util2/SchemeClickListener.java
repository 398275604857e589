/*
 * Callback that receives one URL string through onResult.
 */
package app.util2;

public interface SchemeClickListener {
    void onResult(String URL);
}
