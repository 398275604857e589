/*
 * Pairs a creation time and a type string with a highlight payload.
 */
package cn.lannenia.favo.bean;

public class SystemMessage {
    public long create_time;
    public String type;
    public SystemHighLightBean highlight;
}
