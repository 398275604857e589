/*
 * Shows the update description with a close button and an update button, and starts the download
 * when update is pressed. newInstance creates the dialog and shows it at once. onCreate registers
 * the progress listener with DownloadMarketService, and that listener changes the update button
 * while the download runs. A forced update hides the close button and clears the last check time;
 * the dialog is never cancellable by back press or outside touch.
 */
package app.update.download;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.prefs.AppPrefs;
import app.ui.binding.DialogUpdateTipsBinding;
import app.util.toast.ToastUtils;
import app.log.Logger;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.UpdateBean;
import cn.lannenia.maybe.update.DownloadMarketService;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {

  public UpdateBean update;

  /**
   * binding View
   */
  public DialogUpdateTipsBinding binding;
  /**
   * Each callback checks isAdded first, so the binding is not touched once the fragment is
   * detached.
   */
  public DownloadMarketService.ProgressListener downloadListener =
      new DownloadMarketService.ProgressListener() {
        @Override
        public void onTaskStarted(String originUrl) {
          if (UpdateDialogFragment.this.isAdded()) {
            binding.updateTxt.setEnabled(false);
            binding.updateTxt.setText("");
          }
        }

        @Override
        public void onTaskFinished(String taskId, String apkPath, String unzipPath) {
          if (UpdateDialogFragment.this.isAdded()) {

            binding.updateTxt.setText("");
          }
        }

        @Override
        public void onTaskSucceeded(String taskId, String apkPath, String unzipPath) {
          if (UpdateDialogFragment.this.isAdded()) {
            binding.updateTxt.setText("");
          }
        }
      };

  /**
   * Returns null without showing anything for a null update; otherwise the dialog is shown
   * immediately, tagged with the class's simple name.
   */
  public static UpdateDialogFragment newInstance(FragmentManager fragmentManager, UpdateBean update) {
    if (update == null) {
      return null;
    }
    UpdateDialogFragment dialog = new UpdateDialogFragment();
    dialog.setUpdate(update);
    dialog.show(fragmentManager, UpdateDialogFragment.class.getSimpleName());
    return dialog;
  }

  /**
   * True only when the update is forced and the dialog is currently shown. Any exception, such as
   * no dialog existing yet, is logged and yields false.
   */
  public boolean isForceDialogShowing() {
    try {
      return this.update.isForce() && getDialog().isShowing();
    } catch (Exception e) {
      Logger.log(e.getMessage());
    }
    return false;
  }

  /**
   * Exceptions from showing, such as committing after the host saved its state, are printed and
   * swallowed, so newInstance may return a dialog that is not shown.
   */
  @Override public void show(FragmentManager manager, String tag) {
    try {
      super.show(manager, tag);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void dismiss() {
    downloadListener = null;
    super.dismiss();
  }

  /**
   * Back press and outside touch can't close the dialog, which leaves the close button as the
   * user's only way out; a forced update hides that button.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Dialog dialog = getDialog();
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.no_background_dialog);
    DownloadMarketService.setUiListener(downloadListener);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DialogUpdateTipsBinding.inflate(inflater);
    if (update != null) {
      binding.contentTxt.setText(update.verDesc);
      // Resetting the last check time to 0 makes the next once-per-day check in UpdateChecker run
      // again, so a forced update comes back.
      if (update.isForce()) {
        binding.closeImg.setVisibility(View.GONE);
        AppPrefs.saveLastCheckUpdateTimes(0L);
      } else {
        binding.closeImg.setVisibility(View.VISIBLE);
      }
    }
    binding.closeImg.setOnClickListener(this);
    binding.updateTxt.setOnClickListener(this);

    return binding.getRoot();
  }

  /**
   * Applies full width, content height and a 40% dim behind the dialog, on every resume.
   */
  @Override public void onResume() {
    super.onResume();
    Window window = getDialog().getWindow();
    if (window != null) {
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
      lp.dimAmount = 0.4f;
      window.setAttributes(lp);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.close_img:
        dismiss();
        break;
      case R.id.update_txt:
        Context context = getActivity();
        // With no host activity or no file url there is nothing to download, so the dialog just
        // closes.
        if (context == null || TextUtils.isEmpty(update.fileUrl)) {
          dismiss();
          break;
        }

        // A non-forced dialog closes before the download is queued. A forced one stays open, and
        // the progress listener updates its button.
        if (!update.isForce()) {
          ToastUtils.showToast(getActivity(), "");
          dismiss();
        }

        DownloadMarketService.enqueueMarketDownload(getActivity(), "", update.fileUrl, false, "",
            false, true, 0, "", -1);
    }
  }

  public void setUpdate(UpdateBean update) {
    this.update = update;
  }
}
