package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.maybe.message.meet.bean.MeetRedPackageCheckBean;

import java.util.List;

/**
 * 语音房整合信息: what the voice-room and meet-room screens open with (room, chat room, live record,
 * owner, banners) plus the current user's role in it. It travels to those screens as the
 * "voice_room_info" extra.
 */
public class LantaRenCombineInfo implements Parcelable {

    public VRBaseInfo voice_room;
    public VRChatRoomInfo chat_room;
    public VRLiveInfo live_record;
    public IMUserInfo room_owner;
    public List<BannerBean> ad_list;
    /** 当前用户角色: ANCHOR 房主, MANAGER 管理, others are audience */
    public String role_type;
    /** 心动值开关: 1 开, 0 关 */
    public int heart_rate_switch;
    public MeetRedPackageCheckBean red_pack_info;
    public PairFundBean pair_fund;
    public boolean new_gift_flag;
    /** The meet room's charm list and its size, as the room page shows them. */
    public List<UserInfo> charm_users;
    public Integer charm_num;
    /** What the server says when the room is not live (its tip_msg). */
    public VRLiveInfo no_live;
    /** 房间是否在直播中: a room that is not live opens its end page instead. */
    public boolean living;

    public LantaRenCombineInfo() {
    }

    public VRBaseInfo getVoice_room() {
        return voice_room;
    }

    public IMUserInfo getRoom_owner() {
        return room_owner;
    }

    public boolean isAnchor() {
        return "ANCHOR".equals(role_type);
    }

    public boolean isManager() {
        return "MANAGER".equals(role_type);
    }

    public boolean isAudience() {
        return !isAnchor() && !isManager();
    }

    /**
     * A meet room (相亲房) is a voice room whose flag says so; it opens MeetRoomActivity instead of
     * the voice-room page.
     */
    public boolean isMeetRoom() {
        return voice_room != null && "MEET_ROOM".equals(voice_room.getVoice_room_flag());
    }

    /** Marks the room as a meet room, as the meet-room page does with what it loads. */
    public void setMeetRoomType() {
        if (voice_room != null) {
            voice_room.setVoice_room_flag("MEET_ROOM");
        }
    }

    public boolean isHeartRateOpen() {
        return heart_rate_switch == 1;
    }

    public boolean getHeartRateOpen() {
        return isHeartRateOpen();
    }

    public void setHeartRateOpen(boolean open) {
        heart_rate_switch = open ? 1 : 0;
    }

    protected LantaRenCombineInfo(Parcel in) {
        voice_room = in.readParcelable(VRBaseInfo.class.getClassLoader());
        chat_room = in.readParcelable(VRChatRoomInfo.class.getClassLoader());
        live_record = in.readParcelable(VRLiveInfo.class.getClassLoader());
        room_owner = in.readParcelable(IMUserInfo.class.getClassLoader());
        ad_list = in.createTypedArrayList(BannerBean.CREATOR);
        role_type = in.readString();
        heart_rate_switch = in.readInt();
        red_pack_info = in.readParcelable(MeetRedPackageCheckBean.class.getClassLoader());
        pair_fund = in.readParcelable(PairFundBean.class.getClassLoader());
        new_gift_flag = in.readByte() != 0;
        living = in.readByte() != 0;
        charm_users = in.createTypedArrayList(UserInfo.CREATOR);
        charm_num = (Integer) in.readValue(Integer.class.getClassLoader());
        no_live = in.readParcelable(VRLiveInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(voice_room, flags);
        dest.writeParcelable(chat_room, flags);
        dest.writeParcelable(live_record, flags);
        dest.writeParcelable(room_owner, flags);
        dest.writeTypedList(ad_list);
        dest.writeString(role_type);
        dest.writeInt(heart_rate_switch);
        dest.writeParcelable(red_pack_info, flags);
        dest.writeParcelable(pair_fund, flags);
        dest.writeByte(new_gift_flag ? (byte) 1 : (byte) 0);
        dest.writeByte(living ? (byte) 1 : (byte) 0);
        dest.writeTypedList(charm_users);
        dest.writeValue(charm_num);
        dest.writeParcelable(no_live, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LantaRenCombineInfo> CREATOR = new Creator<LantaRenCombineInfo>() {
        @Override
        public LantaRenCombineInfo createFromParcel(Parcel in) {
            return new LantaRenCombineInfo(in);
        }

        @Override
        public LantaRenCombineInfo[] newArray(int size) {
            return new LantaRenCombineInfo[size];
        }
    };
}
