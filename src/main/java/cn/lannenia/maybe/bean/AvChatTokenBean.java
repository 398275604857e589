/*
 * Holds the single token string returned for joining an audio/video call.
 */
package cn.lannenia.maybe.bean;

/**
 * 获取声网的token
 */

public class AvChatTokenBean {
    public String token;
}
