/*
 * Describes a couple-space entry: the two paired users, a target scheme, a space name and whether
 * the entry can be closed. The Parcel read and write handle these in the same order. The only
 * declared constructor takes a Parcel.
 */
package cn.lannenia.maybe.bean.func;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.im.bean.keep.UserCouplesBean;

public class CpSpaceEntrance implements Parcelable {
    public UserCouplesBean left_user;
    public UserCouplesBean right_user;
    public String scheme = "";
    public String space_name;
    public boolean can_close;

    public CpSpaceEntrance(Parcel in) {
        left_user = in.readParcelable(UserCouplesBean.class.getClassLoader());
        right_user = in.readParcelable(UserCouplesBean.class.getClassLoader());
        scheme = in.readString();
        space_name = in.readString();
        // can_close travels as a single byte; writeToParcel emits 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        can_close = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(left_user, flags);
        dest.writeParcelable(right_user, flags);
        dest.writeString(scheme);
        dest.writeString(space_name);
        dest.writeByte((byte) (can_close ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CpSpaceEntrance> CREATOR = new Creator<CpSpaceEntrance>() {
        @Override
        public CpSpaceEntrance createFromParcel(Parcel in) {
            return new CpSpaceEntrance(in);
        }

        @Override
        public CpSpaceEntrance[] newArray(int size) {
            return new CpSpaceEntrance[size];
        }
    };
}
