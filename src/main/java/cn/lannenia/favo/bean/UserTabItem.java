/*
 * Describes a tab entry by title, int icon and path, and parcels it as string, int and string. The
 * field initializers set title and path to empty strings, but both constructors assign them, so
 * they hold whatever was passed or read, null included.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserTabItem implements Parcelable {
    public String title = "";
    public String path = "";
    public int icon;

    /**
     * Parameter order is title, icon, path, which matches the order writeToParcel uses.
     */
    public UserTabItem(String title, int icon, String path) {
        this.title = title;
        this.icon = icon;
        this.path = path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.icon);
        dest.writeString(this.path);
    }

    public UserTabItem(Parcel in) {
        this.title = in.readString();
        this.icon = in.readInt();
        this.path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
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
