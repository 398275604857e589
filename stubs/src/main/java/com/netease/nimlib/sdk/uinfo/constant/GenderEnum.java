// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): a user's gender (0 unknown, 1 male, 2 female).
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum {
    UNKNOWN(0), MALE(1), FEMALE(2);

    private final int value;

    GenderEnum(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
