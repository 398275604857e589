/*
 * Subclass of BaseCache that adds nothing and passes context, stream type and options straight to
 * its constructor.
 */
package app.cache.factory;

import android.content.Context;

import player.model.PlayerOptions;

public class CustomCache extends BaseCache {

    public CustomCache(Context context, String streamType, PlayerOptions options) {
        super(context, streamType, options);
    }
}
