/*
 * Holds one user's profile, account flags, counters and nested sub-objects as public fields, and
 * lets the whole object travel between Android components as a Parcelable. writeToParcel flattens
 * every field in one fixed sequence, and the Parcel constructor reads them back in that exact
 * sequence, so the two lists must stay aligned field for field. Each nested static class has its
 * own writeToParcel, Parcel constructor and CREATOR, and the outer class hands off to them through
 * writeParcelable or writeTypedList. A few helper methods derive flags from raw fields, such as
 * the real-name verification state string and the female match switch.
 */
package cn.lannenia.maybe.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.json.BooleanAdapter;

import cn.lannenia.common.bean.IncomeBG;
import cn.lannenia.im.bean.keep.NewRedPackageRewardBean;
import cn.lannenia.maybe.bean.func.ChatPrice;

import com.example.work.bean.keep.ChatBubbleBean;

import com.google.gson.annotations.JsonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and mutable, with no getters, and callers read and assign them directly. The
 * JsonAdapter annotation on vip shows Gson is one of the code paths that fills them. A Parcel
 * round trip carries every declared field except UserLabel.selected inside the labels list.
 */
public class UserInfo implements Parcelable {

    public String ad_code;
    public String address;
    public int age;
    public String alias;
    public String avatar;
    /**
     * Starts as an empty string, so a freshly constructed instance holds no null here. The same
     * holds for the other fields given a "" initializer. A Parcel round trip still returns null if
     * null was assigned before writing, because readString replaces the initializer.
     */
    public String avatar_dress = "";
    public String birthday;
    public String birthday_tip;
    public String city_key;
    public long create_time;
    public boolean complete;
    public ImAccountBean im_account;
    public String nick_name;
    public String open_uid;
    public String phone;
    /**
     * Starts at -1 rather than the int default 0, so an instance that never received a value can
     * be told apart from one that holds 0. It is parcelled as a plain int, so -1 survives a round
     * trip.
     */
    public int sex = -1;
    public long uid;
    public long game_uid;
    /**
     * Parsed by Gson through BooleanAdapter instead of the default boolean handling, so the JSON value
     * need not be a literal true/false.
     */
    @JsonAdapter(BooleanAdapter.class)
    public boolean vip;
    public long vip_expire_time;
    public String maybe_id;
    public int stu;
    public int set_college;
    public int new_admirers;
    public int new_visitors;
    public int admirers;
    public int my_lovers;
    public int visitors;
    public int friends;
    public List<MediaBean> medias;
    public String constellation;
    public boolean pick_up;
    public boolean unlock;
    public WalletBean wallet;
    public String invite_code;
    public InvalidAvatarBean face_check_result;
    public int free_unlock_pic;
    public int vip_trial_days;
    public boolean vip_trial;
    public boolean auto_pickup_switch;
    public boolean has_upload_video;
    //是否显示快速开聊弹窗
    public boolean show_quick_match;
    public boolean video_chat_switch;
    public int official;
    public String complete_rewards;
    public String annual_income;
    public int body_weight;
    public String education;
    public int height;
    public String profession;
    public String signature = "";
    public boolean audio_chat_switch;
    public ChatPrice chat_price;
    public String real_auth_pic = "";
    /**
     * Compared against the literals PASS, PENDING and DENY by the isRealAuth helpers below. Any
     * other content, including the empty initializer or null, counts as no verification.
     */
    public String real_auth_status = "";
    public String wealth_pic = "";
    public int post_trend_fee;
    public boolean hide_pickup_switch;
    public UserBindInfo user_bind_info;
    public VoiceRecord voice_record;
    public CommonRedPackageBean reward_dialog;
    public int create_live_entrance;
    public String income_animation;
    public String income_animation_adjust_method;
    public IncomeBG income_bg;
    public int guard_switch_status;
    public int bind_phone_grey;                                 //手机号绑定灰度
    public boolean show_user_control;                           //是否展示用户控制
    public String accept_appointment = "";       //接受约会
    public String cooking_level = "";            //厨艺
    public String cur_city = "";                  //所在地
    public String emotional_state = "";          //情感状态
    public String have_car = "";          //有车否
    public String have_house = "";          //有房否
    public String hometown = "";          //故乡
    public String sexy_part = "";               //性感的地方

    public List<UserLabel> labels;
    /**
     * Declared as ArrayList rather than List because createTypedArrayList in the Parcel
     * constructor produces an ArrayList that is assigned here directly.
     */
    public ArrayList<UserVerify> attest_information;
    public List<InformationComplete> information_complete;
    public boolean show_one_key_pickup;
    public VoiceSignature voice_sign;
    public String city_code;
    public int message_list_show_logic; // 聊天列表上显示信息可见逻辑
    public String agora_rtm_token; // agora rtm token
    public int charge_dialog_type; // 充值弹窗类型
    public int fish_pool_switch_status; // 鱼塘开关
    public int gift_wall_switch_status; // 礼物墙开关
    public int female_match_switch; // 是否展示女方直接匹配入口icon
    public int online_status; //在线状态
    public int template_msg_number; //未读模板消息数量
    public int level_switch_status; //等级开关
    public int review_state; //内容审核开关
    public int inner_push_switch_status; //内推开关
    public int notice_sound_switch_status; //声音提示开关
    public int cp_switch_status; //情侣开关
    public int location_switch_status; //所在地开关
    public long vip_end_time; //vip结束时间
    public VipInfoBean vip_info; //vip信息

    public String vip_icon;
    public String nick_color; //昵称颜色
    public String coin_guide_tip; //金币引导文案
    public int can_snapshot; //是否可截图
    //是否自动进入群聊
    public boolean auto_into_group;
    public TeenModeBean teen_mode_result;
    public ChatBubbleBean chat_bubble_info; //聊天气泡
    public int search_user_auth; //搜索用户权限
    public CompletePartInfoTip complete_part_info_tip; //信息完善提醒
    public int create_group_chat; //是否可以创建多人房
    public NewRedPackageRewardBean red_package; //新版红包奖励
    public String reply_msg_icon; //快速回复标记
    public int unlock_qy;
    public int charm_level; //魅力等级
    public int wealth_level; //财富等级
    public String house_icon;
    public int active_task_red_cnt; //「活动」红点数量


    /**
     * Calls equals on the literal, so a null status gives false instead of throwing. The same
     * pattern is used in isRealAuthPass and isRealAuthPending.
     */
    public boolean isRealAuthDeny() {
        return "DENY".equals(real_auth_status);
    }

    /**
     * True when the status is none of the three recognised literals; for example, null, "" and
     * "pass" in lower case all give true. Since the other three checks compare against distinct
     * exact strings, exactly one of the four helpers is true for any status value.
     */
    public boolean isRealAuthNone() {
        return !isRealAuthPass() && !isRealAuthPending() && !isRealAuthDeny();
    }

    public boolean isRealAuthPass() {
        return "PASS".equals(real_auth_status);
    }

    public boolean isRealAuthPending() {
        return "PENDING".equals(real_auth_status);
    }

    //是否展示女方直接匹配入口
    public boolean showFemaleMatch() {
        // Only the exact value 1 enables the entry: 0, 2 or any negative value all give false.
        return 1 == female_match_switch;
    }

    /**
     * Pair of strings for the IM account. It is parcelled as accid then token, and the Parcel
     * constructor reads them back in that order.
     */
    public static class ImAccountBean implements Parcelable {

        public String accid;
        public String token;

        public ImAccountBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.accid);
            dest.writeString(this.token);
        }

        /**
         * Reads the two strings in the same order writeToParcel wrote them; swapping either side
         * would put the token into accid.
         */
        public ImAccountBean(Parcel in) {
            this.accid = in.readString();
            this.token = in.readString();
        }

        /**
         * Android's Parcel machinery finds this static field by the name CREATOR to rebuild
         * instances, so it must stay public, static and final under that name.
         */
        public static final Creator<ImAccountBean> CREATOR = new Creator<ImAccountBean>() {
            @Override
            public ImAccountBean createFromParcel(Parcel source) {
                return new ImAccountBean(source);
            }

            @Override
            public ImAccountBean[] newArray(int size) {
                return new ImAccountBean[size];
            }
        };
    }

    /**
     * A text label plus a selection flag. Only the text crosses a Parcel.
     */
    public static class UserLabel implements Parcelable {
        public String title = "";
        public boolean selected = false;

        public UserLabel() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only title; selected is not part of the parcelled form.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
        }

        /**
         * Field initializers run before this body, so after a round trip selected is back to
         * false, whatever it was when written. Title becomes whatever string was written, null
         * included.
         */
        public UserLabel(Parcel in) {
            this.title = in.readString();
        }

        public static final Creator<UserLabel> CREATOR = new Creator<UserLabel>() {
            @Override
            public UserLabel createFromParcel(Parcel source) {
                return new UserLabel(source);
            }

            @Override
            public UserLabel[] newArray(int size) {
                return new UserLabel[size];
            }
        };
    }

    /**
     * Three strings with "" initializers; there is no no-argument constructor, so the only
     * constructor in the code shown is the Parcel one.
     */
    public static class UserVerify implements Parcelable {
        public String type = "";                 //类型
        public String url = "";                 //链接
        public String desc = "";                //描述

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes type, url and desc in that order; the Parcel constructor must read the same three
         * strings in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.url);
            dest.writeString(this.desc);
        }

        public UserVerify(Parcel in) {
            this.type = in.readString();
            this.url = in.readString();
            this.desc = in.readString();
        }

        public static final Creator<UserVerify> CREATOR = new Creator<UserVerify>() {
            @Override
            public UserVerify createFromParcel(Parcel source) {
                return new UserVerify(source);
            }

            @Override
            public UserVerify[] newArray(int size) {
                return new UserVerify[size];
            }
        };
    }


    /**
     * Holds an image string, a part name and a show flag, parcelled as two strings followed by one
     * byte.
     */
    public static class InformationComplete implements Parcelable {
        public String img = "";
        public String part = "";
        public boolean show;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.img);
            dest.writeString(this.part);
            // Stores the boolean as one byte, 1 for true and 0 for false.
            dest.writeByte(this.show ? (byte) 1 : (byte) 0);
        }

        public InformationComplete(Parcel in) {
            this.img = in.readString();
            this.part = in.readString();
            // Any non-zero byte is read as true, matching the 1 written for true above.
            this.show = in.readByte() != 0;
        }

        public static final Creator<InformationComplete> CREATOR = new Creator<InformationComplete>() {
            @Override
            public InformationComplete createFromParcel(Parcel source) {
                return new InformationComplete(source);
            }

            @Override
            public InformationComplete[] newArray(int size) {
                return new InformationComplete[size];
            }
        };
    }

    /**
     * Holds a recording id and duration as longs plus a URL. Its wire order is record_id,
     * duration_ms, voice_url.
     */
    public static class VoiceRecord implements Parcelable {
        public long record_id; //录音id
        public long duration_ms; //时长
        public String voice_url = ""; //录音链接

        /**
         * Two readLong calls followed by readString must mirror the two writeLong calls and the
         * writeString in writeToParcel; reading an int for either long would misalign voice_url.
         */
        public VoiceRecord(Parcel in) {
            record_id = in.readLong();
            duration_ms = in.readLong();
            voice_url = in.readString();
        }

        public static final Creator<VoiceRecord> CREATOR = new Creator<VoiceRecord>() {
            @Override
            public VoiceRecord createFromParcel(Parcel in) {
                return new VoiceRecord(in);
            }

            @Override
            public VoiceRecord[] newArray(int size) {
                return new VoiceRecord[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeLong(record_id);
            parcel.writeLong(duration_ms);
            parcel.writeString(voice_url);
        }
    }

    /**
     * Holds a voice signature's state, duration, URL, tips, limits, md5 and size, plus filePath, a
     * local path consulted by getAudioUrl. All eight fields are parcelled, filePath included.
     */
    public static class VoiceSignature implements Parcelable {
        public String check_state; //审核状态
        public long duration; //时长
        public String url = ""; //链接
        public List<String> tips; //提示语
        public long max_duration; //最大时长
        public String md5; //md5
        public long size; //size
        public String filePath; //本地语音文件路径

        public VoiceSignature(Parcel in) {
            check_state = in.readString();
            duration = in.readLong();
            url = in.readString();
            // Pairs with writeStringList. A null tips list is written as a -1 length and comes
            // back as null, and an empty list comes back as an empty ArrayList.
            tips = in.createStringArrayList();
            max_duration = in.readLong();
            md5 = in.readString();
            size = in.readLong();
            filePath = in.readString();
        }

        public static final Creator<VoiceSignature> CREATOR = new Creator<VoiceSignature>() {
            @Override
            public VoiceSignature createFromParcel(Parcel in) {
                return new VoiceSignature(in);
            }

            @Override
            public VoiceSignature[] newArray(int size) {
                return new VoiceSignature[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Leaves check_state, tips, md5 and filePath null, url as "", and the three longs at 0.
         */
        public VoiceSignature() {
        }

        /**
         * Prefers the local file. With filePath "/data/a.aac" and that file present, it returns
         * "/data/a.aac". If the file is gone, or filePath is null or empty, it returns url
         * instead, which may itself be empty or null.
         */
        public String getAudioUrl() {
            if (!TextUtils.isEmpty(filePath)) {
                // The disk is checked on every call, so the result can change between calls as the
                // file is created or removed.
                File file = new File(filePath);
                return file.exists() ? filePath : url;
            } else {
                return url;
            }
        }

        /**
         * Writes in the same order the Parcel constructor reads: string, long, string, string
         * list, long, string, long, string.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(check_state);
            dest.writeLong(duration);
            dest.writeString(url);
            dest.writeStringList(tips);
            dest.writeLong(max_duration);
            dest.writeString(md5);
            dest.writeLong(size);
            dest.writeString(filePath);
        }
    }



    /**
     * Holds progress and prompt data for an unfinished profile: picture count and rate, an icon,
     * two texts, and a voice signature rate.
     */
    public static class CompletePartInfoTip implements Parcelable {
        
        public int need_pic_cnt; //还需完善信息的照片数量
        public int pic_rate; //照片资料完善进度
        public String tip_icon; //照片资料提示icon
        public String tip_text; //照片资料提示文案
        public String voice_sign_toast; //语音签名提示文案
        public int voice_sign_rate; //语音签名当前完成率

        /**
         * Reads int, int, three strings, int, matching writeToParcel below. Inserting a field in
         * only one of the two methods would shift voice_sign_rate and the strings before it.
         */
        public CompletePartInfoTip(Parcel in) {
            need_pic_cnt = in.readInt();
            pic_rate = in.readInt();
            tip_icon = in.readString();
            tip_text = in.readString();
            voice_sign_toast = in.readString();
            voice_sign_rate = in.readInt();
        }

        public static final Creator<CompletePartInfoTip> CREATOR = new Creator<CompletePartInfoTip>() {
            @Override
            public CompletePartInfoTip createFromParcel(Parcel in) {
                return new CompletePartInfoTip(in);
            }

            @Override
            public CompletePartInfoTip[] newArray(int size) {
                return new CompletePartInfoTip[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(need_pic_cnt);
            dest.writeInt(pic_rate);
            dest.writeString(tip_icon);
            dest.writeString(tip_text);
            dest.writeString(voice_sign_toast);
            dest.writeInt(voice_sign_rate);
        }
    }

    /**
     * Returns 0, declaring no special objects such as file descriptors in the flattened form. The
     * nested types do the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every write here has a counterpart at the same position in UserInfo(Parcel). Parcel data
     * carries no field names, so inserting, removing or reordering one write without the matching
     * read shifts every later value into the wrong field or the wrong type. The sending and
     * receiving sides must run the same version of this class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ad_code);
        dest.writeString(this.address);
        dest.writeInt(this.age);
        dest.writeString(this.alias);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_dress);
        dest.writeString(this.birthday);
        dest.writeString(this.birthday_tip);
        dest.writeString(this.city_key);
        dest.writeLong(this.create_time);
        // Booleans go out as one byte each, 1 or 0, here and in every later byte write. The
        // constructor turns any non-zero byte back into true.
        dest.writeByte((byte) (this.complete ? 1 : 0));
        // writeParcelable first records the object's class name, or a null marker for null, and
        // then the object's own data. That lets the reader restore null and choose the right
        // CREATOR. The flags are passed through to the nested writeToParcel.
        dest.writeParcelable(this.im_account, flags);
        dest.writeString(this.nick_name);
        dest.writeString(this.open_uid);
        dest.writeString(this.phone);
        dest.writeInt(this.sex);
        dest.writeLong(this.uid);
        dest.writeLong(this.game_uid);
        dest.writeByte(this.vip ? (byte) 1 : (byte) 0);
        dest.writeLong(this.vip_expire_time);
        dest.writeString(this.maybe_id);
        dest.writeInt(this.stu);
        dest.writeInt(this.set_college);
        dest.writeInt(this.new_admirers);
        dest.writeInt(this.new_visitors);
        dest.writeInt(this.admirers);
        dest.writeInt(this.my_lovers);
        dest.writeInt(this.visitors);
        dest.writeInt(this.friends);
        // writeTypedList writes the size and then each element without class names, so the reader
        // must supply MediaBean.CREATOR. A null list is written as -1 and read back as null.
        dest.writeTypedList(this.medias);
        dest.writeString(this.constellation);
        dest.writeByte(this.pick_up ? (byte) 1 : (byte) 0);
        dest.writeByte(this.unlock ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.wallet, flags);
        dest.writeString(this.invite_code);
        dest.writeParcelable(this.face_check_result, flags);
        dest.writeInt(this.free_unlock_pic);
        dest.writeInt(this.vip_trial_days);
        dest.writeByte(this.vip_trial ? (byte) 1 : (byte) 0);
        dest.writeByte(this.auto_pickup_switch ? (byte) 1 : (byte) 0);
        dest.writeByte(this.has_upload_video ? (byte) 1 : (byte) 0);
        dest.writeByte(this.show_quick_match ? (byte) 1 : (byte) 0);
        dest.writeByte(this.video_chat_switch ? (byte) 1 : (byte) 0);
        dest.writeInt(this.official);
        dest.writeString(this.complete_rewards);
        dest.writeString(this.annual_income);
        dest.writeInt(this.body_weight);
        dest.writeString(this.education);
        dest.writeInt(this.height);
        dest.writeString(this.profession);
        dest.writeString(this.signature);
        dest.writeByte(this.audio_chat_switch ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.chat_price, flags);
        dest.writeString(this.real_auth_pic);
        dest.writeString(this.real_auth_status);
        dest.writeString(this.wealth_pic);
        dest.writeInt(this.post_trend_fee);
        dest.writeByte(this.hide_pickup_switch ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.user_bind_info, flags);
        dest.writeParcelable(this.voice_record, flags);
        dest.writeParcelable(this.reward_dialog, flags);
        dest.writeInt(this.create_live_entrance);
        dest.writeString(this.income_animation);
        dest.writeString(this.income_animation_adjust_method);
        dest.writeParcelable(income_bg, flags);
        dest.writeInt(this.guard_switch_status);
        dest.writeInt(this.bind_phone_grey);
        dest.writeByte(this.show_user_control ? (byte) 1 : (byte) 0);
        dest.writeString(this.accept_appointment);
        dest.writeString(this.cooking_level);
        dest.writeString(this.cur_city);
        dest.writeString(this.emotional_state);
        dest.writeString(this.have_car);
        dest.writeString(this.have_house);
        dest.writeString(this.hometown);
        dest.writeString(this.sexy_part);
        // Each label contributes only its title here, through UserLabel.writeToParcel.
        dest.writeTypedList(this.labels);
        dest.writeTypedList(this.attest_information);
        dest.writeTypedList(this.information_complete);
        dest.writeByte(this.show_one_key_pickup ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.voice_sign, flags);
        dest.writeString(this.city_code);
        dest.writeInt(this.message_list_show_logic);
        dest.writeString(this.agora_rtm_token);
        dest.writeInt(this.charge_dialog_type);
        dest.writeInt(this.fish_pool_switch_status);
        dest.writeInt(this.gift_wall_switch_status);
        dest.writeInt(this.female_match_switch);
        dest.writeInt(this.online_status);
        dest.writeInt(this.template_msg_number);
        dest.writeInt(this.level_switch_status);
        dest.writeInt(this.review_state);
        dest.writeInt(this.inner_push_switch_status);
        dest.writeInt(this.notice_sound_switch_status);
        dest.writeInt(this.cp_switch_status);
        dest.writeInt(this.location_switch_status);
        dest.writeLong(this.vip_end_time);
        dest.writeParcelable(this.vip_info, flags);
        dest.writeString(this.vip_icon);
        dest.writeString(this.nick_color);
        dest.writeString(this.coin_guide_tip);
        dest.writeInt(this.can_snapshot);
        dest.writeByte(this.auto_into_group ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.teen_mode_result, flags);
        dest.writeParcelable(this.chat_bubble_info, flags);
        dest.writeInt(this.search_user_auth);
        dest.writeParcelable(this.complete_part_info_tip, flags);
        dest.writeInt(this.create_group_chat);
        dest.writeParcelable(red_package, flags);
        dest.writeString(this.reply_msg_icon);
        dest.writeInt(this.unlock_qy);
        dest.writeInt(this.charm_level);
        dest.writeInt(this.wealth_level);
        dest.writeString(this.house_icon);
        // Last value written. Any field added after it must also be read after active_task_red_cnt
        // in the constructor.
        dest.writeInt(active_task_red_cnt);
    }

    /**
     * Leaves every field at its initializer: strings with "" initializers are empty, others null,
     * sex is -1, and the remaining primitives are 0 or false.
     */
    public UserInfo() {
    }

    /**
     * Must read exactly the fields writeToParcel wrote, in the same order and with the same types.
     * An int read where a long was written, for example, consumes the wrong number of bytes and
     * corrupts every field after it.
     */
    public UserInfo(Parcel in) {
        this.ad_code = in.readString();
        this.address = in.readString();
        this.age = in.readInt();
        this.alias = in.readString();
        this.avatar = in.readString();
        // readString replaces the "" initializer, so a null that was written arrives here as null.
        this.avatar_dress = in.readString();
        this.birthday = in.readString();
        this.birthday_tip = in.readString();
        this.city_key = in.readString();
        this.create_time = in.readLong();
        this.complete = in.readByte() != 0;
        // The nested type's class loader is passed so readParcelable can resolve the class name
        // that writeParcelable stored. A null that was written comes back as null.
        this.im_account = in.readParcelable(ImAccountBean.class.getClassLoader());
        this.nick_name = in.readString();
        this.open_uid = in.readString();
        this.phone = in.readString();
        this.sex = in.readInt();
        this.uid = in.readLong();
        this.game_uid = in.readLong();
        this.vip = in.readByte() != 0;
        this.vip_expire_time = in.readLong();
        this.maybe_id = in.readString();
        this.stu = in.readInt();
        this.set_college = in.readInt();
        this.new_admirers = in.readInt();
        this.new_visitors = in.readInt();
        this.admirers = in.readInt();
        this.my_lovers = in.readInt();
        this.visitors = in.readInt();
        this.friends = in.readInt();
        // Uses MediaBean's CREATOR because writeTypedList stored no class names. The result is a
        // new ArrayList, or null if a null list was written.
        this.medias = in.createTypedArrayList(MediaBean.CREATOR);
        this.constellation = in.readString();
        this.pick_up = in.readByte() != 0;
        this.unlock = in.readByte() != 0;
        this.wallet = in.readParcelable(WalletBean.class.getClassLoader());
        this.invite_code = in.readString();
        this.face_check_result = in.readParcelable(InvalidAvatarBean.class.getClassLoader());
        this.free_unlock_pic = in.readInt();
        this.vip_trial_days = in.readInt();
        this.vip_trial = in.readByte() != 0;
        this.auto_pickup_switch = in.readByte() != 0;
        this.has_upload_video = in.readByte() != 0;
        this.show_quick_match = in.readByte() != 0;
        this.video_chat_switch = in.readByte() != 0;
        this.official = in.readInt();
        this.complete_rewards = in.readString();
        this.annual_income = in.readString();
        this.body_weight = in.readInt();
        this.education = in.readString();
        this.height = in.readInt();
        this.profession = in.readString();
        this.signature = in.readString();
        this.audio_chat_switch = in.readByte() != 0;
        this.chat_price = in.readParcelable(ChatPrice.class.getClassLoader());
        this.real_auth_pic = in.readString();
        this.real_auth_status = in.readString();
        this.wealth_pic = in.readString();
        this.post_trend_fee = in.readInt();
        this.hide_pickup_switch = in.readByte() != 0;
        this.user_bind_info = in.readParcelable(UserBindInfo.class.getClassLoader());
        this.voice_record = in.readParcelable(VoiceRecord.class.getClassLoader());
        this.reward_dialog = in.readParcelable(CommonRedPackageBean.class.getClassLoader());
        this.create_live_entrance = in.readInt();
        this.income_animation = in.readString();
        this.income_animation_adjust_method = in.readString();
        this.income_bg = in.readParcelable(IncomeBG.class.getClassLoader());
        this.guard_switch_status = in.readInt();
        this.bind_phone_grey = in.readInt();
        this.show_user_control = in.readByte() != 0;
        this.accept_appointment = in.readString();
        this.cooking_level = in.readString();
        this.cur_city = in.readString();
        this.emotional_state = in.readString();
        this.have_car = in.readString();
        this.have_house = in.readString();
        this.hometown = in.readString();
        this.sexy_part = in.readString();
        // Rebuilt labels all have selected set to false, since only titles were written.
        this.labels = in.createTypedArrayList(UserLabel.CREATOR);
        this.attest_information = in.createTypedArrayList(UserVerify.CREATOR);
        this.information_complete = in.createTypedArrayList(InformationComplete.CREATOR);
        this.show_one_key_pickup = in.readByte() != 0;
        this.voice_sign = in.readParcelable(VoiceSignature.class.getClassLoader());
        this.city_code = in.readString();
        this.message_list_show_logic = in.readInt();
        this.agora_rtm_token = in.readString();
        this.charge_dialog_type = in.readInt();
        this.fish_pool_switch_status = in.readInt();
        this.gift_wall_switch_status = in.readInt();
        this.female_match_switch = in.readInt();
        this.online_status = in.readInt();
        this.template_msg_number = in.readInt();
        this.level_switch_status = in.readInt();
        this.review_state = in.readInt();
        this.inner_push_switch_status = in.readInt();
        this.notice_sound_switch_status = in.readInt();
        this.cp_switch_status = in.readInt();
        this.location_switch_status = in.readInt();
        this.vip_end_time = in.readLong();
        this.vip_info = in.readParcelable(VipInfoBean.class.getClassLoader());
        this.vip_icon = in.readString();
        this.nick_color = in.readString();
        this.coin_guide_tip = in.readString();
        this.can_snapshot = in.readInt();
        this.auto_into_group = in.readByte() != 0;
        this.teen_mode_result = in.readParcelable(TeenModeBean.class.getClassLoader());
        // Exceptions thrown while reading chat_bubble_info, and in the two similar blocks below,
        // are swallowed. The field then stays null, and reading goes on with the next value in the
        // sequence.
        try {
            this.chat_bubble_info = in.readParcelable(ChatBubbleBean.class.getClassLoader());
        } catch (Exception ignored) {
        }
        this.search_user_auth = in.readInt();
        try {
            this.complete_part_info_tip = in.readParcelable(CompletePartInfoTip.class.getClassLoader());
        } catch (Exception ignored) {
        }
        this.create_group_chat = in.readInt();
        try {
            this.red_package = in.readParcelable(NewRedPackageRewardBean.class.getClassLoader());
        } catch (Exception ignore) {
        }
        this.reply_msg_icon = in.readString();
        this.unlock_qy = in.readInt();
        this.charm_level = in.readInt();
        this.wealth_level = in.readInt();
        this.house_icon = in.readString();
        // Last value read, matching the final writeInt in writeToParcel.
        this.active_task_red_cnt = in.readInt();
    }

    /**
     * Parcel and Intent extras use this field to rebuild a UserInfo through the Parcel
     * constructor. newArray only allocates an array of the requested size filled with nulls.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
