// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served here; the app's video player
// is the ExoMedia stand-in over the platform's VideoView): DownloadCache's cache set-up, called members only.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Reads local files, assets and content itself, and everything else through baseFactory. */
public class DefaultDataSourceFactory implements DataSource.Factory {
    public final Context context;
    public final TransferListener listener;
    public final DataSource.Factory baseFactory;

    public DefaultDataSourceFactory(Context context, TransferListener listener, DataSource.Factory baseFactory) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.baseFactory = baseFactory;
    }
}
