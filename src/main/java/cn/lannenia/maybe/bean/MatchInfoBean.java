/*
 * Match details: nick, tips text, user id and an IM account object, all passed through a Parcel in
 * a fixed order.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 匹配详情
 */
public class MatchInfoBean implements Parcelable {

    public String nick = "";
    public String tips = "";
    public long uid;
    public UserInfo.ImAccountBean im_account;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nick);
        dest.writeString(this.tips);
        dest.writeLong(this.uid);
        // Writes the account's class name along with its data so the read side can recreate it; a
        // null account is written and restored as null.
        dest.writeParcelable(this.im_account, flags);
    }

    public MatchInfoBean(Parcel in) {
        this.nick = in.readString();
        this.tips = in.readString();
        this.uid = in.readLong();
        // Uses the account class's own class loader to resolve the class name written above.
        this.im_account = in.readParcelable(UserInfo.ImAccountBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<MatchInfoBean> CREATOR = new Parcelable.Creator<MatchInfoBean>() {
        @Override
        public MatchInfoBean createFromParcel(Parcel source) {
            return new MatchInfoBean(source);
        }

        @Override
        public MatchInfoBean[] newArray(int size) {
            return new MatchInfoBean[size];
        }
    };
}
