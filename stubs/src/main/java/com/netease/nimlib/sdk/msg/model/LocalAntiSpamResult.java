// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): the result of checking text against the
// word list that the cloud hands out: operator 0 sends it as is, 1 sends getContent() (words masked).
package com.netease.nimlib.sdk.msg.model;

public class LocalAntiSpamResult {
    private final int operator;
    private final String content;

    public LocalAntiSpamResult(int operator, String content) {
        this.operator = operator;
        this.content = content;
    }

    public int getOperator() {
        return operator;
    }

    public String getContent() {
        return content;
    }
}
