package app.feature.dialog;

import android.content.Context;

import app.dialog.DialogEvent;
import cn.lannenia.maybe.dialog.BaseDialog;

/**
 * A notice: BaseDialog's title and message with the confirm button alone, which closes it.
 */
public class NoticeDialog extends BaseDialog {

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentLayout() {
        return 0;
    }

    @Override
    public void onDialogReady(DialogEvent dialogEvent) {
    }

    @Override
    public Object getResult() {
        return null;
    }

    public void show(String title, String content) {
        setTitleText(title);
        setMessageText(content);
        setCancelVisible(false);
        showDialog();
    }
}
