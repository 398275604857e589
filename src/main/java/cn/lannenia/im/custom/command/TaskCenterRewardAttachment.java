/*
 * Command for a task reward dialog that carries only the url to show. It is keyed
 * TASK_REWARD_DIALOG and has an empty summary.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 任务领取奖励模块
 */
public class TaskCenterRewardAttachment implements IAttachmentBean {
    public String url;


    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TASK_CENTER_REWARD;
    }

    @Override
    public String getDesc(boolean isSelf) {
        return "";
    }

    @Override
    public String getMsgType() {
        return "TASK_REWARD_DIALOG";
    }
}
