// Stand-in for ExoMedia (com.devbrackets.android.exomedia; the served 5.0.0 pulls in AndroidX that
// the API-29 resource link can't take): called when the video is ready to play.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
