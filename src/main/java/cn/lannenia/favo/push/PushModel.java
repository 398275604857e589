/*
 * A Parcelable with six String fields and one int. The Parcel constructor reads them in the same
 * order that writeToParcel writes them, so any field added or reordered must change in both
 * places.
 */
package cn.lannenia.favo.push;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class PushModel implements Parcelable {
    public String e;
    public String t;
    public String d;
    public String i;
    public String s;
    public String u;
    public int a;

    /**
     * Read order must match writeToParcel exactly: six strings, then the int.
     */
    public PushModel(Parcel in) {
        e = in.readString();
        t = in.readString();
        d = in.readString();
        i = in.readString();
        s = in.readString();
        u = in.readString();
        a = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(e);
        dest.writeString(t);
        dest.writeString(d);
        dest.writeString(i);
        dest.writeString(s);
        dest.writeString(u);
        dest.writeInt(a);
    }

    /**
     * Used by the Android Parcel machinery to rebuild instances and typed arrays.
     */
    public static final Creator<PushModel> CREATOR = new Creator<PushModel>() {
        @Override
        public PushModel createFromParcel(Parcel in) {
            return new PushModel(in);
        }

        @Override
        public PushModel[] newArray(int size) {
            return new PushModel[size];
        }
    };
}
