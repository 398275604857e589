/*
 * Carries a reward result made of a tip text, an amount and the next red-pack schedule, with the
 * schedule held in a nested Parcelable bean. Both classes can only be built from a Parcel, and
 * each writes its fields back in the order it reads them.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

public class AvChatRedPackageWrapperBean implements Parcelable {
    public String reward_tip;// 随机红包toast文案
    public AvChatRedPackageBean next_red_pack_info;
    /**
     * A long, so it is written and read with writeLong and readLong; switching to an int on one
     * side only would misalign the parcel.
     */
    public long reward_amount;//红包金额

    public AvChatRedPackageWrapperBean(Parcel in) {
        reward_tip = in.readString();
        // Uses the nested class's loader so the inner bean can be rebuilt; a null written by
        // writeParcelable comes back as null.
        next_red_pack_info = in.readParcelable(AvChatRedPackageBean.class.getClassLoader());
        reward_amount = in.readLong();
    }

    public static final Creator<AvChatRedPackageWrapperBean> CREATOR = new Creator<AvChatRedPackageWrapperBean>() {
        @Override
        public AvChatRedPackageWrapperBean createFromParcel(Parcel in) {
            return new AvChatRedPackageWrapperBean(in);
        }

        @Override
        public AvChatRedPackageWrapperBean[] newArray(int size) {
            return new AvChatRedPackageWrapperBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reward_tip);
        dest.writeParcelable(next_red_pack_info, flags);
        dest.writeLong(reward_amount);
    }

    /**
     * Schedule for the next red pack: an open time as a long, a reminder text, and a reminder
     * cycle in seconds, parcelled in that order.
     */
    public static class AvChatRedPackageBean implements Parcelable {
        public long open_red_pack_time;
        public String remind_content;
        public int remind_cycle_seconds;

        public AvChatRedPackageBean(Parcel in) {
            open_red_pack_time = in.readLong();
            remind_content = in.readString();
            remind_cycle_seconds = in.readInt();
        }

        public static final Creator<AvChatRedPackageBean> CREATOR = new Creator<AvChatRedPackageBean>() {
            @Override
            public AvChatRedPackageBean createFromParcel(Parcel in) {
                return new AvChatRedPackageBean(in);
            }

            @Override
            public AvChatRedPackageBean[] newArray(int size) {
                return new AvChatRedPackageBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(open_red_pack_time);
            dest.writeString(remind_content);
            dest.writeInt(remind_cycle_seconds);
        }
    }
}
