package cn.lannenia.maybe.bean;

/**
 * Answer of opening a chat red package: tag 1 means the user got the reward.
 */
public class EarnTagBean {
    private int tag;

    public int getTag() {
        return tag;
    }
}
