/*
 * Parcelable holder of six String fields and one int. writeToParcel writes e, t, d, i, s, u and
 * then a, and the Parcel constructor reads the same sequence back, so the two must change
 * together.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushModel implements Parcelable {
    public String e;
    public String t;
    public String d;
    public String i;
    public String s;
    public String u;
    public int a;

    public static final Creator<PushModel> CREATOR = new Creator<PushModel>() {


        @Override
        public PushModel createFromParcel(Parcel source) {

            return new PushModel(source);
        }

        @Override
        public PushModel[] newArray(int size) {
            return new PushModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.e);
        dest.writeString(this.t);
        dest.writeString(this.d);
        dest.writeString(this.i);
        dest.writeString(this.s);
        dest.writeString(this.u);
        dest.writeInt(this.a);
    }

    /**
     * The only constructor takes a Parcel, which CREATOR passes in; each readString may yield null
     * where null was written.
     */
    public PushModel(Parcel in) {
        this.e = in.readString();
        this.t = in.readString();
        this.d = in.readString();
        this.i = in.readString();
        this.s = in.readString();
        this.u = in.readString();
        this.a = in.readInt();
    }

}
