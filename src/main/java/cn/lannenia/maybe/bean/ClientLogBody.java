/*
 * Holds two log text fields, each defaulting to an empty string.
 */
package cn.lannenia.maybe.bean;

public class ClientLogBody {
    public String nim_sdk_log = "";
    public String agora_rtm_sdk_log = "";
}
