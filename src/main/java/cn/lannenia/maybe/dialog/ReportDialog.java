/*
 * Bottom-sheet fragment where the user picks one report reason, can type a note of up to 40
 * characters, adds photos and sends a report through ReportManager. newInstance packs the ids into
 * the arguments, shows the fragment and registers a pending report under reportKey. A successful
 * submit merges a ReportBody under the same key and dismisses, while onCancel removes the pending
 * entry. Reason tags come from InitConfig for the report type and carry their ids as view tags.
 * Submit can defer itself until photo uploads finish, and user reports with the chat box checked
 * go through a confirmation dialog first.
 */
package cn.lannenia.maybe.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zhihu.matisse.Matisse;

import app.util2.DensityUtils;
import app.util2.InitConfig;
import app.util.toast.ToastUtils;
import app.upload.ucloud.BatchUploadListener;
import app.dialog.ConfirmDialog;
import app.dialog.MatchDialogCallback;
import app.avchat.ReportManager;
import app.userprofile.DraggableImageList;

import cn.lannenia.common.bean.InitInfoBean;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.ReportBody;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * @Desc 举报dialog
 */
public class ReportDialog extends DialogFragment {
    /**
     * 长度限制
     */
    private static final int LETTER_LIMIT = 40;

    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.list_photo)
    public RecyclerView mListPhoto;
    @BindView(R.id.flex_reason_layout)
    public FlexboxLayout mFlexReasonLayout;
    @BindView(R.id.tv_ok)
    public TextView mTvOk;
    @BindView(R.id.tv_letter_count)
    public TextView mTvLetterHint;
    @BindView(R.id.agree_chat_msg_cb)
    public CheckBox agreeChatMsgCb;

    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Key of the pending report in ReportManager; copied from the arguments in onCreate and 0
     * until then.
     */
    public long reportKey = 0L;

    /**
     * Chooses the reason list in populateReasons and becomes the feedback type; the value "User"
     * with the box checked triggers the confirmation step.
     */
    public String reportType;

    /**
     * 图片上传工具
     */
    public DraggableImageList photoUploader;

    /**
     * 提交时图片未上传完，上传成功后接着提交
     */
    public boolean submitAfterUpload;

    /**
     * 选择理由
     */
    public View.OnClickListener reasonClickListener = view -> {
        // Every tag is cleared before the clicked one is selected, so at most one is selected and
        // getSelectedReasonId finds that one.
        clearReasonSelection();
        view.setSelected(true);
    };

    /**
     * 显示举报窗口
     */
    public static ReportDialog newInstance(long reportKey, FragmentManager manager,
                                           String uid, String reportType) {
        // trendId defaults to 0, which sendReport treats as absent because it sets ids only when
        // they are positive.
        return newInstance(reportKey, manager, uid, reportType, 0L);
    }

    public static ReportDialog newInstance(long reportKey, FragmentManager manager,
                                           String uid, String reportType,
                                           long trendId) {
        // Room and live-record ids default to 0 and are skipped by sendReport.
        return newInstance(reportKey, manager, uid, reportType, trendId, 0L, 0L);
    }

    public static ReportDialog newInstance(long reportKey, FragmentManager manager,
                                           String uid, String reportType,
                                           long trendId, long liveRecordId, long roomId) {
        ReportDialog dialog = new ReportDialog();
        Bundle bundle = new Bundle();
        // These keys are read back in onCreate and submit; the live-record id is stored and read
        // under "image_list".
        bundle.putString("uid", uid);
        bundle.putString("type", reportType);
        bundle.putLong("key", reportKey);
        bundle.putLong("trend_id", trendId);
        bundle.putLong("image_list", liveRecordId);
        bundle.putLong("room_id", roomId);
        dialog.setArguments(bundle);
        // The pending report is registered only when show does not throw; on failure the trace is
        // printed and the unshown dialog is still returned.
        try {
            dialog.show(manager, ReportDialog.class.getName());
            ReportManager.getInstance().addPendingReport(reportKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless, with the bottom animation style; size and gravity are applied in onResume.
        setStyle(STYLE_NO_FRAME, R.style.dialog_bottom_anim);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only key and type become fields; uid and the other ids are read from the arguments
            // in submit.
            reportKey = bundle.getLong("key");
            reportType = bundle.getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, since each setup step uses the bound views.
        ButterKnife.bind(this, view);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window attributes are set here, once the dialog window exists: full width, content
        // height, pinned to the bottom.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 100 and data is read, as Matisse paths, and
        // non-empty lists go to the uploader.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            List<String> photos = Matisse.obtainPathResult(data);
            if (photoUploader != null && photos != null && photos.size() != 0) {
                photoUploader.addItems(photos);
            }
        }
    }

    public final void initViews() {
        // Reasons are built before anything can be selected, and the counter runs before the
        // picker. setCancelable(false) stops back-press and outside touches from cancelling, and
        // the chat checkbox starts checked.
        populateReasons();
        setupLetterCounter();
        setupPhotoPicker();
        setCancelable(false);
        agreeChatMsgCb.setChecked(true);
    }

    @OnClick
    public void onViewClicked(View view) {
        // The ids match the two views that the binding wires to this method.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_ok:
                submit();
                break;
        }
    }

    /**
     * 进行举报
     */
    public final void submit() {
        Bundle bundle = getArguments();
        // Missing arguments, uid or type close the dialog without sending anything.
        if (bundle == null) {
            dismiss();
            return;
        }
        String uid = bundle.getString("uid");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(reportType)) {
            dismiss();
            return;
        }
        long trendId = bundle.getLong("trend_id");
        long liveRecodeId = bundle.getLong("image_list");
        long roomId = bundle.getLong("room_id");
        long reasonId = getSelectedReasonId();
        // 0 means no tag is selected; a toast is shown and the dialog stays open.
        if (reasonId == 0) {
            ToastUtils.showToast(getContext(), "");
            return;
        }
        // The note is trimmed and is empty when the field is not bound.
        String reason = mEtContent != null ? mEtContent.getText().toString().trim() : "";
        List<String> photos = null;
        if (photoUploader != null) {
            // When onBackPressed returns true, submit stops and the upload listener's onSuccess
            // calls submit again. Each call recomputes the flag, so a call that gets false clears
            // it.
            submitAfterUpload = photoUploader.onBackPressed();
            if (submitAfterUpload) return;
            photos = photoUploader.getSelected();
        }
        List<String> shots = photos;
        // 有图片需要上传
        if (shots == null || shots.isEmpty()) {
            ToastUtils.showToast(getContext(), "");
            return;
        }
        // User reports with the checkbox checked send only from the confirmation callback; every
        // other case sends at once.
        if (TextUtils.equals(reportType, "User")
                && agreeChatMsgCb.isChecked()) {
            BaseDialog dialog = new ConfirmDialog(getContext());
            dialog.setTitle("");
            dialog.setContent("\u4e3e\u62a5\u5c06\u4f1a\u63d0\u4ea4\u4f60\u4e0e\u8be5\u7528\u6237\u8fd1\u671f\u7684\u804a\u5929\u8bb0\u5f55\u4f5c\u4e3a\u8c03\u67e5\u4f9d\u636e");
            dialog.setOkText("");
            dialog.setCancelText("");
            // The confirmation can't be cancelled, so the user must choose one of its buttons.
            dialog.setDialogCancelable(false);
            dialog.setCallback(new MatchDialogCallback() {
                @Override
                public void onConfirm(Object event) {
                    // Sends with the values captured when this submit call ran, not values read
                    // again at confirm time.
                    ReportDialog.doSubmit(ReportDialog.this, uid, reason, reasonId, shots, trendId, liveRecodeId, roomId);
                }
            });
            dialog.showDialog();
        } else {
            sendReport(uid, reason, reasonId, shots, trendId, liveRecodeId, roomId);
        }
    }

    public static void doSubmit(ReportDialog dialog, String uid, String reason, long reasonId, List<String> shots, long trendId, long liveRecodeId, long roomId) {
        dialog.sendReport(uid, reason, reasonId, shots, trendId, liveRecodeId, roomId);
    }

    /**
     * 获取当前选中的举报理由id
     */
    public final long getSelectedReasonId() {
        // Children are scanned in order and the first selected one's tag is returned;
        // populateReasons stores that tag as a Long, so the cast holds.
        if (mFlexReasonLayout != null) {
            int childCount = mFlexReasonLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = mFlexReasonLayout.getChildAt(i);
                if (childView.isSelected()) {
                    return (Long) childView.getTag();
                }
            }
        }
        // Also 0 when the layout is not bound.
        return 0L;
    }

    /**
     * 字数计数
     */
    public final void setupLetterCounter() {
        // Shows the count for any existing text before the user types.
        int currentLength = mEtContent.getText().length();
        mTvLetterHint.setText(getString(R.string.letter_hint, currentLength, LETTER_LIMIT));
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String content = s.toString();
                    int length = content.length();
                    // Text beyond 40 characters is cut off. The deletion fires this watcher again
                    // at length 40, and that pass updates the hint. For example, pasting 45
                    // characters deletes 40 to 45, and the re-entry shows 40 of 40.
                    if (length > LETTER_LIMIT) {
                        s.delete(LETTER_LIMIT, length);
                    } else {
                        mTvLetterHint.setText(getString(R.string.letter_hint, length, LETTER_LIMIT));
                    }
                }
            }
        });
    }

    /**
     * 初始化照片选择器
     */
    public final void setupPhotoPicker() {
        // Of the upload callbacks, only onSuccess does anything.
        photoUploader = new DraggableImageList(this, mListPhoto, false, 3, 3,
                new BatchUploadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<String> photos) {
                        // This resumes a submit that was deferred while uploads were pending.
                        if (submitAfterUpload) {
                            submitFor(ReportDialog.this);
                        }
                    }

                    @Override
                    public void onPartialSuccess(List<String> successPhotos) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * 动态初始化举报理由
     */
    public final void populateReasons() {
        // Each reason for the current type becomes one tag view in the flex layout.
        List<InitInfoBean.ReportTypeBean> reportItems = InitConfig.getReportTypes(reportType);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Three tags fit per row: the screen width minus 80dp, divided by 3. At 1080px and density
        // 3 that gives (1080 - 240) / 3 = 280px, and each tag is 30dp high.
        int width = (getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(getContext(), 80.0F)) / 3;
        int height = DensityUtils.dpToPx(getContext(), 30.0F);
        for (InitInfoBean.ReportTypeBean item : reportItems) {
            View itemView = inflater.inflate(R.layout.layout_tag_item, mFlexReasonLayout, false);
            itemView.setOnClickListener(reasonClickListener);
            // The reason id is boxed as a Long so getSelectedReasonId can cast it back.
            itemView.setTag(Long.valueOf(item.id));
            TextView tagView = itemView.findViewById(R.id.tv_tag);
            tagView.setText(item.name);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width, height);
            mFlexReasonLayout.addView(itemView, layoutParams);
        }
    }

    /**
     * 清空所有选中的标签
     */
    public final void clearReasonSelection() {
        if (mFlexReasonLayout != null) {
            int childCount = mFlexReasonLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = mFlexReasonLayout.getChildAt(i);
                childView.setSelected(false);
            }
        }
    }

    public final void sendReport(String uid, String reason, long reasonId, List<String> shots, long trendId, long liveRecodeId, long roomId) {
        // The same uid goes to both the constructor and setAntiUid.
        ReportBody body = new ReportBody(uid);
        body.setReason(reason);
        body.setFeedbackType(reportType);
        body.setAntiUid(uid);
        body.setType(reasonId);
        body.setShots(shots);
        // Optional ids are set only when positive, so the 0 defaults from newInstance leave them
        // unset.
        if (trendId > 0) {
            body.setTrendId(trendId);
        }
        if (liveRecodeId > 0) {
            body.setLiveRecodeId(liveRecodeId);
        }
        if (roomId > 0) {
            body.setLantaRenId(roomId);
        }
        // The checkbox is sent as 1 for checked and 0 for unchecked.
        body.setAgreeExposeChatMsg(agreeChatMsgCb.isChecked() ? 1 : 0);
        // The report is merged under the key registered in newInstance, then the dialog closes;
        // dismiss does not call onCancel, so the pending entry is not removed here.
        ReportManager.getInstance().mergeReport(reportKey, body);
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling drops the pending report that newInstance registered.
        ReportManager.getInstance().removePendingReport(reportKey);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The stored listener is forwarded after the fragment's own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        // If the dialog already exists, the listener is also set on it directly.
        if (getDialog() != null) {
            getDialog().setOnDismissListener(dismissListener);
        }
    }

    public static void submitFor(ReportDialog dialog) {
        // Called from the upload listener to re-run submit on the given dialog.
        dialog.submit();
    }
}
