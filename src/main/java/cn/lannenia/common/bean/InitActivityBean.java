/*
 * Plain holder for an activity's start and end times, show time, start and apply button texts,
 * prompts and URLs, plus the pop string list.
 */
package cn.lannenia.common.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class InitActivityBean {
    public int id;
    public long start_time;
    public long end_time;
    public int show_time;
    public String start_button;
    public String start_prompt;
    public String start_url;
    public String apply_button;
    public String apply_prompt;
    public String apply_url;
    public List<String> pop;
}
