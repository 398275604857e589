/*
 * Plain holder for a tip's content string and its delay and show timings.
 */
package cn.lannenia.common.bean;

import androidx.annotation.Keep;

@Keep
public class TipItem {
    public int delay_seconds;
    public int show_seconds;
    public String content;
}
