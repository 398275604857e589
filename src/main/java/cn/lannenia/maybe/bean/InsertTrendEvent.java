/*
 * Event object holding one TrendBean, set through the constructor.
 */
package cn.lannenia.maybe.bean;

//插入动态
public class InsertTrendEvent {

    public TrendBean trendBean;

    public InsertTrendEvent(TrendBean trendBean) {
        this.trendBean = trendBean;
    }
}
