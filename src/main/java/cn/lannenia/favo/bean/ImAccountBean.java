/*
 * Holds an IM account id and token and carries them through a Parcel. BaseBean nests this bean and
 * exposes accid through getImAccount.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImAccountBean implements Parcelable {

    public String accid;
    public String token;

    public static final Parcelable.Creator<ImAccountBean> CREATOR = new Parcelable.Creator<ImAccountBean>() {
        public ImAccountBean createFromParcel(Parcel source) {
            return new ImAccountBean(source);
        }

        public ImAccountBean[] newArray(int size) {
            return new ImAccountBean[size];
        }
    };

    /**
     * Reads accid and then token, the order in which writeToParcel writes them.
     */
    public ImAccountBean(Parcel in) {
        this.accid = in.readString();
        this.token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accid);
        dest.writeString(this.token);
    }
}
