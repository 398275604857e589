/*
 * Request body for reporting a user: the reported user's id, the reason, the report type and a
 * list of evidence images. Its getters and setters use different names for those fields. merge
 * folds a second report on the same reported id into this one.
 */
package cn.lannenia.favo.bean;

import android.text.TextUtils;

import f.c.b.u.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ReportBody {
    public long uid;

    public String reported_uid;
    public String reason;
    public String report_type;
    public List<String> images;
//    参数：
//
//    reported_uid	int	被举报人 ID
//    reason	String	举报理由详情
//    report_type	String	举报类型
//    images	[]String	证据图片地址、视频

    public boolean checkParams() {
        // Only the reported id and the report type must be non-empty; reason, images and uid are
        // not checked.
        return !TextUtils.isEmpty(reported_uid) && !TextUtils.isEmpty(report_type);
    }

    public String getAnti_uid() {
        return reported_uid;
    }

    public String getReason() {
        return reason;
    }

    public String getType() {
        return report_type;
    }

    public List<String> getShots() {
        return images;
    }

    public void setAntiUid(String anti_uid) {
        this.reported_uid = anti_uid;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setType(String type) {
        this.report_type = type;
    }

    public void setShots(List<String> shots) {
        this.images = shots;
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the array, so adding to images later would
     * throw, while the in-place sort in merge still works.
     */
    public void setShots(String... shots) {
        this.images = Arrays.asList(shots);
    }


    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Does nothing when second is null or names a different reported id. A non-empty reason or
     * type from second overwrites this report's. Both image lists are sorted in place, which
     * changes second's list too, and are then compared by their joined text. Equal lists are kept
     * as they are; otherwise this report gets second's images followed by its own, so own [b,a]
     * and second [a,c] give [a,c,a,b]. If only second has images, this report takes second's list
     * object.
     */
    public void merge(ReportBody second) {
        if (second != null) {
            if (!TextUtils.equals(second.getAnti_uid(), getAnti_uid())) {
                return;
            }
            if (!TextUtils.isEmpty(second.getReason())) {
                setReason(second.getReason());
            }
            if (!TextUtils.isEmpty(second.getType())) {
                setType(second.getType());
            }
            List<String> second_shots = second.getShots();
            if (second_shots != null) {
                Collections.sort(second_shots);
            }
            if (getShots() != null) {
                Collections.sort(getShots());
            }

            if (second_shots != null && getShots() != null) {
                if (TextUtils.equals(ListUtils.join(second_shots), ListUtils.join(getShots()))) {
                    // 不需要添加
                } else {
                    // Otherwise a copy of second's list takes this report's images and becomes the
                    // stored list, so it may hold repeats.
                    List<String> merged_shots = new ArrayList<>(second_shots);
                    merged_shots.addAll(getShots());
                    setShots(merged_shots);
                }
            } else if (second_shots != null) {
                setShots(second_shots);
            } // 其他情况使用自己的 图片
        }
    }
}
