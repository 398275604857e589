/*
 * Plain data carrier whose uids list starts empty, so ids can be added without a null check.
 */
package cn.lannenia.maybe.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @name 升级视频清晰度请求参数
 */
public class UpgradeVideoParam {
    public String call_id;
    public long time;
    public int match_id;
    public int success;
    public List<Long> uids = new ArrayList<>();
}
