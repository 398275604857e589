/*
 * Carries an uploaded resource's url, frame url and type; the constructor starts all three as
 * empty strings, not null.
 */
package cn.lannenia.maybe.bean;

public class UploadResourceWrapper {
    public String url;
    public String frame_url;
    public String resource_type;

    public UploadResourceWrapper() {
        url = "";
        frame_url = "";
        resource_type = "";
    }
}
