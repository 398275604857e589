/*
 * Recruitment status for a fishpond: end time, title and highlighted tip text, with getter and
 * setter pairs over those three fields.
 */
package cn.lannenia.maybe.bean;

import cn.lannenia.common.bean.HighLightTextBean;

/**
 * 猎手 鱼塘招聘状态
 */
public class RecruitFishpondBean extends BaseResultBean {
    //结束时间
    public long hire_end_time = 0;
    //标题
    public String title = "";
    //描述及高亮
    public HighLightTextBean tip;

    /**
     * getHighLightBean and setHighLightBean read and write the tip field under another name.
     */
    public HighLightTextBean getHighLightBean() {
        return this.tip;
    }

    public void setHighLightBean(HighLightTextBean highLightBean) {
        this.tip = highLightBean;
    }

    public void setHire_end_time(long hire_end_time) {
        this.hire_end_time = hire_end_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getHire_end_time() {
        return this.hire_end_time;
    }

    public String getTitle() {
        return this.title;
    }

}
