// Stand-in for ExoMedia (com.devbrackets.android.exomedia): called when the video has played to
// its end without repeating.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
