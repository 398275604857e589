/*
 * A mutable holder that pairs a key and url with the ints w and h through plain getters and
 * setters. @Keep retains the class through code shrinking.
 */
package cn.lannenia.favo.mine.upload;

import androidx.annotation.Keep;

@Keep
public class UploadCache {
    public String key;
    public String url;
    public int w;
    public int h;

    public UploadCache(String key, String url, int w, int h) {
        this.key = key;
        this.url = url;
        this.w = w;
        this.h = h;
    }

    public int getH() {
        return h;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public int getW() {
        return w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setW(int w) {
        this.w = w;
    }
}
