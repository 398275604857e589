/*
 * Relation flags toward another user, parcelled with each boolean as one byte (1 or 0) and read
 * back as true for any non-zero byte; the field order in writeToParcel and the Parcel constructor
 * must stay identical.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RelationBean implements Parcelable {
    public boolean unlock;
    public String distance;
    public boolean like;
    public boolean pick_up;
    public boolean can_chat;
    //与对方的喜欢状态 0:无 1:单向关注, 2:双向关注
    public int like_status;

    /**
     * The three predicates test like_status for 0, 1 and 2; any other value makes all three false.
     */
    public boolean isDisLike() {
        return like_status == 0;
    }

    public boolean isLike() {
        return like_status == 1;
    }

    public boolean isLikeEachOther() {
        return like_status == 2;
    }

    public static final Creator<RelationBean> CREATOR = new Creator<RelationBean>() {
        @Override
        public RelationBean createFromParcel(Parcel in) {
            return new RelationBean(in);
        }

        @Override
        public RelationBean[] newArray(int size) {
            return new RelationBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.unlock ? 1 : 0));
        dest.writeString(this.distance);
        dest.writeByte((byte) (this.like ? 1 : 0));
        dest.writeByte((byte) (this.pick_up ? 1 : 0));
        dest.writeByte((byte) (this.can_chat ? 1 : 0));
        dest.writeInt(this.like_status);
    }

    /**
     * Reads unlock, distance, like, pick_up, can_chat and like_status, the same sequence
     * writeToParcel writes.
     */
    public RelationBean(Parcel in) {
        this.unlock = in.readByte() != 0;
        this.distance = in.readString();
        this.like = in.readByte() != 0;
        this.pick_up = in.readByte() != 0;
        this.can_chat = in.readByte() != 0;
        this.like_status = in.readInt();
    }

    /**
     * Leaves every flag false, distance null and like_status 0, so isDisLike is true.
     */
    public RelationBean() {
    }
}
