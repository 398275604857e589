/*
 * Response holder with one int result from a snapshot image check.
 */
package cn.lannenia.maybe.bean;

public class SnapShotCheck {
    //图片涉黄检测结果
    public int yellow;
}
