/*
 * Emoticon record that can pass between Android components as a Parcel. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, and that order differs from
 * the declaration order.
 */
package cn.lannenia.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class EmoticonBean implements Parcelable {

    public long id;
    public String name = "";
    public String icon_url = "";
    public String ani_url = "";
    public String ani_type = "";
    public List<String> spec_icon_urls;
    public int index;

    public static final Creator<EmoticonBean> CREATOR = new Creator<EmoticonBean>() {
        @Override
        public EmoticonBean createFromParcel(Parcel in) {
            return new EmoticonBean(in);
        }

        @Override
        public EmoticonBean[] newArray(int size) {
            return new EmoticonBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon_url);
        // The list goes third, between icon_url and ani_url. The Parcel constructor reads it at
        // that same position, so moving it on only one side shifts every later field.
        dest.writeStringList(this.spec_icon_urls);
        dest.writeString(this.ani_url);
        dest.writeString(this.ani_type);
        dest.writeInt(this.index);
    }

    public EmoticonBean(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.icon_url = in.readString();
        // createStringArrayList returns null when a null list was written, so spec_icon_urls may
        // be null after unparceling.
        this.spec_icon_urls = in.createStringArrayList();
        this.ani_url = in.readString();
        this.ani_type = in.readString();
        this.index = in.readInt();
    }

}
