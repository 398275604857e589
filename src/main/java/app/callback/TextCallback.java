/*
 * Declares a single-method callback that receives one string value.
 */
package app.callback;

/**
 * 字符串参数回调
 */
public interface TextCallback {

    void onText(String str);
}
