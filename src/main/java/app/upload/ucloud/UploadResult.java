package app.upload.ucloud;

/**
 * A file stored by UCloud's UFile: url is where clients fetch it, fileUrl where it was put.
 */
public class UploadResult {
    public String url;
    public String fileUrl;
    public String path;

    public UploadResult(String url, String fileUrl, String path) {
        this.url = url;
        this.fileUrl = fileUrl;
        this.path = path;
    }
}
