/*
 * One picture or video entry, told apart by type, which can travel as a Parcel. The no-arg
 * constructor leaves it a picture with empty URLs.
 */
package cn.lannenia.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片、视频通用 BEAN
 */
public class MediaItemBean implements Parcelable {

    /**
     * Both type constants are public static but not final, so reassigning one changes what isPhoto
     * and isVideo match for every instance.
     */
    public static String RESOURCE_TYPE_PICTURE = "PICTURE";//动态图片类型
    public static String RESOURCE_TYPE_VIDEO = "VIDEO";//动态视频类型
    public String imageUrl = "";//视频、图片封面
    public String videoUrl = "";//动态视屏url
    public String type = RESOURCE_TYPE_PICTURE;

    public boolean isPhoto() {
        // Calling equals on the constant keeps a null type from throwing. A null or unknown type
        // makes both isPhoto and isVideo return false.
        return RESOURCE_TYPE_PICTURE.equals(type);
    }

    public boolean isVideo() {
        return RESOURCE_TYPE_VIDEO.equals(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.type);
    }

    public MediaItemBean(String imageUrl, String videoUrl, String type) {
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.type = type;
    }

    public MediaItemBean() {
    }

    public MediaItemBean(Parcel in) {
        this.imageUrl = in.readString();
        this.videoUrl = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<MediaItemBean> CREATOR = new Parcelable.Creator<MediaItemBean>() {
        @Override
        public MediaItemBean createFromParcel(Parcel source) {
            return new MediaItemBean(source);
        }

        @Override
        public MediaItemBean[] newArray(int size) {
            return new MediaItemBean[size];
        }
    };
}
