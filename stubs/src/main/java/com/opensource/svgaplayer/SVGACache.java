// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the cache of downloaded animations, keyed by
// URL; SVGAParser records each URL it has decoded.
package com.opensource.svgaplayer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class SVGACache {
    public static final SVGACache INSTANCE = new SVGACache();

    private final Set<String> cached = Collections.synchronizedSet(new HashSet<>());

    private SVGACache() {
    }

    public String buildCacheKey(String url) {
        return Integer.toHexString(url.hashCode()) + "_" + url.length();
    }

    public boolean isCached(String cacheKey) {
        return cached.contains(cacheKey);
    }

    void put(String cacheKey) {
        cached.add(cacheKey);
    }
}
