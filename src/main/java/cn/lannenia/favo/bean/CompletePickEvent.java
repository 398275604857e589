/*
 * Event object carrying the uid of the user whose match was completed.
 */
package cn.lannenia.favo.bean;

/**
 * ClassName：CompletePickEvent
 * Description：完成匹配
 *
 */

public class CompletePickEvent {

    public long uid;

    public CompletePickEvent(long uid) {
        this.uid = uid;
    }
}
