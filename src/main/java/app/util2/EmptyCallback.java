package app.util2;

/**
 * Using this as a default callback crashes on success; only onBegin is harmless.
 */
public class EmptyCallback<T> implements Callback<T> {
	public void onBegin() {

	}

	public void onSuccess(T result) {
		// always throws a NullPointerException
		throw null;
	}
}
