/*
 * Describes one purchasable plan: price, duration in days and months, display strings, and a
 * selected flag; string fields start empty rather than null.
 */
package cn.lannenia.favo.bean.vip;

public class GoodBean {

    public String icon = "";
    public String name = "";
    public int price;
    public int days;
    public int months;
    public String price_per_day = "";
    public String price_per_month = "";
    public String price_show = "";
    public String tag = "";
    public String discount = "";
    public long id;
    public boolean selected;

}
