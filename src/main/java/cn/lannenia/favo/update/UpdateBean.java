/*
 * Carries update details (description, title, force flag, file URL, version name and code) as a
 * Parcelable between components.
 */
package cn.lannenia.favo.update;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class UpdateBean implements Parcelable {

    public String verDesc;
    public String title;
    public int force;
    public String fileUrl;
    public String vername;
    public int vercode;

    public UpdateBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change must be made in both
     * places.
     */
    public UpdateBean(Parcel in) {
        this.verDesc = in.readString();
        this.title = in.readString();
        this.force = in.readInt();
        this.fileUrl = in.readString();
        this.vername = in.readString();
        this.vercode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.verDesc);
        dest.writeString(this.title);
        dest.writeInt(this.force);
        dest.writeString(this.fileUrl);
        dest.writeString(this.vername);
        dest.writeInt(this.vercode);
    }

    /**
     * Parcelable requires this static CREATOR so the system can rebuild instances and arrays.
     */
    public static final Parcelable.Creator<UpdateBean> CREATOR = new Parcelable.Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel source) {
            return new UpdateBean(source);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };
}
