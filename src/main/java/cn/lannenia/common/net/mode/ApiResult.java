package cn.lannenia.common.net.mode;

/**
 * A parsed response: the server status (1000 is success), its desc, and data parsed to the
 * requested type.
 */
public class ApiResult<T> {
    private int status;
    private String desc;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
