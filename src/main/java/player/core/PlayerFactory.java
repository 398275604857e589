/*
 * Builds a PlayerController for a URL by handing the context and options straight to CacheFactory.
 */
package player.core;

import android.content.Context;

import player.model.PlayerOptions;
import app.cache.factory.CacheFactory;

public class PlayerFactory {
    public static PlayerController create(
            Context ctx,
            String url,
            PlayerOptions options
    ) {
        return CacheFactory.create(ctx, url, options);
    }
}
