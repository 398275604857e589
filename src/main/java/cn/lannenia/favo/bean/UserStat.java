/*
 * Holds eight per-user integer counters and parcels them. writeToParcel and the Parcel constructor
 * walk the same fixed sequence of eight ints. Parcel stores no field names, so reordering a line
 * on only one side would silently swap two counts, for example turning a written like_me_count of
 * 3 and login_count of 5 into 5 and 3.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserStat implements Parcelable {
    public int like_me_count;
    public int login_count;
    public int my_like_count;
    public int invite_count;
    public int post_count;
    public int post_new_pick_count;
    public int attention_count;
    public int fans_count;

    /**
     * The only constructor, so every instance shown here is built from a Parcel.
     */
    public UserStat(Parcel in) {
        this.like_me_count = in.readInt();
        this.login_count = in.readInt();
        this.my_like_count = in.readInt();
        this.invite_count = in.readInt();
        this.post_count = in.readInt();
        this.post_new_pick_count = in.readInt();
        this.attention_count = in.readInt();
        this.fans_count = in.readInt();
    }

    /**
     * This sequence is the wire format, and new counters must be added at the same position in
     * both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.like_me_count);
        dest.writeInt(this.login_count);
        dest.writeInt(this.my_like_count);
        dest.writeInt(this.invite_count);
        dest.writeInt(this.post_count);
        dest.writeInt(this.post_new_pick_count);
        dest.writeInt(this.attention_count);
        dest.writeInt(this.fans_count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserStat> CREATOR = new Creator<UserStat>() {
        @Override
        public UserStat createFromParcel(Parcel source) {
            return new UserStat(source);
        }

        @Override
        public UserStat[] newArray(int size) {
            return new UserStat[size];
        }
    };
}
