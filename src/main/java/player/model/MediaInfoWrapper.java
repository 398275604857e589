/*
 * Pairs an SDK media-info object with a timestamp. Its getters expose the audio and video stream
 * types and decoder modes as strings, and toString folds them into a one-line summary.
 */
package player.model;

import com.netease.neliveplayer.sdk.model.NEMediaInfo;

/**
 * 媒体信息包装类
 *
 */
public class MediaInfoWrapper {
    public NEMediaInfo mediaInfo;

    public long timestamp;

    /**
     * Keeps the given reference, and the getters read it on each call. A null mediaInfo makes
     * every getter and toString throw NullPointerException.
     */
    public MediaInfoWrapper(NEMediaInfo mediaInfo, long timestamp) {
        this.mediaInfo = mediaInfo;
        this.timestamp = timestamp;
    }

    public String getAudioDecoderMode() {
        return mediaInfo.mAudioDecoderMode;
    }

    public String getAudioStreamType() {
        return mediaInfo.mAudioStreamType;
    }

    public String getVideoDecoderMode() {
        return mediaInfo.mVideoDecoderMode;
    }

    public String getVideoStreamType() {
        return mediaInfo.mVideoStreamType;
    }

    @Override
    public String toString() {
        // The output has the form MediaInfo{v='type', 'mode', a='type', 'mode', d='timestamp'},
        // with video values first.
        return "MediaInfo{" +
                "v='" + getVideoStreamType() + '\'' +
                ", '" + getVideoDecoderMode() + '\'' +
                ", a='" + getAudioStreamType() + '\'' +
                ", '" + getAudioDecoderMode() + '\'' +
                ", d='" + timestamp + '\'' +
                '}';
    }
}
