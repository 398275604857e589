/*
 * Shows a full-width, bottom-anchored report form for one user. The reporter picks one reason
 * chip, may type up to 40 characters and may attach photos, and then submit() builds a ReportBody
 * and hands it to ReportManager under the dialog's key. showReportWithTrend is the entry point: it
 * packs uid, type, key and trend_id into the arguments, which onCreate reads back for the key and
 * submit reads for uid and type. onViewCreated binds the views before setupViews fills the chips,
 * the counter and the picker. The shared submitWhenPicked flag lets the picker listener retry a
 * submit that found the picker busy.
 */
package cn.lannenia.favo.dialog;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.lannenia.favo.R;
import cn.lannenia.favo.bean.ReportBody;
import cn.lannenia.favo.bean.ReportConfig;

import com.google.android.flexbox.FlexboxLayout;

import lib.base.widget.ToastUtils;
import lib.core.common.ReportConfigs;
import lib.core.common.account.UserSession;
import lib.core.common.module.user.report.ReportManager;
import lib.core.common.photo.PhotoPicker;
import lib.core.common.photo.listener.PhotoPickerListener;
import lib.core.util.DisplayUtils;
import media.picker.api.PickerResult;

import java.util.List;

public class ReportDialog extends DialogFragment {
    public FlexboxLayout mFlexReasonLayout;
    public EditText mEtContent;
    public RecyclerView mListPhoto;
    public TextView mTvOk;
    public TextView mTvLetterHint;
    public View mEditView;
    /**
     * Report identifier passed to ReportManager when the dialog is shown, submitted or cancelled;
     * it stays 0 when no arguments are set.
     */
    public long key = 0;


    public ReportCallback callback;
    public PhotoPicker photoPicker;
    /**
     * Set when a submit found the picker busy; the picker's next photos report makes that submit.
     */
    public boolean submitWhenPicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it has to be called here
        // rather than in a later callback.
        setStyle(DialogFragment.STYLE_NO_FRAME, 2131821270);
        Bundle bundle = getArguments();
        if (bundle != null) {
            key = bundle.getLong("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131492961, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because populateReasons and initContentCounter use the bound
        // views straight away.
        ButterKnife.bind(this, view);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // full-width dialog anchored to the bottom of the screen
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window win = getDialog().getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            win.setAttributes(params);
        }
    }

    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Keeps the listener so onDismiss can forward to it even when this is called before the dialog
     * exists; if the dialog already exists, the listener is also set on it directly.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener mDismissListener) {
        dismissListener = mDismissListener;
        if (getDialog() != null) {
            getDialog().setOnDismissListener(mDismissListener);
        }
    }

    public static ReportDialog showReport(long key, FragmentManager fragmentManager, String uid, String type, ReportCallback callback) {
        return showReportWithTrend(key, fragmentManager, uid, type, 0L, callback);
    }

    /**
     * If show throws, the exception is only printed, onReportShown is skipped and the unshown
     * dialog is still returned; fromTrend is stored as trend_id but is not read anywhere in this
     * class.
     */
    public static ReportDialog showReportWithTrend(long key, FragmentManager fragmentManager, String uid, String type, long fromTrend, ReportCallback callback) {
        ReportDialog dialog = new ReportDialog();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("type", type);
        bundle.putLong("key", key);
        bundle.putLong("trend_id", fromTrend);
        dialog.setArguments(bundle);
        dialog.setCallback(callback);
        try {
            dialog.show(fragmentManager, ReportDialog.class.getName());
            ReportManager.getInstance().onReportShown(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Cancel notifies the callback before dismissing; tv_ok goes to submit, which may return and
     * leave the dialog open.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (callback != null) {
                    callback.onDismiss();
                }
                dismiss();
                break;
            case R.id.tv_ok:
                submit();
                break;
        }
    }

    /**
     * Also runs when the photo picker reports its photos after a submit that found it busy.
     */
    public final void submit() {
        Bundle bundle = getArguments();
        // If uid or type is missing, the dialog closes with no report and no callback.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("uid")) || TextUtils.isEmpty(bundle.getString("type"))) {
            dismiss();
            return;
        }
        String beUid = bundle.getString("uid");

        String reason = getSelectedReason();
        // A reason is required: with none selected, the dialog stays open and shows a toast.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show(getContext(), "\u8bf7\u9009\u62e9\u4e3e\u62a5\u539f\u56e0");
            return;
        }
        String content = "";
        if (mEtContent != null) {
            content = mEtContent.getText().toString().trim();
        }
        List<String> photos = null;

        if (photoPicker != null) {
            // Returns without any feedback while the picker is busy; the submit is made when the
            // picker reports its photos.
            submitWhenPicked = photoPicker.isBusy();
            if (submitWhenPicked) {
                return;
            }
            // photos stays null when no picker was created.
            photos = photoPicker.getSelectedPaths();
        }

        // The typed text goes to setReason and the selected chip's tag goes to setType.
        ReportBody body = new ReportBody();
        body.setReason(content);
        body.setAntiUid(beUid);
        body.setType(reason);
        body.setShots(photos);
        body.setUid(UserSession.getUid());

        // callback.onSubmit fires before the report is handed over and the dialog is dismissed.
        if (callback != null) {
            callback.onSubmit();
        }
        ReportManager.getInstance().reportUser(key, body);
        dismiss();
    }

    /**
     * Returns the tag of the first selected chip, which is the chosen reason because a click
     * leaves only one chip selected. Returns an empty string when nothing is selected or the
     * layout is unbound.
     */
    public final String getSelectedReason() {
        if (mFlexReasonLayout != null) {
            ViewGroup vg = mFlexReasonLayout;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = vg.getChildAt(i);
                if (child.isSelected()) {
                    return (String) child.getTag();
                }
            }
        }
        return "";
    }


    public final void initContentCounter() {
        int start = mEtContent.getText().length();
        // The format string receives the current length and the fixed limit of 40.
        mTvLetterHint.setText(getString(2131755219, start, 40));
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    int len = s.toString().length();
                    // Deleting from the Editable calls afterTextChanged again, now at length 40,
                    // and that second call updates the hint. For example, pasting up to 45
                    // characters deletes 40..45, and the re-entry shows 40 of 40.
                    if (len > 40) {
                        s.delete(40, len);
                    } else {
                        mTvLetterHint.setText(getString(2131755219, len, 40));
                    }
                }
            }
        });
    }

    public final void initPhotoPicker() {
        // Keeps the last positional arguments exactly as they stand. Picking photos makes a
        // submit only when one found the picker busy.
        photoPicker = new PhotoPicker(this, mListPhoto, false, 3, 3, new PhotoPickerListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onPhotosSelected(List<String> list) {
                // Only a submit that a busy picker deferred is replayed; submit checks isBusy
                // again and clears the flag once the picker is free.
                if (submitWhenPicked) {
                    submit();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onPhotoRemoved(List<String> list) {

            }
        });

    }

    public final void populateReasons() {

        // Each reason becomes one inflated 95x40 dp chip; its tag is reason.name, which submit
        // sends, and its label is reason.desc.
        List<ReportConfig.ReportBean> reasons = ReportConfigs.getReportReasons();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int w = DisplayUtils.dpToPx(getContext(), 95f);
        int h = DisplayUtils.dpToPx(getContext(), 40f);
        for (ReportConfig.ReportBean reason : reasons) {
            View reportReason = inflater.inflate(2131493113, mFlexReasonLayout, false);
            reportReason.setOnClickListener(reasonClickListener);
            reportReason.setTag(reason.name);

            TextView temp = reportReason.findViewById(R.id.tv_report_reason);
            temp.setText(reason.desc);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(w, h);
            mFlexReasonLayout.addView(reportReason, params);
        }
    }

    public View.OnClickListener reasonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every chip is cleared before the clicked one is selected, so at most one chip is
            // ever selected.
            clearReasonSelection();
            v.setSelected(true);
        }
    };

    public final void setupViews() {
        populateReasons();
        initContentCounter();
        initPhotoPicker();
        // Back-press and outside touches no longer dismiss the dialog, so tv_cancel is the user's
        // way out.
        setCancelable(false);
    }


    public final void clearReasonSelection() {
        if (mFlexReasonLayout != null) {
            ViewGroup vg = mFlexReasonLayout;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = vg.getChildAt(i);
                child.setSelected(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Picker results arrive under request code 100; cancelled, null or empty results add
        // nothing.
        if (requestCode == 100) {
            if (data != null) {
                List<String> mSelected = PickerResult.obtainPaths(data);
                if (photoPicker != null) {
                    if (mSelected != null && mSelected.size() != 0) {
                        photoPicker.addPhotos(mSelected);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Forwards every dismissal, whether it comes from cancel, submit or missing arguments.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs only when the dialog is cancelled; the tv_cancel path calls dismiss and never
        // reaches here.
        ReportManager.getInstance().cancelReport(key);
    }

    public final void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    public interface ReportCallback {
        void onSubmit();

        void onDismiss();
    }
}
