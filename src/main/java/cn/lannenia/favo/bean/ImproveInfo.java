/*
 * Collects profile-completion input (avatar, birthday, nickname, sex, tag ids, note and height)
 * and carries it across components as a Parcelable.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImproveInfo implements Parcelable {

    // 用户头像
    public String avatar;
    // 出生日期
    public String birthday;
    // 昵称
    public String nick_name;
    // 性别 0女 1男
    public int sex = -1;
    // 标签列表
    public long[] tags;
    // 个性签名
    public String note;
    // 身高
    public String height;

    /**
     * Used to build the object field by field. sex starts at -1, which is neither 0 nor 1, until a
     * value is set.
     */
    public ImproveInfo() {
    }

    /**
     * Field order matches writeToParcel exactly, so a change on one side must be mirrored on the
     * other.
     */
    public ImproveInfo(Parcel in) {
        this.avatar = in.readString();
        this.birthday = in.readString();
        this.nick_name = in.readString();
        this.sex = in.readInt();
        // Tag ids travel as a long array, and createLongArray returns null if a null array was
        // written.
        this.tags = in.createLongArray();
        this.note = in.readString();
        this.height = in.readString();
    }

    public static final Creator<ImproveInfo> CREATOR = new Creator<ImproveInfo>() {
        @Override
        public ImproveInfo createFromParcel(Parcel in) {
            return new ImproveInfo(in);
        }

        @Override
        public ImproveInfo[] newArray(int size) {
            return new ImproveInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.birthday);
        dest.writeString(this.nick_name);
        dest.writeInt(this.sex);
        dest.writeLongArray(this.tags);
        dest.writeString(this.note);
        dest.writeString(this.height);
    }
}
