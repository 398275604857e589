/*
 * Like counters plus the per-user pick results. The Parcel layout is LikeResult's four ints
 * followed by the typed users list, so the super call must come before users when both reading and
 * writing.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PickResult extends LikeResult {
    public List<PickResultUser> users;

    public PickResult(Parcel in) {
        super(in);
        // Rebuilds each entry through PickResultUser.CREATOR.
        users = in.createTypedArrayList(PickResultUser.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(users);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PickResult> CREATOR = new Parcelable.Creator<PickResult>() {
        @Override
        public PickResult createFromParcel(Parcel in) {
            return new PickResult(in);
        }

        @Override
        public PickResult[] newArray(int size) {
            return new PickResult[size];
        }
    };
}
