package app.update.download;

import a.k.a.b_2;
import a.k.a.g_2;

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
import app.ui.binding.UpdateDialogBinding;
import app.util.toast.ToastUtils;
import app.log.Logger;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.UpdateBean;
import cn.lannenia.maybe.update.DownloadMarketService;

public class UpdateDialogFragment extends b_2 implements View.OnClickListener {

  public UpdateBean update;

  /**
   * binding View
   */
  public UpdateDialogBinding binding;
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

  public static UpdateDialogFragment newInstance(g_2 fragmentManager, UpdateBean update) {
    if (update == null) {
      return null;
    }
    UpdateDialogFragment dialog = new UpdateDialogFragment();
    dialog.setUpdate(update);
    dialog.a(fragmentManager, UpdateDialogFragment.class.getSimpleName());
    return dialog;
  }

  public boolean isForceDialogShowing() {
    try {
      return this.update.isForce() && n().isShowing();
    } catch (Exception e) {
      Logger.log(e.getMessage());
    }
    return false;
  }

  @Override public void a(g_2 manager, String tag) {
    try {
      super.a(manager, tag);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void m() {
    downloadListener = null;
    super.m();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Dialog dialog = n();
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    a(2, R.style.no_background_dialog);
    DownloadMarketService.setUiListener(downloadListener);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = UpdateDialogBinding.inflate(inflater);
    if (update != null) {
      binding.descTxt.setText(update.verDesc);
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

  @Override public void onResume() {
    super.onResume();
    Window window = n().getWindow();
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
        m();
        break;
      case R.id.update_txt:
        Context context = getActivity();
        if (context == null || TextUtils.isEmpty(update.fileUrl)) {
          m();
          break;
        }

        if (!update.isForce()) {
          ToastUtils.showToast(getActivity(), "");
          m();
        }

        DownloadMarketService.enqueueMarketDownload(getActivity(), "", update.fileUrl, false, "",
            false, true, 0, "", -1);
    }
  }

  public void setUpdate(UpdateBean update) {
    this.update = update;
  }
}
