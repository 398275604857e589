/*
 * Callback that receives one item together with its position.
 */
package app.ads.api;

public interface IndexedCallback<T> {
    void onItem(T item, int position);
}
