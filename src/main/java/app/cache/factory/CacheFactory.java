/*
 * Builds a PlayerController by returning a new CustomCache for the given context, stream type and
 * options.
 */
package app.cache.factory;

import android.content.Context;

import player.core.PlayerController;
import player.model.PlayerOptions;

public class CacheFactory {

    public static PlayerController create(Context context, String streamType, PlayerOptions options) {
        return new CustomCache(context, streamType, options);
    }

}
