// Stand-in for the APK channel reader that app.util4.ChannelHelper tries first: it reads the channel
// that the release packager writes into the signed APK. This build writes none, so there is none to
// read and ChannelHelper goes on to its fallbacks (the manifest's UMENG_CHANNEL in the end).
package lib.channel.apk.reader;

import android.content.Context;

public class ChannelSource {
    public static String readChannel(Context context) {
        return null;
    }
}
