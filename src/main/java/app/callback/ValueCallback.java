/*
 * Declares a callback that receives either an integer result or a string result.
 */
package app.callback;

/**
 * 回调,字符串或者整型
 */
public interface ValueCallback {

    void onNumber(int t);

    void onText(String s);
}
