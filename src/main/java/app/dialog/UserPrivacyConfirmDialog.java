/*
 * Privacy-agreement dialog that neither back nor outside touch can cancel, so it closes only
 * through its two buttons. Each button notifies the listener, if one is set, before dismissing;
 * refuse passes true.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.lannenia.favo.R;

/**
 * 用户隐私协议弹窗
 */
public class UserPrivacyConfirmDialog extends BaseWindowDialog {

    public UserPrivacyListener listener;

    public UserPrivacyConfirmDialog(Context context, UserPrivacyListener listener) {
        super(context, R.style.no_background_dialog);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_privacy_confirm);
        // Blocking cancellation means the listener hears a choice before the dialog closes.
        setCancelable(false);
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgree();
            }
            dismiss();
        });

        findViewById(R.id.tv_refuse).setOnClickListener(v -> {
            if (listener != null) {
                listener.onRefuse(true);
            }
            dismiss();
        });
    }
}
