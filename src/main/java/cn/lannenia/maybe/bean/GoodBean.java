/*
 * Goods item: id, int price, empty-defaulting strings for prices, tag and discount, month and day
 * counts, and a selected flag.
 */
package cn.lannenia.maybe.bean;

public class GoodBean {

    public long id;
    public String icon = "";
    public String name = "";
    public int price;

    public String price_per_day = "";
    public String price_per_month = "";
    public String price_show = "";
    public String tag = "";
    public String discount = "";

    public int months;
    public int days;
    public boolean selected;

}
