/*
 * Post request body holding text content, fee, uploaded resources and user id.
 */
package cn.lannenia.maybe.bean;

import java.util.List;

public class PostBody {

    public String content;
    public int fee;
    public List<UploadResourceWrapper> resource_list;
    public long uid;
}
