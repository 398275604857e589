package app.net.model;

/**
 * The response envelope as read by ApiResultFunc: status, desc, and data kept as JSON text for a
 * later typed parse.
 */
public class ApiResponse {
    private int status;
    private String data;
    private String desc;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
