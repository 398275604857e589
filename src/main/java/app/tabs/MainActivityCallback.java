/*
 * Dialog callback that, after the parent's onCancel runs, opens the system notification settings
 * for the held MainActivity.
 */
package app.tabs;

import app.dialog.MatchDialogCallback;
import app.util2.PermissionHelper;

import cn.lannenia.maybe.main.MainActivity;

public class MainActivityCallback extends MatchDialogCallback {

    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // 显示设置权限页面
        PermissionHelper.openNotificationSettings(activity);
    }

}
