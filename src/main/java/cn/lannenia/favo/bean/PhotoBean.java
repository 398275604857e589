/*
 * One photo record passed as a Parcelable; writeToParcel and the Parcel constructor use the same
 * order: create_time, id, url, avatar.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoBean implements Parcelable {
    public long create_time;
    public long id;
    public String url;
    public int avatar;

    /**
     * Sets only the url, so create_time, id and avatar stay 0.
     */
    public PhotoBean(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(create_time);
        parcel.writeLong(id);
        parcel.writeString(url);
        parcel.writeInt(avatar);
    }

    public PhotoBean(Parcel in) {
        create_time = in.readLong();
        id = in.readLong();
        url = in.readString();
        avatar = in.readInt();
    }
    /**
     * Rebuilds instances through the Parcel constructor, so every field comes from the parcel
     * rather than from the url-only constructor.
     */
    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel in) {
            return new PhotoBean(in);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
