/*
 * Holds the id and type string shared by UGC items and parcels them first, before any subclass
 * fields.
 */
package cn.lannenia.favo.bean.ugc;

import android.os.Parcel;
import android.os.Parcelable;

public class UGCBase implements Parcelable {
    public long id;
    /**
     * UGCItem.getType switches on this string; the empty default maps to -1 there.
     */
    public String type = "";


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.type);
    }

    public UGCBase() {
    }

    /**
     * Subclasses call this first, so id and type are read before their own fields.
     */
    public UGCBase(Parcel in) {
        this.id = in.readLong();
        this.type = in.readString();
    }

    public static final Creator<UGCBase> CREATOR = new Creator<UGCBase>() {
        @Override
        public UGCBase createFromParcel(Parcel source) {
            return new UGCBase(source);
        }

        @Override
        public UGCBase[] newArray(int size) {
            return new UGCBase[size];
        }
    };
}
