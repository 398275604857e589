/*
 * Describes one image popup: an id used to match popups, display strings, a list of image URLs,
 * and counters and times. All fields travel through a Parcel one by one. A Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must list the fields in the same order and
 * with the same types.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImagePopupBean implements Parcelable {

    /**
     * Identity key: HomePopupBean.setTabImagePopup replaces an existing entry when this id
     * matches.
     */
    public long id;
    public int cant_close;
    public int dex;
    public int show_count;
    public String key = "";
    public String title = "";
    public String link = "";
    public List<String> images;
    public String content_model = "";
    public long freeze_time;
    public int todayShowCount;
    public long todayShowTimes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.cant_close);
        dest.writeInt(this.dex);
        dest.writeInt(this.show_count);
        dest.writeString(this.key);
        dest.writeString(this.title);
        dest.writeString(this.link);
        // Paired with createStringArrayList on the read side; a null list is written and read back
        // as null.
        dest.writeStringList(this.images);
        dest.writeString(this.content_model);
        dest.writeLong(this.freeze_time);
        dest.writeInt(this.todayShowCount);
        dest.writeLong(this.todayShowTimes);
    }

    public ImagePopupBean(Parcel in) {
        this.id = in.readLong();
        this.cant_close = in.readInt();
        this.dex = in.readInt();
        this.show_count = in.readInt();
        this.key = in.readString();
        this.title = in.readString();
        this.link = in.readString();
        this.images = in.createStringArrayList();
        this.content_model = in.readString();
        this.freeze_time = in.readLong();
        this.todayShowCount = in.readInt();
        this.todayShowTimes = in.readLong();
    }

    public static final Parcelable.Creator<ImagePopupBean> CREATOR = new Parcelable.Creator<ImagePopupBean>() {
        @Override
        public ImagePopupBean createFromParcel(Parcel source) {
            return new ImagePopupBean(source);
        }

        @Override
        public ImagePopupBean[] newArray(int size) {
            return new ImagePopupBean[size];
        }
    };
}
