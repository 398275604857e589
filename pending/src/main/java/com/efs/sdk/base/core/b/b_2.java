/*
 * Keeps one e_2 object per protocol byte in a concurrent map and creates it on first request; only
 * protocols 1 and 2 get an object.
 */
package com.efs.sdk.base.core.b;

import com.efs.sdk.base.core.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public final class b_2 {
    public ConcurrentHashMap<Byte, e_2> a = new ConcurrentHashMap<>();

    // Lazily creates the cache module for the given protocol
    public final e_2 a(byte b) {
        if (!this.a.containsKey(Byte.valueOf(b))) {
            if (b != 1) {
                if (b != 2) {
                    Log.w("efs.cache", "Cache module not support protocol " + String.valueOf(b));
                } else {
                    // putIfAbsent keeps the first object if two threads pass the containsKey check
                    // together.
                    this.a.putIfAbsent(Byte.valueOf(b), new d_2());
                }
            } else {
                this.a.putIfAbsent(Byte.valueOf(b), new g_2());
            }
        }
        // Nothing is stored for an unsupported byte, so this returns null.
        return this.a.get(Byte.valueOf(b));
    }
}
