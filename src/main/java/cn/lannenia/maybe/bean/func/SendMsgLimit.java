/*
 * Carries the limit on how many more messages may be sent and how to remind the user, with dialog
 * texts, a confirm scheme, a URL and two ids. It implements Parcelable so Android components can
 * pass it along; the constructor rebuilds an object by reading fields in the exact order
 * writeToParcel writes them.
 */
package cn.lannenia.maybe.bean.func;

import android.os.Parcel;
import android.os.Parcelable;

public class SendMsgLimit implements Parcelable {
    /**
     * left_msg_cnt : 剩余可发消息次数
     * remind_method : 提醒方式
     * message : 提醒对话框(弹窗)内容
     * dialog_title : 提醒对话框(弹窗)标题
     */
    public int left_msg_cnt = -1;
    public String remind_method = "", message = "";
    public String dialog_title = "", cancel_btn_txt = "", confirm_btn_txt = "", confirm_scheme = "";

    public boolean close_page;
    public String url;
    public long cid;
    public int mid;

    /**
     * The read order must match writeToParcel exactly: message comes before remind_method, then
     * the dialog texts, close_page as one byte, url, cid and mid; changing one side alone shifts
     * every later value.
     */
    public SendMsgLimit(Parcel in) {
        left_msg_cnt = in.readInt();
        message = in.readString();
        remind_method = in.readString();
        dialog_title = in.readString();
        cancel_btn_txt = in.readString();
        confirm_btn_txt = in.readString();
        confirm_scheme = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for close_page.
        close_page = in.readByte() != 0;
        url = in.readString();
        cid = in.readLong();
        mid = in.readInt();
    }
    public static final Creator<SendMsgLimit> CREATOR = new Creator<SendMsgLimit>() {
        @Override
        public SendMsgLimit createFromParcel(Parcel in) {
            return new SendMsgLimit(in);
        }
        @Override
        public SendMsgLimit[] newArray(int size) {
            return new SendMsgLimit[size];
        }
    };
    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left_msg_cnt);
        dest.writeString(message);
        dest.writeString(remind_method);
        dest.writeString(dialog_title);
        dest.writeString(cancel_btn_txt);
        dest.writeString(confirm_btn_txt);
        dest.writeString(confirm_scheme);
        // A boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (close_page ? 1 : 0));
        dest.writeString(url);
        dest.writeLong(cid);
        dest.writeInt(mid);
    }
}
