/*
 * Callback that receives a single value of type T.
 */
package app.ads.api;

public interface ValueCallback<T> {
    void accept(T value);
}
