// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served here; the app's video player
// is the ExoMedia stand-in over the platform's VideoView): DownloadCache's cache set-up, called members only.
package com.google.android.exoplayer2.upstream;

/** Hears the bytes that data sources transfer. */
public interface TransferListener {
}
