/*
 * Holds a single-chat prompt payload: a chat flag, a count and a list of prompt groups, each with
 * a topic, plain tips, structured tip entries and a type.
 */
package cn.lannenia.im.bean.keep;

import androidx.annotation.Keep;

import java.util.List;

public class SingleTopicPrompt {

    public boolean has_chat = true;
    public int last_number;
    public List<SinglePromptList> prompt_list;

    public static class TipContentsBean {
        public String image_url;
        public String title;
        public String text;
        public int id;
        public int enable_send;

        /**
         * True only when enable_send equals 1; 0 or any other value counts as not sendable.
         */
        public boolean enableSend() {
            return enable_send == 1;
        }
    }

    @Keep
    public static class SinglePromptList {
        public String topic="";
        public List<String> tips;
        public List<TipContentsBean> tip_contents;
        public String type;

        /**
         * A group of the user's own pick-up templates (type "template"); its empty page offers the add link.
         */
        public boolean isTemplateType() {
            return "template".equals(type);
        }
    }
}
