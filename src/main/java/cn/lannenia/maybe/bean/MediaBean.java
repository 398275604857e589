/*
 * Describes one media resource, a picture or a video depending on resource_type. It has plain and
 * encrypt-named URL fields for the frame image and for the main file. The getters prefer the plain
 * URL, then pass the encrypt-named field through WeliLib.doTheSecrypt, and return an empty string
 * when both are empty. getUrlPath, required by MediaItem, always returns the frame image URL, even
 * for videos.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.media.MediaItem;

import cn.lannenia.common.libs.WeliLib;

/**
 * Description：媒体对象
 */
public class MediaBean implements Parcelable, MediaItem {

    public static String RESOURCE_TYPE_PICTURE = "PICTURE";//图片
    public static String RESOURCE_TYPE_VIDEO = "VIDEO";//视频

    public String resource_type;
    public String frame_encrypt_url;
    public String encrypt_url;
    public String frame_url;
    public String url;
    public long trend_id;
    public boolean changed = false;//是否修改
    public boolean unlock = false;//是否解锁

    /**
     * Compares with the constant first, so a null resource_type yields false instead of throwing.
     */
    public boolean isPhoto() {
        return RESOURCE_TYPE_PICTURE.equals(resource_type);
    }

    /**
     * Example: frame_url empty and frame_encrypt_url set gives the doTheSecrypt result; both empty
     * gives an empty string.
     */
    public String getPhotoUrl() {
        if (!TextUtils.isEmpty(frame_url)) {
            return frame_url;
        }
        return TextUtils.isEmpty(frame_encrypt_url) ? "" : WeliLib.getInstance().doTheSecrypt(frame_encrypt_url, 6);
    }

    /**
     * Needs a type and at least one of url or frame_url; encrypt-named fields do not count, so a
     * bean with only those reports no content.
     */
    public boolean hasContent() {
        return (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(frame_url)) && !TextUtils.isEmpty(resource_type);
    }

    @Override
    public boolean isVideo() {
        return RESOURCE_TYPE_VIDEO.equals(resource_type);
    }

    public String getVideoUrl() {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return TextUtils.isEmpty(encrypt_url) ? "" : WeliLib.getInstance().doTheSecrypt(encrypt_url, 6);
    }

    @Override
    public String getUrlPath() {
        return getPhotoUrl();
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
        // Each boolean is stored as one byte and restored by a nonzero check; trend_id is written
        // last, matching the read order.
        dest.writeByte(this.changed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.unlock ? (byte) 1 : (byte) 0);
        dest.writeLong(this.trend_id);
    }

    public MediaBean() {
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
    }

    public static final Parcelable.Creator<MediaBean> CREATOR = new Parcelable.Creator<MediaBean>() {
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
