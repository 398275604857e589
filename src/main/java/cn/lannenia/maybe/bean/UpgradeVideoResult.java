/*
 * Public fields with no logic; numbers left unset stay at zero.
 */
package cn.lannenia.maybe.bean;

/**
 * @name 升级视频清晰度请求返回
 */
public class UpgradeVideoResult {
    public int intimacy;
    public int video_definition_incr;
    public float ambiguity;
}
