package cn.lannenia.favo.bean;

import java.util.List;

/**
 * content holds the challenge's title, cover and paid flag, and items lists its topics.
 */
public class ChallengeBean {

    /**
     * title : 校园
     * cover : pay.png
     * is_show : true
     */
    // title:挑战名称，美女、帅哥、校园、健身
    // cover:挑战封面
    // is_show:false:需要付费，true:已经付费
    public PKTopicContentBean content;
    public List<PKTopicBean> items;
}
