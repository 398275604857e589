/*
 * Holds a list of topic tip strings and an expire value, parcelled as a string list followed by an
 * int.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConversationTopicBean implements Parcelable {
    public List<String> tips;
    public int expire;// 过期时间

    public ConversationTopicBean(Parcel in) {
        // createStringArrayList pairs with writeStringList, so a null list written on one side
        // comes back as null rather than empty.
        tips = in.createStringArrayList();
        expire = in.readInt();
    }

    public static final Creator<ConversationTopicBean> CREATOR = new Creator<ConversationTopicBean>() {
        @Override
        public ConversationTopicBean createFromParcel(Parcel in) {
            return new ConversationTopicBean(in);
        }

        @Override
        public ConversationTopicBean[] newArray(int size) {
            return new ConversationTopicBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(tips);
        dest.writeInt(expire);
    }
}
