/*
 * Models a posted item (text, photo or video) with its author, comments, likers and media, on top
 * of the id and type held by UGCBase. It implements Praise by keeping praise_status as 1 or 0 and
 * reading it back as a boolean, so like actions can update it directly. Parceling writes the
 * UGCBase fields first and then its own, and the Parcel constructor reads them back in that same
 * order through super(in).
 */
package cn.lannenia.favo.bean.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.favo.ui.main.publish.ImageInfo;
import cn.lannenia.favo.ui.main.publish.LiveVideo;
import cn.lannenia.favo.ui.main.publish.TopicItemEntity;

import java.util.List;

public class UGCItem extends UGCBase implements Praise {

    public int praise_status;//点赞状态，1：已经点赞
    public long create_time;//记录生成时间
    public AuthorBean author;//动态作者
    public int comments_count;//评论总数
    public List<UGCComment> comments;//评论列表
    public int praise_count;//点赞总数
    public List<AuthorBean> praise_authors;//点赞用户
    public String content = "";//动态内容
    public int friend_status;//动态者好友状态
    public int pick_count;
    public int pick_ranking;//排名
    public int call_count;
    public TopicItemEntity topic_segment;//动态包含话题片段
    public LiveVideo video;//视频数据
    public List<ImageInfo> images;//图片数据
    public String share_url = "";//分享链接

    public UGCItem() {
    }

    @Override
    public long getID() {
        return id;
    }

    @Override
    public List<AuthorBean> getPraiseAuthors() {
        return praise_authors;
    }

    @Override
    public void setPraiseAuthors(List<AuthorBean> authors) {
        praise_authors = authors;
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
        // Only 1 counts as liked; 0 or any other value reads as not liked.
        return praise_status == 1;
    }

    @Override
    public void setPraiseState(boolean state) {
        praise_status = state ? 1 : 0;
    }

    /**
     * Maps the type string from UGCBase: TEXT gives 1, PHOTO gives 2 and VIDEO gives 3. Any other
     * string, including the default empty one, gives -1.
     */
    public int getType() {
        switch (type) {
            case "PHOTO":
                return 2;
            case "TEXT":
                return 1;
            case "VIDEO":
                return 3;
        }
        return -1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes id and type first; the constructor's super(in) must read them
        // before anything else, or every later field shifts.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.praise_status);
        dest.writeLong(this.create_time);
        dest.writeParcelable(this.author, flags);
        dest.writeInt(this.comments_count);
        // A typed list is written as a length followed by each element; a null list is written so
        // that createTypedArrayList reads it back as null.
        dest.writeTypedList(this.comments);
        dest.writeInt(this.praise_count);
        dest.writeTypedList(this.praise_authors);
        dest.writeString(this.content);
        dest.writeInt(this.friend_status);
        dest.writeInt(this.pick_count);
        dest.writeInt(this.pick_ranking);
        dest.writeInt(this.call_count);
        dest.writeParcelable(this.topic_segment, flags);
        dest.writeParcelable(this.video, flags);
        dest.writeTypedList(this.images);
        dest.writeString(this.share_url);
    }

    public UGCItem(Parcel in) {
        super(in);
        this.praise_status = in.readInt();
        this.create_time = in.readLong();
        this.author = in.readParcelable(AuthorBean.class.getClassLoader());
        this.comments_count = in.readInt();
        this.comments = in.createTypedArrayList(UGCComment.CREATOR);
        this.praise_count = in.readInt();
        this.praise_authors = in.createTypedArrayList(AuthorBean.CREATOR);
        this.content = in.readString();
        this.friend_status = in.readInt();
        this.pick_count = in.readInt();
        this.pick_ranking = in.readInt();
        this.call_count = in.readInt();
        this.topic_segment = in.readParcelable(TopicItemEntity.class.getClassLoader());
        this.video = in.readParcelable(LiveVideo.class.getClassLoader());
        this.images = in.createTypedArrayList(ImageInfo.CREATOR);
        this.share_url = in.readString();
    }

    /**
     * Declared here so that unparceling yields a UGCItem with all its fields, rather than the
     * UGCBase built by the inherited CREATOR.
     */
    public static final Creator<UGCItem> CREATOR = new Creator<UGCItem>() {
        @Override
        public UGCItem createFromParcel(Parcel source) {
            return new UGCItem(source);
        }

        @Override
        public UGCItem[] newArray(int size) {
            return new UGCItem[size];
        }
    };
}
