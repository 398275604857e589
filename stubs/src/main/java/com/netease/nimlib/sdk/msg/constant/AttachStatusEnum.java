// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): an attachment file's transfer state.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
