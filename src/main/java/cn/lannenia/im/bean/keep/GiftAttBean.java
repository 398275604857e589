/*
 * Holds the attributes of a gift pop-up message as public serializable fields: animation entries,
 * highlighted tip parts, an optional birthday notice, counts, names and a list of uids for which
 * animation is skipped.
 */
package cn.lannenia.im.bean.keep;

import cn.lannenia.common.bean.HighLightBean;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物弹屏属性集
 */
public class GiftAttBean implements Serializable {
    public List<GiftAniBean> gift_ani;

    public List<HighLightBean> gift_tip_hl_parts;//礼物提示 高亮部分list

    public GiftBirthdayBean birthday_notice;

    /**
     * 渐加礼物数量
     */
    public int gift_num;
    /**
     * 礼物展示数量
     */
    public String num_show = "";
    /**
     * 渐加礼物ID
     */
    public long gift_id;
    /**
     * 礼物名称
     */
    public String name = "";
    /**
     * 礼物图标
     */
    public String icon = "";

    public String gift_tip;//礼物提示语 公聊使用

    public String gift_tip_type;//礼物提示语类型 GlobalTips 全服公告  LOCAL 本地提示

    /**
     * 忽略动画的用户uid列表
     */
    public List<Long> ignore_ani_uids;

    /**
     * 礼物滚动停留时间
     */
    public long scroll_reside_time;

    /**
     * Returns false for a uid of zero or below or a null list; otherwise the uid is boxed to Long
     * and matched by equals, so 42 matches a stored 42L.
     */
    public boolean isIgnoreAni(long uid) {
        if (uid <= 0) return false;
        if (ignore_ani_uids == null) return false;
        return ignore_ani_uids.contains(uid);
    }
}
