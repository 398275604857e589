/*
 * Review submission body made of a college id plus a list of image strings.
 */
package cn.lannenia.maybe.bean;

import java.util.List;

/**
 * 提交审核接口参数
 */
public class SchoolUploadBody {

    public int college_id;
    public List<String> images;
}
