/*
 * Declares one onDestroy() callback that implementing objects must provide.
 */
package app.tracking;

public interface Destroyable {
	void onDestroy();
}
