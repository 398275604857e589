/*
 * Holds a couple-ranking entry: rank text, picture, target scheme and the two paired users. It
 * flattens these to and from an Android Parcel. The only declared constructor reads from a Parcel,
 * and CREATOR routes through it.
 */
package cn.lannenia.maybe.bean.func;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.im.bean.keep.UserCouplesBean;

public class CpRankEntrance implements Parcelable {
    public String cp_rank = "";
    public String picture = "";
    public String scheme = "";
    public UserCouplesBean left_user;
    public UserCouplesBean right_user;

    public CpRankEntrance(Parcel in) {
        cp_rank = in.readString();
        picture = in.readString();
        scheme = in.readString();
        // Each user is rebuilt with UserCouplesBean's class loader; because writeParcelable stores
        // the class name first, a null user written by writeToParcel comes back null.
        left_user = in.readParcelable(UserCouplesBean.class.getClassLoader());
        right_user = in.readParcelable(UserCouplesBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cp_rank);
        dest.writeString(picture);
        dest.writeString(scheme);
        dest.writeParcelable(left_user, flags);
        dest.writeParcelable(right_user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CpRankEntrance> CREATOR = new Creator<CpRankEntrance>() {
        @Override
        public CpRankEntrance createFromParcel(Parcel in) {
            return new CpRankEntrance(in);
        }

        @Override
        public CpRankEntrance[] newArray(int size) {
            return new CpRankEntrance[size];
        }
    };
}
