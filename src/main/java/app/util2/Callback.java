/*
 * A generic callback with a no-argument onBegin and an onSuccess that receives a result of type T.
 */
package app.util2;

public interface Callback<T> {
	public void onBegin();

	public void onSuccess(T result);
}
