/*
 * Holds message text, a link, the part to highlight and an id; the sample shows hl_part inside
 * content.
 */
package cn.lannenia.favo.bean;

//    {"content":"^*****:牢记下面的光荣榜,不要偷偷滴做小动作!😌","url":"","hl_part":"牢记下面的光荣榜,不要偷偷滴做小动作!","id":708560482687016960}
public class SystemHighLightBean {
    public String content;
    public String url;
    public String hl_part;
    public long id;
}
