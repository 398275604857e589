/*
 * Holds one user-tab entry's display strings, link and red-dot count, and flattens them to and
 * from an Android Parcel so the entry can be passed between components. writeToParcel and the
 * Parcel constructor handle the same eleven values in exactly the same order, and CREATOR lets the
 * framework rebuild single items and arrays.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserTabItem implements Parcelable {

    /**
     * Strings start empty, so a default-constructed item never holds null here; a Parcel read can
     * still set them to null if null was written.
     */
    public String desc = "";
    public String desc_rgb = "";
    public String icon = "";
    public String title = "";
    public String title_rgb = "";
    public String type = "";
    public String url = "";
    public String ad_icon = "";
    public int red_dot = 0;
    public String custom_type = "";
    public String desc_icon = "";

    public UserTabItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeString(this.desc_rgb);
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.title_rgb);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.ad_icon);
        // red_dot is the only int and sits between ad_icon and custom_type; moving this write
        // without moving the matching read would shift every later value.
        dest.writeInt(this.red_dot);
        dest.writeString(this.custom_type);
        dest.writeString(this.desc_icon);
    }

    public UserTabItem(Parcel in) {
        this.desc = in.readString();
        this.desc_rgb = in.readString();
        this.icon = in.readString();
        this.title = in.readString();
        this.title_rgb = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.ad_icon = in.readString();
        this.red_dot = in.readInt();
        this.custom_type = in.readString();
        this.desc_icon = in.readString();
    }

    public static final Creator<UserTabItem> CREATOR = new Creator<UserTabItem>() {
        @Override
        public UserTabItem createFromParcel(Parcel source) {
            return new UserTabItem(source);
        }

        @Override
        public UserTabItem[] newArray(int size) {
            return new UserTabItem[size];
        }
    };
}
