/*
 * Holds check-in data: the number of check-in days and one CheckInRecordsBean per record. Each
 * record carries its date, a today flag, titles and icons, two status ints, an amount and a gift
 * package value. Both classes are plain holders whose getters and setters only read or write the
 * public fields, so assigning the fields directly has the same effect.
 */
package cn.lannenia.maybe.bean;

import java.util.List;

/**
 * 签到相关的数据
 */

public class CheckInfo {

    /**
     * Stored on its own; nothing here derives it from check_in_records, so the count and the list
     * can disagree.
     */
    public int check_in_days;
    /**
     * Null until set; the getter returns this same list object.
     */
    public List<CheckInRecordsBean> check_in_records;
    public int getCheck_in_days() {
        return check_in_days;
    }

    public List<CheckInRecordsBean> getCheck_in_records() {
        return check_in_records;
    }

    public void setCheck_in_days(int check_in_days) {
        this.check_in_days = check_in_days;
    }

    public void setCheck_in_records(List<CheckInRecordsBean> check_in_records) {
        this.check_in_records = check_in_records;
    }

    /**
     * Static nested class, so records can be created without an enclosing CheckInfo.
     */
    public static class CheckInRecordsBean {

        /**
         * Stored and returned as-is; nothing in this class converts or checks it.
         */
        public int date;
        public boolean today;
        public String tomorrow_receive;
        public String title;
        public String icon;
        /**
         * check_in_status and checked are separate ints; neither is derived from the other or from
         * today.
         */
        public int check_in_status;
        public int checked;
        /**
         * amount is numeric while gift_package_value is a string, and the two are not linked here.
         */
        public int amount;
        public String gift_package_value;
        public String big_icon;
        public String big_title;
        public String getTomorrow_receive() {
            return tomorrow_receive;
        }

        public int getDate() {
            return date;
        }

        /**
         * Uses the is- prefix usual for boolean getters rather than getToday.
         */
        public boolean isToday() {
            return today;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public int getCheck_in_status() {
            return check_in_status;
        }

        public int getChecked() {
            return checked;
        }

        public int getAmount() {
            return amount;
        }

        public String getGift_package_value() {
            return gift_package_value;
        }

        public String getBig_icon() {
            return big_icon;
        }

        public String getBig_title() {
            return big_title;
        }

        public void setTomorrow_receive(String tomorrow_receive){
            this.tomorrow_receive = tomorrow_receive;
        }

        public void setDate(int date) {
            this.date = date;
        }

        public void setToday(boolean today) {
            this.today = today;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setCheck_in_status(int check_in_status) {
            this.check_in_status = check_in_status;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setGift_package_value(String gift_package_value) {
            this.gift_package_value = gift_package_value;
        }

        public void setBig_icon(String big_icon) {
            this.big_icon = big_icon;
        }

        public void setBig_title(String big_title) {
            this.big_title = big_title;
        }
    }
}
