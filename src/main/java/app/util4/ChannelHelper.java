/*
 * Resolves a distribution channel string and caches it in the static field channel. getChannel
 * tries the cache, then ChannelSource, then ChannelFallback, and returns the first non-empty
 * result or defaultValue. loadChannelFromManifest falls back further to an application meta-data
 * entry and caches that result too.
 */
package app.util4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import lib.channel.apk.reader.ChannelSource;
import lib.packer.apk.channel.ChannelFallback;

public class ChannelHelper {

  /**
   * Shared cache: a null or empty value makes the next getChannel call read the sources again.
   */
  public static String channel;

  public static String getChannel(Context context) {
    return getChannel(context, "");
  }

  public static String getChannel(Context context, String defaultValue) {
    if (!TextUtils.isEmpty(channel)) {
      return channel;
    }

    channel = ChannelSource.readChannel(context);
    if (!TextUtils.isEmpty(channel)) {
      return channel;
    }

    channel = ChannelFallback.readChannel(context);
    if (!TextUtils.isEmpty(channel)) {
      return channel;
    }

    // defaultValue is returned but never stored in channel, so later calls retry both readers.
    return defaultValue;
  }

  public static String loadChannelFromManifest(Context context) {
    String channelId = getChannel(context);
    if (TextUtils.isEmpty(channelId)) {
      try {
        channelId = String.valueOf(
            context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.get("UMENG_CHANNEL"));
        channel = channelId;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }
    return channelId;
  }
}
