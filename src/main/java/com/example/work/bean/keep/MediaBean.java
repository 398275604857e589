/*
 * Describes one media item, photo or video, that the app can parcel and hand out as a MediaItem.
 * resource_type picks the kind; getPhotoUrl and getVideoUrl each prefer a plain address and fall
 * back to decrypting the encrypted one through WeliLib. writeToParcel and the Parcel constructor
 * share one order of nine fields.
 */
package com.example.work.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.media.MediaItem;

import cn.lannenia.common.libs.WeliLib;

public class MediaBean implements Parcelable, MediaItem {
    // 视频类型
    public static String RESOURCE_TYPE_VIDEO = "VIDEO";
    // 照片类型
    public static String RESOURCE_TYPE_PICTURE = "PICTURE";
    // 媒体类型
    public String resource_type;
    // 加密的封面地址，为空时使用 frame_url
    // doTheSecrypt(frame_encrypt_url, 6)
    public String frame_encrypt_url;
    // 加密的媒体地址，为空时使用 url
    // doTheSecrypt(encrypt_url, 6)
    public String encrypt_url;
    // 未加密 frame_url
    public String frame_url;
    // 图片， 视频未加密 url
    public String url;
    public boolean changed;
    // 封面是否解封
    public boolean unlock;
    public long trend_id;
    /**是否选项选中*/
    public boolean selected;

    public MediaBean() {
        changed = false;
        unlock = false;
    }

    @Override
    public boolean isVideo() {
        // Calling equals on the constant keeps a null resource_type from throwing; it just gives
        // false.
        return RESOURCE_TYPE_VIDEO.equals(resource_type);
    }

    public boolean isPhoto() {
        return RESOURCE_TYPE_PICTURE.equals(resource_type);
    }

    public boolean hasContent() {
        // True only when url or frame_url is non-empty and resource_type is non-empty; for example
        // url "a", frame_url null and resource_type "VIDEO" gives true, while the same with
        // resource_type "" gives false.
        return (!TextUtils.isEmpty(url)
                || !TextUtils.isEmpty(frame_url))
                && !TextUtils.isEmpty(resource_type);
    }

    // 获取图片的 url 路径
    public String getPhotoUrl() {
        // frame_url wins when it has text, even if frame_encrypt_url is also set; only otherwise
        // is the encrypted address decrypted, and with both empty the result is "".
        if (!TextUtils.isEmpty(frame_url)) {
            return frame_url;
        }
        if (TextUtils.isEmpty(frame_encrypt_url)) {
            return "";
        }
        return WeliLib.getInstance().doTheSecrypt(frame_encrypt_url, 6);
    }

    @Override
    public String getUrlPath() {
        // Hands the MediaItem interface the cover or photo address, for videos as well.
        return getPhotoUrl();
    }

    // 获取视频的 url
    public String getVideoUrl() {
        // Same order as getPhotoUrl: plain url first, then encrypt_url decrypted with the same
        // second argument 6, else "".
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        if (TextUtils.isEmpty(encrypt_url)) {
            return "";
        }
        return WeliLib.getInstance().doTheSecrypt(encrypt_url, 6);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resource_type);
        dest.writeString(this.frame_encrypt_url);
        dest.writeString(this.encrypt_url);
        dest.writeString(this.frame_url);
        dest.writeString(this.url);
        // changed, unlock and selected each travel as one byte, and the Parcel constructor reads
        // any nonzero byte as true.
        dest.writeByte(this.changed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.unlock ? (byte) 1 : (byte) 0);
        dest.writeLong(this.trend_id);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public MediaBean(Parcel in) {
        this.resource_type = in.readString();
        this.frame_encrypt_url = in.readString();
        this.encrypt_url = in.readString();
        this.frame_url = in.readString();
        this.url = in.readString();
        this.changed = in.readByte() != 0;
        this.unlock = in.readByte() != 0;
        this.trend_id = in.readLong();
        this.selected = in.readByte() != 0;
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel source) {
            return new MediaBean(source);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
