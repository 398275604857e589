/*
 * Group extension data with a tag icon and group ID; @Keep stops code shrinking from removing or
 * renaming it.
 */
package cn.lannenia.im.bean.keep;

import androidx.annotation.Keep;

@Keep
public class IMGroupExtension {
    public String tag_icon = "";
    public long group_id;
}
