/*
 * Collects report data per nimId and submits it once it is complete. addPendingReport reserves an
 * entry, mergeReport stores or merges partial ReportBody pieces and calls submitReport once
 * checkParams passes, and submitReport posts the JSON and drops the entry. The state lives in one
 * shared instance held by SingletonHolder.
 */
package app.avchat;

import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;
import app.json.JsonUtils;

import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.ReportBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报业务封装
 */
public class ReportManager {

    public static ReportManager getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        public static ReportManager instance = new ReportManager();
    }

    // 按ID记录待举报数据
    public HashMap<Long, ReportBody> pendingReports = new HashMap<>();

    public ReportManager() {
    }

    /**
     * 添加待举报实体
     */
    public void addPendingReport(long nimId) {
        pendingReports.put(nimId, null);
    }

    /**
     * 清除待举报实体
     */
    public void clearPendingReports() {
        pendingReports.clear();
    }

    public void removePendingReport(long nimId) {
        pendingReports.remove(nimId);
    }

    /**
     * 提交举报
     */
    public final void submitReport(long nimId, ReportBody body) {
        Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext());
        // Posted without a lifecycle binding, and the outcome only produces toasts on the
        // application context. The entry is removed as soon as the request is issued, before any
        // response arrives, so a failed report is not kept.
        ApiClient.getInstance().postWithCallback(ApiEndpoints.reportUrl, JsonUtils.toJson(body), params, new ResponseTypeToken(String.class), new DefaultObserver<String>() {
            @Override
            public void onError(ApiException t) {
                super.onError(t);
                ToastUtils.showToast(MainApplication.getAppContext(), "举报失败，请重试");
            }

            @Override
            public void onNext(String result) {
                super.onNext(result);
                ToastUtils.showToast(MainApplication.getAppContext(), "举报成功，我们会尽快处理");
            }
        });
        // 最后移除记录
        removePendingReport(nimId);
    }

    /**
     * 合并举报数据，数据完整时提交
     */
    public void mergeReport(long nimId, ReportBody body) {
        ReportBody temp = pendingReports.get(nimId);
        if (temp == null) {
            pendingReports.put(nimId, body);
        } else {
            temp.merge(body);
        }
        // 判断参数完关键数据是否完整，如果有，提交举报
        ReportBody result = pendingReports.get(nimId);
        if (result != null && result.checkParams()) {
            submitReport(nimId, result);
        }
    }
}
