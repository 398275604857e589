package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.IAttachmentBean;

/**
 * 任务领取奖励模块
 */
public class TaskCenterRewardAttachment implements IAttachmentBean {
    /**
     * The reward dialog uses url. There is no preview text.
     */
    public String url;


    @Override
    public int getType() {
        return 68;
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
