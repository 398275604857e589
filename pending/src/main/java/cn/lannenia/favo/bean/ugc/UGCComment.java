/*
 * Models a comment, with an optional @ mention and its author, and is passed between components as
 * a Parcelable. Through Praise it stores only the like count: the liker list reads as null, the
 * liked state reads as false, and both setters discard their input. Equality and hashing use id
 * and content together, so two copies of the same comment match in collections.
 */
package cn.lannenia.favo.bean.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

//评论
public class UGCComment implements Praise, Parcelable {
    public AtBean at;
    public long create_time;
    public AuthorBean author;
    public int praise_count;
    public long id;
    public String content = "";

    public UGCComment() {

    }

    @Override
    public long getID() {
        return id;
    }

    @Override
    public List<AuthorBean> getPraiseAuthors() {
        return null;
    }

    @Override
    public void setPraiseAuthors(List<AuthorBean> authors) {

    }

    @Override
    public int getPraiseCount() {
        return praise_count;
    }

    @Override
    public void setPraiseCount(int count) {
        praise_count = count;
    }

    @Override
    public boolean getPraiseState() {
        return false;
    }

    @Override
    public void setPraiseState(boolean state) {

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Comparing exact classes means a subclass instance is never equal to a plain UGCComment,
        // even with the same id and content.
        if (obj == null || UGCComment.class != obj.getClass()) {
            return false;
        }

        UGCComment comment = (UGCComment) obj;
        return id == comment.id && Objects.equals(content, comment.content);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal comments land in the same hash
        // bucket.
        return Objects.hash(id, content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.at, flags);
        dest.writeLong(this.create_time);
        dest.writeParcelable(this.author, flags);
        dest.writeInt(this.praise_count);
        dest.writeLong(this.id);
        dest.writeString(this.content);
    }

    public UGCComment(Parcel in) {
        this.at = in.readParcelable(AtBean.class.getClassLoader());
        this.create_time = in.readLong();
        this.author = in.readParcelable(AuthorBean.class.getClassLoader());
        this.praise_count = in.readInt();
        this.id = in.readLong();
        this.content = in.readString();
    }

    public static final Creator<UGCComment> CREATOR = new Creator<UGCComment>() {
        @Override
        public UGCComment createFromParcel(Parcel source) {
            return new UGCComment(source);
        }

        @Override
        public UGCComment[] newArray(int size) {
            return new UGCComment[size];
        }
    };
}
