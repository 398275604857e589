/*
 * Text and link for a reminder dialog, carried across Android Parcels as six strings: title,
 * message, schema URL, method and two button labels. Reading and writing use the same field order,
 * so a change on one side must be made on the other.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

public class RemindTipBean implements Parcelable {
    public String title = "";
    public String message = "";
    public String schema_url = "";
    public String remind_method = "";
    public String cancel_btn_txt = "";
    public String ok_btn_txt = "";

    /**
     * Overwrites the empty-string defaults with the parcelled values, and a null that was written
     * comes back as null.
     */
    public RemindTipBean(Parcel in) {
        title = in.readString();
        message = in.readString();
        schema_url = in.readString();
        remind_method = in.readString();
        cancel_btn_txt = in.readString();
        ok_btn_txt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(schema_url);
        dest.writeString(remind_method);
        dest.writeString(cancel_btn_txt);
        dest.writeString(ok_btn_txt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the Parcel constructor, the only constructor this class
     * declares.
     */
    public static final Creator<RemindTipBean> CREATOR = new Creator<RemindTipBean>() {
        @Override
        public RemindTipBean createFromParcel(Parcel in) {
            return new RemindTipBean(in);
        }

        @Override
        public RemindTipBean[] newArray(int size) {
            return new RemindTipBean[size];
        }
    };
}
