/*
 * Asks the update server whether a newer build exists and, if so, shows an UpdateDialogFragment
 * for it. checkUpdate sends the request through ApiClient and handles the reply in an observer.
 * That observer records the check time, decides whether the reply is newer and reports through the
 * callback. The shown dialog is kept in the singleton so that isForceUpdateShowing can query it.
 */
package app.update.download;

import androidx.fragment.app.FragmentManager;

import android.content.Context;

import app.core.time.DateUtils;
import app.legal.CommonParams;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.net.wrapper.ObserverWrapper;
import app.prefs.AppPrefs;
import app.util2.Callback;
import app.util2.UiUtils;

import cn.lannenia.maybe.bean.UpdateBean;

import java.util.Map;

public class UpdateChecker {

  public static UpdateChecker instance;
  public UpdateDialogFragment dialog;

  /**
   * Created lazily; every caller shares one instance and so one dialog field.
   */
  public static UpdateChecker getInstance() {
    if (instance == null) {
      instance = new UpdateChecker();
    }
    return instance;
  }

  public io.reactivex.disposables.Disposable checkUpdate(Context context, final FragmentManager manager, boolean onlyOncePerDay,
      final Callback<UpdateBean> callback) {
    // When limited to once per day and the last successful check was today, this returns null with
    // no request and no callback.
    if (onlyOncePerDay && DateUtils.isToday(AppPrefs.getLastCheckUpdateTimes())) {
      return null;
    }

    Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(context);
    params.put("pkg", context.getPackageName());
    params.put("dev", "android_phone");
    params.put("epid", "");
    ObserverWrapper<UpdateBean> wrapper = new ObserverWrapper<UpdateBean>(
        new DefaultObserver<UpdateBean>() {
          @Override
          public void onNext(UpdateBean bean) {
            // Only a successful reply records the time, so after an error the next once-per-day
            // call asks again.
            AppPrefs.saveLastCheckUpdateTimes(System.currentTimeMillis());
            long xVercode = 0L;
            try {
              xVercode = Long.parseLong("6100");
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
            // An update is offered when the reply's xVercode exceeds the fixed 6100 threshold or
            // its vercode exceeds the installed version code. A null reply counts as no update.
            if (bean != null && (bean.xVercode > xVercode || bean.vercode > UiUtils.getFixedVersionInfo().versionCode)) {
              // Dismissing the previous dialog first means this instance holds at most one update
              // dialog.
              if (dialog != null) {
                dialog.dismiss();
              }
              dialog = UpdateDialogFragment.newInstance(manager, bean);
              if (callback != null) {
                callback.onSuccess(bean);
              }
            } else {
              // onBegin is called both when no update is found and when the request fails.
              if (callback != null) {
                callback.onBegin();
              }
            }
          }

          @Override
          public void onError(ApiException exception) {
            super.onError(exception);
            if (callback != null) {
              callback.onBegin();
            }
          }
        });

    // The system property "update.host" points the check at another server; the vendor's host is
    // the default.
    return ApiClient.getInstance()
        .request(System.getProperty("update.host", "https://marketing.vendor.example/") + "api/ckver/v1", params,
            new ResponseTypeToken(UpdateBean.class))
        .subscribe(wrapper.onNextConsumer, wrapper.onErrorConsumer, wrapper.onCompleteAction);
  }

  public boolean isForceUpdateShowing() {
    if (dialog == null) return false;
    else return dialog.isForceDialogShowing();
  }
}
