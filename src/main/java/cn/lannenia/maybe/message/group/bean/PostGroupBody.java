package cn.lannenia.maybe.message.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request body of the group create/edit/member calls, sent as JSON: each call fills only the
 * fields it needs, and Gson leaves the unset (null) ones out. The edit screen gets it as the
 * "group_chat_info_body" extra.
 */
public class PostGroupBody implements Parcelable {

    public Long group_id;
    public String name;
    public String cover;
    public String declaration;
    public String type;
    public Long member_uid;
    public Boolean mute;

    public PostGroupBody() {
    }

    protected PostGroupBody(Parcel in) {
        group_id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        cover = in.readString();
        declaration = in.readString();
        type = in.readString();
        member_uid = (Long) in.readValue(Long.class.getClassLoader());
        mute = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(group_id);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeString(declaration);
        dest.writeString(type);
        dest.writeValue(member_uid);
        dest.writeValue(mute);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostGroupBody> CREATOR = new Creator<PostGroupBody>() {
        @Override
        public PostGroupBody createFromParcel(Parcel in) {
            return new PostGroupBody(in);
        }

        @Override
        public PostGroupBody[] newArray(int size) {
            return new PostGroupBody[size];
        }
    };
}
