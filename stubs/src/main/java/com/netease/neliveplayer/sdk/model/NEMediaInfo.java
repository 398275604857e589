// Stand-in for the NetEase live player SDK (com.netease.neliveplayer.sdk), a native player: called members only.
package com.netease.neliveplayer.sdk.model;

public class NEMediaInfo {
    public String mVideoStreamType;
    public String mVideoDecoderMode;
    public String mAudioStreamType;
    public String mAudioDecoderMode;
}
