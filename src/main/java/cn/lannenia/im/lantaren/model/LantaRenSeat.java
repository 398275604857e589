package cn.lannenia.im.lantaren.model;

import android.text.TextUtils;

/**
 * One mic seat of a voice room (index 0 is the host's). Status: 0 open, 1 applied for, 2 taken with
 * the mic on, 3 closed, 4 open again after its user left, 5 taken and muted by its user, 6 taken and
 * muted by a manager, 7 both.
 */
public class LantaRenSeat {
    public static final int STATUS_OPEN = 0;
    public static final int STATUS_APPLYING = 1;
    public static final int STATUS_ON = 2;
    public static final int STATUS_CLOSED = 3;
    public static final int STATUS_LEFT = 4;
    public static final int STATUS_SELF_MUTED = 5;
    public static final int STATUS_FORBIDDEN = 6;
    public static final int STATUS_BOTH_MUTED = 7;

    public int index;
    public int status;
    public LantaRenUser user;
    public String heart_rate;
    /** Picked in a seat list (heart-beat reset, gift receivers). */
    public boolean select;

    public LantaRenSeat(int index) {
        this.index = index;
    }

    public LantaRenSeat(int index, int status, LantaRenUser user) {
        this.index = index;
        this.status = status;
        this.user = user;
    }

    /** Someone sits on the seat. */
    public boolean isOn() {
        return user != null && (status == STATUS_ON || status == STATUS_SELF_MUTED
                || status == STATUS_FORBIDDEN || status == STATUS_BOTH_MUTED);
    }

    public boolean isEmpty() {
        return !isOn();
    }

    public LantaRenUser getUser() {
        return user;
    }

    public int getIndex() {
        return index;
    }

    public boolean isMute() {
        return status == STATUS_SELF_MUTED || status == STATUS_FORBIDDEN || status == STATUS_BOTH_MUTED;
    }

    public boolean isSameAccount(String accid) {
        return user != null && !TextUtils.isEmpty(accid) && TextUtils.equals(user.accid, accid);
    }
}
