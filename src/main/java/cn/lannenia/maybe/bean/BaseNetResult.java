/*
 * Raw network response envelope: a status code defaulting to 0, a description, and the data left
 * as an unparsed string.
 */
package cn.lannenia.maybe.bean;

/**
 * 网络请求返回字段
 */

public class BaseNetResult {
    public int status = 0;
    public String desc;
    public String data;
}
