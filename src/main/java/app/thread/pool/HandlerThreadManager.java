/*
 * Keeps one started HandlerThread per key in a shared map, creating it on first request and
 * quitting and removing it on demand, with all map access synchronized on the map.
 */
package app.thread.pool;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.HashMap;

public final class HandlerThreadManager {

	public final HashMap<String, HandlerThread> threads = new HashMap<>();

	public static HandlerThreadManager instance;

	public static synchronized HandlerThreadManager getInstance() {
		if (instance == null) {
			instance = new HandlerThreadManager();
		}
		return instance;
	}

	public static String threadName(String key) {
		// A null or empty key gives the thread name HT-Default, but the map still stores the
		// thread under the key itself.
		return "HT-" + (TextUtils.isEmpty(key) ? "Default" : key);
	}

	public final Handler getHandler(String serialNumber) {
		// Each call builds a new Handler, but every Handler for the same key shares that thread's
		// looper.
		return new Handler(getThread(serialNumber).getLooper());
	}

	public void quitThread(String serialNumber) {
		synchronized (threads) {
			HandlerThread thread = threads.remove(serialNumber);
			if (thread != null) {
				thread.quit();
			}
		}
	}

	public final HandlerThread getThread(String serialNumber) {
		synchronized (threads) {
			HandlerThread thread = threads.get(serialNumber);
			if (thread == null) {
				thread = new HandlerThread(threadName(serialNumber));
				thread.start();
				threads.put(serialNumber, thread);
			}
			return thread;
		}
	}

}
