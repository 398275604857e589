/*
 * Describes an avatar frame item: its image, name, spoil id, type, owned count, worn flag and
 * exchange description. It can be passed between components through a Parcel.
 */
package cn.lannenia.favo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 头像框bean
 *
 */
public class AvatarFrameBean implements Parcelable {

    // 图片地址
    public String image;
    // 描述
    public String name;
    // 战利品id
    public long spoils_id;
    // 类型：AVATAR_FRAME
    public String type;
    // 获取的数量
    public int have;
    // 是否佩戴
    public int wear;

    // 兑换说明
    public String desc;

    public static final Parcelable.Creator<AvatarFrameBean> CREATOR = new Parcelable.Creator<AvatarFrameBean>() {
        public AvatarFrameBean createFromParcel(Parcel source) {
            return new AvatarFrameBean(source);
        }

        public AvatarFrameBean[] newArray(int size) {
            return new AvatarFrameBean[size];
        }
    };

    /**
     * Reads wear before have, matching writeToParcel even though the fields are declared the other
     * way round. Swapping the order on one side alone would exchange the two counts.
     */
    public AvatarFrameBean(Parcel in) {
        image = in.readString();
        name = in.readString();
        spoils_id = in.readLong();
        type = in.readString();
        wear = in.readInt();
        have = in.readInt();
        desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout consumed by the constructor: image, name,
        // spoils_id, type, wear, have, desc.
        dest.writeString(image);
        dest.writeString(name);
        dest.writeLong(spoils_id);
        dest.writeString(type);
        dest.writeInt(wear);
        dest.writeInt(have);
        dest.writeString(desc);
    }
}
