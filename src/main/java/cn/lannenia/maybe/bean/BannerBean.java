/*
 * Describes one banner or ad: id, title, link, images and layout data, plus whether it can be
 * closed and how often it has been shown. As a MediaItem it exposes its first image as the media
 * URL and reports itself as a non-video. As a Parcelable it writes and reads its fields in
 * declaration order, and any new field must be added at the same point on both sides.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.MediaItem;

import java.util.List;

public class BannerBean implements MediaItem, Parcelable {
    public long id;
    public String title = "";
    public String link = "";
    public List<String> images;
    public String content_model = "";
    public String key = "";
    public String dex = "";
    public String layout_type = "";
    public int insert_line_number;
    /**
     * 1-不可以关闭，0-能关闭
     */
    public int cant_close;
    /**
     * 当前广告展示次数
     */
    public int show_count;

    @Override
    public String getUrlPath() {
        // A null or empty list gives an empty string; for images [a.jpg, b.jpg] the result is
        // a.jpg.
        return images == null || images.isEmpty() ? "" : images.get(0);
    }

    public BannerBean() {
    }

    /**
     * 独占一行
     */
    public boolean isAlone() {
        // Case-insensitive, so "separator" also matches; a null layout_type gives false because
        // the literal is the receiver.
        return "SEPARATOR".equalsIgnoreCase(layout_type);
    }

    /**
     * 混排一行
     */
    public boolean isMix() {
        // Same case-insensitive, null-tolerant check as isAlone, but for MIX_DATA, so a bean is at
        // most one of the two.
        return "MIX_DATA".equalsIgnoreCase(layout_type);
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.link);
        // A null images list is written as null and read back as null by createStringArrayList.
        dest.writeStringList(this.images);
        dest.writeString(this.content_model);
        dest.writeString(this.key);
        dest.writeString(this.dex);
        dest.writeString(this.layout_type);
        dest.writeInt(this.insert_line_number);
        dest.writeInt(this.cant_close);
        dest.writeInt(this.show_count);
    }

    public BannerBean(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.link = in.readString();
        this.images = in.createStringArrayList();
        this.content_model = in.readString();
        this.key = in.readString();
        this.dex = in.readString();
        this.layout_type = in.readString();
        this.insert_line_number = in.readInt();
        this.cant_close = in.readInt();
        this.show_count = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
        @Override
        public BannerBean createFromParcel(Parcel in) {
            return new BannerBean(in);
        }

        @Override
        public BannerBean[] newArray(int size) {
            return new BannerBean[size];
        }
    };
}
