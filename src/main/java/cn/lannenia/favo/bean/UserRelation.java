/*
 * Records how the current user relates to another, with a friend state, like and super-like
 * values, an attention relation and its time. These are parcelled in that order. The
 * three-argument constructor leaves attention_relation at -1 and attention_time at 0.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRelation implements Parcelable {
    /**
     * friend : 0
     * like : 0
     * super_like : 0
     */

    public int friend;// 0:表示双方没有关系，1:表示自己关注对方，2:表示互相喜欢
    public int like;// 自己点赞对方
    public int super_like;
    /**
     * The -1 initializer survives only the three-argument constructor, and the Parcel constructor
     * always overwrites it.
     */
    public int attention_relation = -1;// 者表示我关注自己为1，否则这是为0
    public long attention_time;

    // Note the argument order: friend, superLike, like
    public UserRelation(int friend, int superLike, int like) {
        this.friend = friend;
        this.like = like;
        this.super_like = superLike;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes like before super_like, which is the reverse of the three-argument constructor's
        // parameter order.
        dest.writeInt(this.friend);
        dest.writeInt(this.like);
        dest.writeInt(this.super_like);
        dest.writeInt(this.attention_relation);
        dest.writeLong(this.attention_time);
    }

    /**
     * Reads the five values in the order writeToParcel writes them: three ints, the attention int,
     * then the long time.
     */
    public UserRelation(Parcel in) {
        this.friend = in.readInt();
        this.like = in.readInt();
        this.super_like = in.readInt();
        this.attention_relation = in.readInt();
        this.attention_time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserRelation> CREATOR = new Creator<UserRelation>() {
        @Override
        public UserRelation createFromParcel(Parcel source) {
            return new UserRelation(source);
        }

        @Override
        public UserRelation[] newArray(int size) {
            return new UserRelation[size];
        }
    };
}
