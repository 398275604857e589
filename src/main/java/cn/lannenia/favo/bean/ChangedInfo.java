/*
 * Pairs a profile-change type code with its new text. The TYPE_ constants give codes 0 to 5 for
 * nickname, birthday, height, note, avatar and question.
 */
package cn.lannenia.favo.bean;

public class ChangedInfo {

    public static int TYPE_NICK = 0;
    public static int TYPE_BIRTHDAY = 1;
    public static int TYPE_HEIGHT = 2;
    public static int TYPE_NOTE = 3;
    public static int TYPE_AVATAR = 4;
    public static int TYPE_QUESTION = 5;

    public int type;
    public String content;

    public ChangedInfo(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
