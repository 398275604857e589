/*
 * Shows a full-width update prompt filled from an UpdateBean, and starts an app download through
 * DownloadMarketService when the update text is tapped. createAndShow decides whether to show at
 * all and records the show time in preferences. setUpdateBean must run before the view is created,
 * because onCreateView binds the views and then fills them from that bean. The download listener
 * is registered in onCreate and rewrites the update text as a download starts, completes or stops.
 * onActivityCreated turns off cancelling by back press and by outside touch.
 */
package cn.lannenia.maybe.update;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.base.util.PrefsUtil;
import common.base.util.time.TimeUtil;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.UpdateBean;

public class UpdateDialog extends DialogFragment {
    @BindView(R.id.image_close)
    public ImageView mIvClose;
    @BindView(R.id.text_update)
    public TextView mTextUpdate;
    @BindView(R.id.text_update_content)
    public TextView mTvUpdateContent;
    /**
     * Must be non-null by the time the view is created and whenever the update text is clicked,
     * since both paths read its fields.
     */
    public UpdateBean updateBean;

    public DownloadMarketService.DownloadListener downloadListener = new DownloadMarketService.DownloadListener() {
        @Override
        public void onDownloadStart(String link) {
            // isAdded drops callbacks that arrive while the fragment is not attached to an
            // activity.
            if (UpdateDialog.this.isAdded()) {
                // The later callbacks change only the text and never re-enable it, so after a
                // start the update text cannot be clicked again in this dialog.
                UpdateDialog.this.mTextUpdate.setEnabled(false);
                UpdateDialog.this.mTextUpdate.setText("下载中");
            }
        }

        @Override
        public void onDownloadComplete(String link, String info, String extra) {
            if (UpdateDialog.this.isAdded()) {
                UpdateDialog.this.mTextUpdate.setText("下载完成");
            }
        }

        @Override
        public void onDownloadStop(String link, String info, String extra) {
            if (UpdateDialog.this.isAdded()) {
                UpdateDialog.this.mTextUpdate.setText("下载停止");
            }
        }
    };

    /**
     * Returns the shown dialog, or null when the bean is null, needs no upgrade, or is a
     * non-forced update whose stored time TimeUtil.isRecent accepts; with force true it shows
     * every time, whatever the stored time.
     */
    public static UpdateDialog createAndShow(FragmentManager fragmentManager, UpdateBean updateBean) {
        if (updateBean != null && updateBean.need_upgrade) {
            // a non-forced update is skipped while the last showing is still recent
            if (updateBean.force || !TimeUtil.isRecent(PrefsUtil.getLong("last_update_dialog_show"))) {
                // Stored before show, so this attempt counts toward the recency check even if
                // showing fails.
                PrefsUtil.putLong("last_update_dialog_show", System.currentTimeMillis());
                UpdateDialog updateDialog = new UpdateDialog();
                updateDialog.setUpdateBean(updateBean);
                updateDialog.show(fragmentManager, UpdateDialog.class.getSimpleName());
                // Returned even when show failed, because the override only logs the exception.
                return updateDialog;
            }
            return null;
        }
        return null;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // failures while showing are only logged
        try {
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.text_update, R.id.image_close})
    public void onViewClicked(View view) {
        // Only the update text and the close icon are wired to this handler; any other id returns
        // without doing anything.
        int id = view.getId();
        if (id != R.id.image_close) {
            if (id != R.id.text_update) {
                return;
            }
            // With no activity or an empty link, the update text behaves like the close icon: k()
            // runs and no download starts.
            if (getActivity() != null && !TextUtils.isEmpty(this.updateBean.link)) {
                // A forced update skips k() here, so tapping only starts the download.
                if (!this.updateBean.force) {
                    k();
                }
                DownloadMarketService.startDownload(getActivity(), "下载应用", this.updateBean.link, false, "", false, true, 0, "", -1);
                return;
            }
            k();
            return;
        }
        k();
    }

    public final void bindUpdateInfo(UpdateBean updateBean) {
        if (updateBean != null) {
            // Empty content or button text leaves the text that the layout already defines.
            if (!TextUtils.isEmpty(updateBean.content)) {
                this.mTvUpdateContent.setText(updateBean.content);
            }
            if (!TextUtils.isEmpty(updateBean.btn_text)) {
                this.mTextUpdate.setText(updateBean.btn_text);
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so a forced update has no close icon and the
            // update text is its only clickable control.
            this.mIvClose.setVisibility(updateBean.force ? 8 : 0);
        }
    }

    public void setUpdateBean(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = l();
        if (dialog != null) {
            // Both calls are needed: the first blocks cancelling by outside touch and the second
            // blocks cancelling by back press.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, paired with the app's no-background theme.
        setStyle(2, R.style.no_background_dialog);
        // Registered on each creation so that download progress reaches this instance's update
        // text.
        DownloadMarketService.addDownloadListener(this.downloadListener);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.dialog_update_tips, null);
        ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind, which assigns the three view fields that bindUpdateInfo
        // writes to.
        bindUpdateInfo(this.updateBean);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Size and dim are set in onResume, when the dialog window already exists.
        Window window = l().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog spans the full width and is
            // as tall as its content; 0.4 dims what lies behind it.
            attributes.width = -1;
            attributes.height = -2;
            attributes.dimAmount = 0.4f;
            window.setAttributes(attributes);
        }
    }
}
