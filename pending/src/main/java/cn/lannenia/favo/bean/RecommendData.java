/*
 * Recommendation payload passed between Android components as a Parcelable: a list of recommended
 * users plus the topic they belong to. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them (users, type, topic_id, topic_name), so any added field must go
 * at the same position in both.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 推荐数据实体
 */

public class RecommendData implements Parcelable {
    public List<RecommendUser> users;
    public String type;//动态、用户(POST、PROFILE)
    public long topic_id;//ID
    public String topic_name;//名称

    public RecommendData(Parcel in) {
        users = in.createTypedArrayList(RecommendUser.CREATOR);
        type = in.readString();
        topic_id = in.readLong();
        topic_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(users);
        parcel.writeString(type);
        parcel.writeLong(topic_id);
        parcel.writeString(topic_name);
    }


    public static final Creator<RecommendData> CREATOR = new Creator<RecommendData>() {
        @Override
        public RecommendData createFromParcel(Parcel in) {
            return new RecommendData(in);
        }

        @Override
        public RecommendData[] newArray(int size) {
            return new RecommendData[size];
        }
    };
}
