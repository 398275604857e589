/*
 * Holds an @ mention inside a comment: the mentioned user's uid and nick name plus an id and a
 * content string, parceled as two longs and two strings.
 */
package cn.lannenia.favo.bean.ugc;

import android.os.Parcel;
import android.os.Parcelable;

public class AtBean implements Parcelable {

    public long uid;
    public String nick_name = "";
    public long id;
    public String content = "";

    public AtBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes uid, nick_name, id and content; the Parcel constructor reads them in this same
        // order, so both must change together.
        dest.writeLong(this.uid);
        dest.writeString(this.nick_name);
        dest.writeLong(this.id);
        dest.writeString(this.content);
    }

    public AtBean(Parcel in) {
        this.uid = in.readLong();
        this.nick_name = in.readString();
        this.id = in.readLong();
        this.content = in.readString();
    }

    public static final Creator<AtBean> CREATOR = new Creator<AtBean>() {
        @Override
        public AtBean createFromParcel(Parcel source) {
            return new AtBean(source);
        }

        @Override
        public AtBean[] newArray(int size) {
            return new AtBean[size];
        }
    };
}
