/*
 * Presents a frameless, centered dialog with a blurred preview image and a single request button.
 * The image is picked from the value of UserSession.getSex. Views are bound in onViewCreated, and
 * only after that can updatePreview touch ivPreview. onResume sizes the window to wrap its content
 * and centers it. Tapping the request button calls the listener if one is set and then dismisses
 * the dialog.
 */
package cn.lannenia.maybe.dialog;

import androidx.fragment.app.DialogFragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.favo.R;

public class AVChatPermissionDialog extends DialogFragment {

    @BindView(R.id.iv_preview)
    public ImageView ivPreview;
    /**
     * The caller sets this before the dialog is shown. It may stay null, and then a tap only
     * dismisses the dialog.
     */
    public PermissionListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, so no title bar is drawn above the layout.
        setStyle(STYLE_NO_FRAME, R.style.dialog_bottom_anim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_av_chat_permission, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // This must follow the bind call, because updatePreview dereferences ivPreview, which is
        // null until it is bound.
        updatePreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is skipped when the fragment has no dialog or the dialog has no window, so
        // onResume does not throw in those cases.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    public final void updatePreview() {
        // 1 selects the boy preview, anything else the girl preview
        if (app.prefs.UserSession.getSex() == 1) {
            ivPreview.setImageResource(R.drawable.bg_blur_boy);
        } else {
            ivPreview.setImageResource(R.drawable.bg_blur_girl);
        }
    }

    @OnClick({R.id.tv_request})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_request) {
            // A local copy is used so that the null check and the call act on the same reference.
            PermissionListener listener = this.listener;
            if (listener != null) {
                listener.onRequestPermission();
            }
            // The dialog is dismissed whether or not a listener was set, so the button always
            // closes it.
            dismiss();
        }
    }

    public interface PermissionListener {
        void onRequestPermission();
    }
}
