/*
 * Plain holder for a reward method flag and its reward image string.
 */
package cn.lannenia.im.bean.keep;

public class FirstChargeRewardSelectItemBean {
    /**
     * 	奖励方式标志
     */
    public String reward_method_flag;
    /**
     * 	充值奖励对应的图片
     */
    public String charge_reward_img;
}
