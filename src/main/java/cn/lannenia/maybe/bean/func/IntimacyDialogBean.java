/*
 * Feeds an intimacy dialog with the current intimacy and its calculation tip, the distance to the
 * next level, a list of levels, a list of memorial-wall items, interaction days and the two
 * avatars. The outer bean and both nested classes implement Parcelable. The outer writeToParcel
 * nests the lists with writeTypedList, so the constructor can rebuild them with the matching
 * nested CREATOR. Parcel order differs from field declaration order; for example, current_intimacy
 * goes before calculate_tip. Edits must therefore follow the read and write methods, not the field
 * list.
 */
package cn.lannenia.maybe.bean.func;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.common.bean.HighLightTextBean;

import java.util.List;

public class IntimacyDialogBean implements Parcelable {
    public String calculate_tip = "";
    public String current_intimacy;
    public HighLightTextBean distance_to_next_level;
    public List<DialogLevel> dialog_levels;
    public String wall_number;
    public List<MemorialInfo> wall_infos;
    public String interaction_days;
    public String avatarFrom = "";
    public String avatarTo = "";

    public IntimacyDialogBean(Parcel in) {
        this.current_intimacy = in.readString();
        this.calculate_tip = in.readString();
        // The class loader lets readParcelable resolve the HighLightTextBean class name that
        // writeParcelable stored.
        this.distance_to_next_level = (HighLightTextBean) in.readParcelable(HighLightTextBean.class.getClassLoader());
        // createTypedArrayList reads the count written by writeTypedList and calls
        // DialogLevel.CREATOR once per element. A list written as null comes back null, not empty,
        // so dialog_levels may be null after unparcelling.
        this.dialog_levels = in.createTypedArrayList(IntimacyDialogBean.DialogLevel.CREATOR);
        this.wall_number = in.readString();
        // Same pattern for the wall items, using MemorialInfo's CREATOR; its position between
        // wall_number and interaction_days must match writeToParcel.
        this.wall_infos = in.createTypedArrayList(MemorialInfo.CREATOR);
        this.interaction_days = in.readString();
        this.avatarFrom = in.readString();
        this.avatarTo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.current_intimacy);
        dest.writeString(this.calculate_tip);
        dest.writeParcelable(this.distance_to_next_level, flags);
        dest.writeTypedList(this.dialog_levels);
        dest.writeString(this.wall_number);
        dest.writeTypedList(this.wall_infos);
        dest.writeString(this.interaction_days);
        dest.writeString(this.avatarFrom);
        dest.writeString(this.avatarTo);
    }

    public static final Creator<IntimacyDialogBean> CREATOR =
            new Creator<IntimacyDialogBean>() {
                @Override
                public IntimacyDialogBean createFromParcel(Parcel in) {
                    return new IntimacyDialogBean(in);
                }

                @Override
                public IntimacyDialogBean[] newArray(int size) {
                    return new IntimacyDialogBean[size];
                }
            };

    /**
     * One level row in the dialog, with its intimacy text, tip, status code and two flags. The
     * strings are parcelled before the int and the two flag bytes, unlike the field order.
     */
    public static class DialogLevel implements Parcelable {
        public String intimacy_text = "";
        public int status;
        public String tip_text = "";
        public boolean isChecked;
        public boolean isLastStatus;

        public DialogLevel(Parcel in) {
            this.intimacy_text = in.readString();
            this.tip_text = in.readString();
            this.status = in.readInt();
            // Flags arrive as bytes; any non-zero value means true, matching the 1 or 0 written by
            // writeToParcel.
            this.isChecked = in.readByte() != 0;
            this.isLastStatus = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.intimacy_text);
            dest.writeString(this.tip_text);
            dest.writeInt(this.status);
            dest.writeByte((byte) (this.isChecked ? 1 : 0));
            dest.writeByte((byte) (this.isLastStatus ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DialogLevel> CREATOR = new Creator<DialogLevel>() {
            @Override
            public DialogLevel createFromParcel(Parcel in) {
                return new DialogLevel(in);
            }

            @Override
            public DialogLevel[] newArray(int size) {
                return new DialogLevel[size];
            }
        };
    }

    /**
     * One memorial-wall item with a name, icon, description and current_progress measured against
     * max_progress.
     */
    public static class MemorialInfo implements Parcelable {
        public String icon;
        public String wall_name;
        public int max_progress;
        public int current_progress;
        public String wall_desc;

        /**
         * Parameter names differ from the fields: name fills wall_name, picurl fills icon and
         * intimateval fills max_progress.
         */
        public MemorialInfo(String name, String picurl, int intimateval, int currentProgress, String desc) {
            wall_name = name;
            icon = picurl;
            max_progress = intimateval;
            current_progress = currentProgress;
            wall_desc = desc;
        }

        public MemorialInfo(Parcel in) {
            // wall_name comes before icon here, the reverse of the field order, to match
            // writeToParcel.
            this.wall_name = in.readString();
            this.icon = in.readString();
            this.max_progress = in.readInt();
            this.current_progress = in.readInt();
            this.wall_desc = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.wall_name);
            dest.writeString(this.icon);
            dest.writeInt(this.max_progress);
            dest.writeInt(this.current_progress);
            dest.writeString(this.wall_desc);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MemorialInfo> CREATOR = new Creator<MemorialInfo>() {
            @Override
            public MemorialInfo createFromParcel(Parcel in) {
                return new MemorialInfo(in);
            }

            @Override
            public MemorialInfo[] newArray(int size) {
                return new MemorialInfo[size];
            }
        };
    }
}
