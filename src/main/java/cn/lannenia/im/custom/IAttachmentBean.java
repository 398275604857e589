/*
 * Contract for parsed command beans: numeric type, summary text, and msg type string.
 */
package cn.lannenia.im.custom;

import java.io.Serializable;

public interface IAttachmentBean extends Serializable {

    int getType();

    String getDesc(boolean send);

    String getMsgType();

}
