/*
 * Custom call channel info; the full constructor derives the channel name, and the version-only
 * one leaves the other fields null with callType zero.
 */
package cn.lannenia.im.nertcvideocall.bean;

import java.util.ArrayList;

/**
 * 自定义通道信息类
 */
public class CustomInfo {
    /**
     * 频道类型
     */
    public int callType;
    /**
     * 邀请用户列表
     */
    public ArrayList<String> callUserList;
    /**
     * 邀请群ID
     */
    public String groupID;
    /**
     * 频道名
     */
    public String channelName;
    /**
     * 版本号
     */
    public String version;
    /**
     * ext
     */
    public String ext;

    public CustomInfo(int callType, ArrayList<String> callUserList,String groupID, String sender, String recerver, String version, String ext) {
        this.callType = callType;
        this.callUserList = callUserList;
        this.groupID = groupID;
        // The name is sender|callType|target, where target is the receiver when callType is 0 and
        // groupID otherwise; sender a, type 0, receiver b gives a|0|b.
        this.channelName = sender + "|" + callType + "|" + (callType == 0 ? recerver : groupID);
        this.version = version;
        this.ext = ext;
    }

    public CustomInfo(String version) {
        this.version = version;
    }


}
