/*
 * Adds location, city, sex and age getters to a chat target.
 */
package cn.lannenia.favo.bean;

import lib.core.chat.model.ChatTarget;

public interface UserBaseInfo extends ChatTarget {
    double getLat();

    double getLon();

    String getCity();

    String getSex();

    int getAge();
}
