// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served here; the app's video player
// is the ExoMedia stand-in over the platform's VideoView): DownloadCache's cache set-up, called members only.
package com.google.android.exoplayer2.database;

import android.content.Context;

/** The database "exoplayer_internal.db" of the app. */
public class ExoDatabaseProvider implements DatabaseProvider {
    public final Context context;

    public ExoDatabaseProvider(Context context) {
        this.context = context.getApplicationContext();
    }
}
