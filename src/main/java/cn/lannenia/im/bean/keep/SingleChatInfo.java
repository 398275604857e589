package cn.lannenia.im.bean.keep;

import com.example.work.bean.keep.ChatInteractiveBean;

import java.util.List;

/**
 * 私聊信息
 */
public class SingleChatInfo {
    /**
     * Payment is needed only when need_pay is 0, which is also the default, and never for customer
     * service chats.
     */
    public boolean needPay() {
        return need_pay == 0 && !isCS;
    }
    public boolean isCS; //是否在线客服
    public int need_pay;
    public int sex = -1;//性别标记
    public boolean call_audio; //是否支持语音通话
    public boolean call_video;//是否支持视频通话
    public boolean has_pay;//是否付费过
    public boolean new_gift_flag;//是否有新的礼物 False 没有 True 有
    public boolean canViewUnlockUser;//是否显示解锁女神按钮 true 显示 false 不显示
    public List<ForbiddenWords> forbidden_words;
    public FloatTipBean input_float_tip;
    public NoDiamondRemindTip no_diamond_remind_tip;

    public ChatInteractiveBean chat_interactive;//对话互动信息

}
