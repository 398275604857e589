/*
 * Builds the parameters for a report on one user. Setters fill the top-level fields, and the ones
 * for feedback type, trend id, live record id and voice room id create the nested Addition on
 * first use. The matching getters return 0 or "" while Addition is absent. checkParams gates
 * submission on a reported uid and a non-zero type, and merge folds a second ReportBody for the
 * same uid into this one.
 */
package cn.lannenia.maybe.bean;

import android.text.TextUtils;

import app.json.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 举报 传参
 */
public class ReportBody {

    public String reported_uid;        //被举报人uid
    public String reason;                //举报原因
    public long report_type;            //举报类型
    public List<String> snapshot;    //举报截图
    public int agree_expose_chat_msg; // 是否同意将聊天内容提交给相关机构
    public Addition addition;  //举报附加内容


    /**
     * Only the reported uid is set; report_type starts at 0, so checkParams is false until setType
     * gives a non-zero value.
     */
    public ReportBody(String reported_uid) {
        this.reported_uid = reported_uid;
    }

    /**
     * For example, uid "12" with type 3 passes, while uid "12" with type 0, or a null or empty
     * uid, fails.
     */
    public boolean checkParams() {
        return !TextUtils.isEmpty(reported_uid) && report_type != 0;
    }

    public void setAntiUid(String antiUid) {
        this.reported_uid = antiUid;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setType(long type) {
        this.report_type = type;
    }

    public void setAgreeExposeChatMsg(int agree_expose_chat_msg) {
        this.agree_expose_chat_msg = agree_expose_chat_msg;
    }


    /**
     * The list is backed by the array, so later add calls on it throw
     * UnsupportedOperationException.
     */
    public void setShots(String... shots) {
        this.snapshot = Arrays.asList(shots);
    }

    public void setShots(List<String> shots) {
        this.snapshot = shots;
    }

    /**
     * Each Addition-backed setter creates it lazily, which is why the getters check for null
     * before reading it.
     */
    public void setFeedbackType(String type) {
        if (addition == null) {
            addition = new Addition();
        }
        addition.feedback_type = type;
    }

    public void setTrendId(long trendId) {
        if (addition == null) {
            addition = new Addition();
        }
        addition.trend_id = trendId;
    }

    public int getAgreeExposeChatMsg() {
        return agree_expose_chat_msg;
    }

    public long getLiveRecodeId() {
        if (addition == null) {
            return 0;
        }
        return addition.live_record_id;
    }

    public void setLiveRecodeId(long recodeId) {
        if (addition == null) {
            addition = new Addition();
        }
        addition.live_record_id = recodeId;
    }

    public long getLantaRenId() {
        if (addition == null) {
            return 0;
        }
        return addition.voice_room_id;
    }

    public void setLantaRenId(long lantaRenId) {
        if (addition == null) {
            addition = new Addition();
        }
        addition.voice_room_id = lantaRenId;
    }

    public long getTrendId() {
        if (addition == null) {
            return 0;
        }
        return addition.trend_id;
    }

    public String getFeedbackType() {
        if (addition == null) {
            return "";
        }
        return addition.feedback_type;
    }

    public String getAnti_uid() {
        return reported_uid;
    }

    public String getReason() {
        return reason;
    }

    public long getType() {
        return report_type;
    }

    public List<String> getShots() {
        return snapshot;
    }

    /**
     * Values from dest override this report only when they are set: non-empty reason and feedback
     * type, non-zero type, positive ids. A null dest or a different reported uid leaves this
     * report untouched.
     */
    public void merge(ReportBody dest) {
        if (dest == null) {
            return;
        }
        //被举报人必须一致
        if (!TextUtils.equals(dest.getAnti_uid(), getAnti_uid())) {
            return;
        }
        if (!TextUtils.isEmpty(dest.getReason())) {
            setReason(dest.getReason());
        }
        if (dest.getType() != 0) {
            setType(dest.getType());
        }
        if (!TextUtils.isEmpty(dest.getFeedbackType())) {
            setFeedbackType(dest.getFeedbackType());
        }
        if (dest.getTrendId() > 0) {
            setTrendId(dest.getTrendId());
        }
        if (dest.getLiveRecodeId() > 0) {
            setLiveRecodeId(dest.getLiveRecodeId());
        }
        if (dest.getLantaRenId() > 0) {
            setLantaRenId(dest.getLantaRenId());
        }

        // Unlike the other fields, the consent flag is copied whenever the merge proceeds, so a
        // dest holding 0 clears a 1 here.
        setAgreeExposeChatMsg(dest.getAgreeExposeChatMsg());

        List<String> destShots = dest.getShots();
        // Both lists are sorted in place, so the caller's dest list is reordered too; the sorted
        // forms are then compared as JSON strings.
        if (destShots != null) Collections.sort(destShots);
        if(getShots() != null) Collections.sort(getShots());

        // When only dest has a list, this report takes that same list object; when dest has none,
        // this report's list is kept.
        if (destShots != null && getShots() != null) {
            String destShotsString = JsonUtils.toJson(destShots);
            String sourceShotsString = JsonUtils.toJson(getShots());
            // When the sorted lists differ, this report's shots missing from dest's list are
            // appended to a copy of it and that copy is adopted; e.g. [a,b] and [b,c] give
            // [a,b,c].
            if (!TextUtils.equals(destShotsString, sourceShotsString)) {
                List<String> merged = new ArrayList<>(destShots);
                for (String shot : getShots()) {
                    if (!merged.contains(shot)) merged.add(shot);
                }
                setShots(merged);
            }
        } else if (destShots != null)
            setShots(destShots);
    }

    /**
     * Its private constructor leaves instance creation to ReportBody's lazy setters.
     */
    public static class Addition {
        public long trend_id; //动态id
        public String chat_msg; //聊天消息
        public String feedback_type;  //反馈类型
        public long live_record_id;  //直播记录ID
        public long voice_room_id; //声聊房间id

        private Addition() {
        }
    }
}
