/*
 * Counters returned after like actions, passed between components as a Parcelable. The Parcel
 * constructor and writeToParcel both handle the four ints in the order change_times, count_times,
 * like_times, sup_like_times. PickResult and PickResultUser extend this class and append their own
 * fields after these four, so reordering here shifts their layouts too.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeResult implements Parcelable {
    public int change_times;//change_times	int	状态变更次数
    public int count_times;//	count_times	int	上传状态数量
    public int like_times;//	like_times	int	送出喜欢数量
    public int sup_like_times;//	sup_like_times	int	送出超级喜欢数量

    public LikeResult(Parcel in) {
        change_times = in.readInt();
        count_times = in.readInt();
        like_times = in.readInt();
        sup_like_times = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(change_times);
        dest.writeInt(count_times);
        dest.writeInt(like_times);
        dest.writeInt(sup_like_times);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LikeResult> CREATOR = new Parcelable.Creator<LikeResult>() {
        @Override
        public LikeResult createFromParcel(Parcel in) {
            return new LikeResult(in);
        }

        @Override
        public LikeResult[] newArray(int size) {
            return new LikeResult[size];
        }
    };
}
