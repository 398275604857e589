/*
 * Bundles a call's AVChatInfoBean with call-direction, media-type and auto-match flags, and
 * optionally an InvitedEventBean, account and success type, into one object. The short constructor
 * reads videoFlag from the chat info when it is non-null. The full constructor takes every value
 * from its arguments. Both constructors set isFromMiniEntry to false, so it becomes true only by
 * assigning the field directly.
 */
package cn.lannenia.maybe.bean;

import cn.lannenia.im.bean.keep.AVChatInfoBean;
import cn.lannenia.im.bean.keep.InvitedEventBean;

/**
 * 支持扩展字段的AVChatInfoBean
 */

public class AVChatIntentWrapperBean {
    public AVChatInfoBean chatInfo;
    public InvitedEventBean invitedBean;
    // 是否是视频
    public boolean isVideo;
    public String videoFlag;
    public String account;
    //匹配成功类型
    public String successType;
    // 是否是对方给我们打来的
    public boolean isCall;
    // 是否自动继续匹配下一个
    public boolean autoContinueMatch;
    //是否来源于迷你版的入口
    public boolean isFromMiniEntry;


    public AVChatIntentWrapperBean(AVChatInfoBean chatInfo, boolean isVideo, boolean isCall, boolean autoContinueMatch) {
        this.chatInfo = chatInfo;
        this.isVideo = isVideo;
        this.isCall = isCall;
        // A null chatInfo is accepted and simply leaves videoFlag null.
        if (chatInfo != null)
            this.videoFlag = chatInfo.video_flag;
        this.autoContinueMatch = autoContinueMatch;
        isFromMiniEntry = false;
    }

    /**
     * Unlike the short constructor, this one uses videoFlag exactly as passed and does not read it
     * from chatInfo.
     */
    public AVChatIntentWrapperBean(AVChatInfoBean chatInfo, InvitedEventBean invitedBean, boolean isVideo, String videoFlag, String account, String successType, boolean isCall, boolean autoContinueMatch) {
        this.chatInfo = chatInfo;
        this.invitedBean = invitedBean;
        this.isVideo = isVideo;
        this.videoFlag = videoFlag;
        this.account = account;
        this.successType = successType;
        this.isCall = isCall;
        this.autoContinueMatch = autoContinueMatch;
        isFromMiniEntry = false;
    }

}
