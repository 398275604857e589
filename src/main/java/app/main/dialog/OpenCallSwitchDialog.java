package app.main.dialog;

import android.content.Context;

import app.dialog.ActionCallback;
import app.dialog.ConfirmDialog;
import app.dialog.DialogEvent;
import app.router.AppRouter;
import cn.lannenia.favo.R;

/**
 * Tells a caller whose video ("VIDEO") or voice call switch is off that it is off; confirming
 * opens the chat settings, where the switches are.
 */
public class OpenCallSwitchDialog extends ConfirmDialog {

    public OpenCallSwitchDialog(Context context) {
        super(context, new ActionCallback() {
            @Override public void onSelected(DialogEvent event) { }

            @Override public void onEnabledChanged(boolean enabled) { }

            @Override public void onDataChanged(Object data) {
                AppRouter.navigateRoute("/me/chat_setting", null);
            }
        });
    }

    public void show(String type) {
        setMessageText(getContext().getString("VIDEO".equals(type)
                ? R.string.not_open_video_chat_tips : R.string.not_open_voice_chat_tips));
        show();
    }
}
