/*
 * Carries a pull URL, a voice room ID and a room title across Android Parcels. The Parcel
 * constructor and writeToParcel must handle the fields in the same order: string, long, string.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupLantaRenInfoBean implements Parcelable {
    /**
     * 直播使用
     */
    public String rtmp_pull_url;
    public long voice_room_id;
    public String voice_room_title;

    /**
     * Reads the fields in the order writeToParcel wrote them; reordering either side would shift
     * every later value into the wrong field.
     */
    public GroupLantaRenInfoBean(Parcel in) {
        rtmp_pull_url = in.readString();
        voice_room_id = in.readLong();
        voice_room_title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rtmp_pull_url);
        dest.writeLong(voice_room_id);
        dest.writeString(voice_room_title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR to rebuild instances; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<GroupLantaRenInfoBean> CREATOR = new Creator<GroupLantaRenInfoBean>() {
        @Override
        public GroupLantaRenInfoBean createFromParcel(Parcel in) {
            return new GroupLantaRenInfoBean(in);
        }

        @Override
        public GroupLantaRenInfoBean[] newArray(int size) {
            return new GroupLantaRenInfoBean[size];
        }
    };
}
