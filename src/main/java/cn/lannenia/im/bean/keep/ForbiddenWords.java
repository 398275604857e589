/*
 * Holds a list of words plus a tip text that starts empty.
 */
package cn.lannenia.im.bean.keep;

import java.util.List;

/**
 * 敏感词
 */
public class ForbiddenWords {
    public List<String> words;
    public String tip_text="";
}
