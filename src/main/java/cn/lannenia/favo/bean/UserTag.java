/*
 * Describes a user tag with an icon string, a long id, a key, a name and a selected flag, all
 * parcelled in that field order. The sample id in the comment exceeds the int range, so id must
 * stay a long. The only constructor reads from a Parcel.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserTag implements Parcelable {

    /**
     * id : 426267238112587776
     * key : snapshot
     * name : 潜水员
     * select : true
     */

    public String icon;
    public long id;
    public String key;
    public String name;
    public boolean select;


    public UserTag(Parcel in) {
        this.icon = in.readString();
        this.id = in.readLong();
        this.key = in.readString();
        this.name = in.readString();
        // The flag travels as one byte, and any nonzero value reads as true.
        this.select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeLong(this.id);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserTag> CREATOR = new Creator<UserTag>() {
        @Override
        public UserTag createFromParcel(Parcel source) {
            return new UserTag(source);
        }

        @Override
        public UserTag[] newArray(int size) {
            return new UserTag[size];
        }
    };
}
