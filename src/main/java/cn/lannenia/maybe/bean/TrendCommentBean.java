/*
 * One comment on a post, with author and reply-target details and a RelationBean. writeToParcel
 * and the Parcel constructor handle the same 14 fields in the same order, so any new field needs a
 * matching write and read at the same position.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态评论列表
 */
public class TrendCommentBean implements Parcelable {

    public String status = "";
    public String nick = "";
    public String avatar = "";
    public String content = "";
    public int sex;
    public long create_time;
    public long update_time;
    public long id;
    public long uid;
    public long trend_id;
    public long reply_id;
    public long reply_uid;

    public String reply_nick = "";
    //与对方的关系
    public RelationBean relation;

    /**
     * The only constructor; the "" defaults are replaced by the Parcel's strings, which may be
     * null, and relation is null when null was written.
     */
    public TrendCommentBean(Parcel in) {
        this.status = in.readString();
        this.nick = in.readString();
        this.avatar = in.readString();
        this.content = in.readString();
        this.sex = in.readInt();
        this.create_time = in.readLong();
        this.update_time = in.readLong();
        this.id = in.readLong();
        this.uid = in.readLong();
        this.trend_id = in.readLong();
        this.reply_id = in.readLong();
        this.reply_uid = in.readLong();
        this.reply_nick = in.readString();
        // Last in both sequences, so a field added after it must also be read after it.
        this.relation = in.readParcelable(RelationBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the wire format: four strings, sex, seven longs from create_time to
        // reply_uid, reply_nick, then relation.
        dest.writeString(this.status);
        dest.writeString(this.nick);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeInt(this.sex);
        dest.writeLong(this.create_time);
        dest.writeLong(this.update_time);
        dest.writeLong(this.id);
        dest.writeLong(this.uid);
        dest.writeLong(this.trend_id);
        dest.writeLong(this.reply_id);
        dest.writeLong(this.reply_uid);
        dest.writeString(this.reply_nick);
        dest.writeParcelable(this.relation, flags);
    }

    public static final Creator<TrendCommentBean> CREATOR = new Creator<TrendCommentBean>() {
        @Override
        public TrendCommentBean createFromParcel(Parcel source) {
            return new TrendCommentBean(source);
        }

        @Override
        public TrendCommentBean[] newArray(int size) {
            return new TrendCommentBean[size];
        }
    };
}
