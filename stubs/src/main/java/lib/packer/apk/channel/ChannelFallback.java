// Stand-in for the second APK channel reader that app.util4.ChannelHelper tries: like the first, it
// reads a channel that the release packager writes into the APK, and this build writes none.
package lib.packer.apk.channel;

import android.content.Context;

public class ChannelFallback {
    public static String readChannel(Context context) {
        return null;
    }
}
