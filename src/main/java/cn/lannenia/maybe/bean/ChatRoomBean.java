/*
 * Describes one chat room: its ids, name, avatar and tags, join and leave types, message-length
 * and sending limits, notice, header colours, ad banners, hello images and CP ranking entry.
 * isLocalChatHall separates same-city halls by chat_room_type. The bean is a Parcelable whose
 * writeToParcel and Parcel constructor must list the fields in identical order. That order differs
 * from declaration order for top_msg_placeholder_tip, gift_red_pack_price and tag_icon, so any
 * change must be mirrored on both sides.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.lannenia.maybe.bean.func.CpRankEntrance;
import cn.lannenia.maybe.bean.func.SendMsgFrequency;

import cn.lannenia.maybe.bean.func.SendMsgLimit;

import java.util.List;

public class ChatRoomBean implements Parcelable {

    /**
     * Kept apart from nim_room_id; both are parceled as longs, with id first.
     */
    public long id;
    /**
     * 聊天室id
     */
    public long nim_room_id;
    /**
     * 聊天室名字
     */
    public String name = "";
    /**
     * 聊天室头像
     */
    public String avatar = "";
    /**
     * 头像框
     */
    public String avatar_dress = "";
    /**
     * 标签
     */
    public String tag = "";
    /**
     * 标签icon
     */
    public String tag_icon = "";
    public String join_time_type = "";
    public String leave_time_type = "";
    /**
     * 最大聊天长度
     */
    public int max_msg_length;
    /**
     * 公告
     */
    public String notice_tip = "";
    /**
     * 公告跳转链接(URL)
     */
    public String notice_url = "";

    /**
     * 版块广告位轮播消息
     */
    public List<BannerBean> ad_list;

    /**
     * 限制发消息频率
     */
    public SendMsgLimit send_msg_limit;
    /**
     * 头部顶部背景色RGB
     */
    public String start_color;
    /**
     * 头部顶部背景色RGB
     */
    public String end_color;
    /**
     * 是否显示魅力值的动画
     */
    public boolean show_income_animation;
    /**
     * 在线文字
     */
    public String online_tip;
    /**
     * 群聊类型  "LOCAL_CHAT_HALL":表示同城聊天室
     */
    public String chat_room_type;
    /**
     * 顶部消息占位提示
     */
    public String top_msg_placeholder_tip = "";
    /**
     * 发言频率控制
     */
    public SendMsgFrequency send_msg_frequency;
    /**
     * 是否禁止打招呼
     */
    public int forbidden_say_hello_status;
    /**
     * 本地打招呼的图片列表
     */
    public List<String> local_say_hello_imgs;
    /**
     * CP榜单
     */
    public CpRankEntrance cp_rank;
    /**
     * 礼物红包价格
     */
    public int gift_red_pack_price;

    /**
     * Exact, case-sensitive comparison; a null chat_room_type gives false.
     */
    public boolean isLocalChatHall() {
        return TextUtils.equals(chat_room_type, "LOCAL_CHAT_HALL");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.nim_room_id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_dress);
        dest.writeString(this.tag);
        dest.writeString(this.join_time_type);
        dest.writeString(this.leave_time_type);
        dest.writeInt(this.max_msg_length);
        dest.writeString(this.notice_tip);
        dest.writeString(this.notice_url);
        // Written here, ahead of ad_list rather than where it is declared; the constructor reads
        // it at the same point.
        dest.writeString(this.top_msg_placeholder_tip);
        // writeTypedList stores each BannerBean through BannerBean's own writeToParcel, and the
        // reader rebuilds them with BannerBean.CREATOR, so BannerBean's field order also shapes
        // this parcel.
        dest.writeTypedList(this.ad_list);
        // writeParcelable records the class name, so the reader passes class loaders that can find
        // SendMsgLimit and SendMsgFrequency.
        dest.writeParcelable(this.send_msg_limit, flags);
        dest.writeString(this.start_color);
        dest.writeString(this.end_color);
        dest.writeByte(this.show_income_animation ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.send_msg_frequency, flags);
        // gift_red_pack_price, declared near the end, is written between send_msg_frequency and
        // online_tip.
        dest.writeInt(this.gift_red_pack_price);
        dest.writeString(this.online_tip);
        dest.writeString(this.chat_room_type);
        dest.writeInt(this.forbidden_say_hello_status);
        // A null local_say_hello_imgs is written as null and read back as null.
        dest.writeStringList(this.local_say_hello_imgs);
        dest.writeParcelable(this.cp_rank, flags);
        dest.writeString(this.tag_icon);
    }

    public ChatRoomBean(Parcel in) {
        this.id = in.readLong();
        this.nim_room_id = in.readLong();
        this.name = in.readString();
        this.avatar = in.readString();
        this.avatar_dress = in.readString();
        this.tag = in.readString();
        this.join_time_type = in.readString();
        this.leave_time_type = in.readString();
        this.max_msg_length = in.readInt();
        this.notice_tip = in.readString();
        this.notice_url = in.readString();
        this.top_msg_placeholder_tip = in.readString();
        // createTypedArrayList returns null when ad_list was written as null.
        this.ad_list = in.createTypedArrayList(BannerBean.CREATOR);
        this.send_msg_limit = in.readParcelable(SendMsgLimit.class.getClassLoader());
        this.start_color = in.readString();
        this.end_color = in.readString();
        this.show_income_animation = in.readByte() != 0;
        this.send_msg_frequency = in.readParcelable(SendMsgFrequency.class.getClassLoader());
        this.gift_red_pack_price = in.readInt();
        this.online_tip = in.readString();
        this.chat_room_type = in.readString();
        this.forbidden_say_hello_status = in.readInt();
        this.local_say_hello_imgs = in.createStringArrayList();
        // New fields are appended at the end on both sides, after cp_rank.
        this.cp_rank = in.readParcelable(CpRankEntrance.class.getClassLoader());
        this.tag_icon = in.readString();
    }

    /**
     * Rebuilds a room through the Parcel constructor.
     */
    public static final Creator<ChatRoomBean> CREATOR = new Creator<ChatRoomBean>() {
        @Override
        public ChatRoomBean createFromParcel(Parcel in) {
            return new ChatRoomBean(in);
        }

        @Override
        public ChatRoomBean[] newArray(int size) {
            return new ChatRoomBean[size];
        }
    };
}
