// Stand-in for the app's missing media-URL decoder (cn.lannenia.common.libs.WeliLib): the code hides
// these URLs from a reader, so this decodes nothing and answers an empty string; the beans use their
// plain url fields where the server sends them.
package cn.lannenia.common.libs;

public class WeliLib {

    private static final WeliLib INSTANCE = new WeliLib();

    public static WeliLib getInstance() {
        return INSTANCE;
    }

    public String doTheSecrypt(String text, int type) {
        return "";
    }
}
