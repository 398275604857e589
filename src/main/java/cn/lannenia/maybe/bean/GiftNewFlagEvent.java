/*
 * Event object carrying one boolean new-gift flag, set by the constructor.
 */
package cn.lannenia.maybe.bean;

/**
 * Description：礼物新flag event
 */
public class GiftNewFlagEvent {

    public boolean newGiftFlag;

    public GiftNewFlagEvent(boolean newGiftFlag) {
        this.newGiftFlag = newGiftFlag;
    }
}
