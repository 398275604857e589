/*
 * One user's pick outcome, extending LikeResult with a friendship flag, a uid and a
 * HeartBeatQuestion. Its Parcel layout is the four inherited counters, then is_friend, uid and the
 * parcelable heart_beat, written and read in that order.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PickResultUser extends LikeResult {
    public int is_friend;//	int	是否为好友
    public long uid;//	long	赢家 uid
    public HeartBeatQuestion heart_beat;//	object	心动题


    public PickResultUser(Parcel in) {
        super(in);
        is_friend = in.readInt();
        uid = in.readLong();
        // Passes HeartBeatQuestion's class loader so the nested object, whose class name
        // writeParcelable records, can be recreated.
        heart_beat = in.readParcelable(HeartBeatQuestion.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(is_friend);
        dest.writeLong(uid);
        dest.writeParcelable(heart_beat, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PickResultUser> CREATOR = new Parcelable.Creator<PickResultUser>() {
        @Override
        public PickResultUser createFromParcel(Parcel in) {
            return new PickResultUser(in);
        }

        @Override
        public PickResultUser[] newArray(int size) {
            return new PickResultUser[size];
        }
    };
}
