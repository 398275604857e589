// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served here; the app's video player
// is the ExoMedia stand-in over the platform's VideoView): DownloadCache's cache set-up, called members only.
package com.google.android.exoplayer2.upstream;

public interface DataSink {
    /** Makes the sinks that a cache writes read data into. */
    interface Factory {
    }
}
