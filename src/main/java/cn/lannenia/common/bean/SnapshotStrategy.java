/*
 * Holds two snapshot schedule settings, the type of InitInfoBean's snapshot field.
 */
package cn.lannenia.common.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SnapshotStrategy {
    /**
     * //快照拍摄间隔，单位：分钟
     */
    public int snapshot_interval_time_strategy;

    /**
     * //固定时间[xx时,xx时]拍摄快照的时间点，单位：小时
     */
    public List<Integer> snapshot_set_time_strategy;
}
