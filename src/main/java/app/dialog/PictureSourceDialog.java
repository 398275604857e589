/*
 * Bottom sheet offering camera, album or cancel. Each choice dismisses the dialog before calling
 * the listener, and with a null listener the choices only close the dialog.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import cn.lannenia.favo.R;

/**
 * <pre>
 * desc   : 选择照片源
 * </pre>
 */

public class PictureSourceDialog extends BaseWindowDialog {

    public PictureSourceListener listener;

    public interface PictureSourceListener {

        void onTakePhoto();

        void onSelectAlbum();
    }

    public PictureSourceDialog(Context context, PictureSourceListener listener) {
        super(context, R.style.dialog_bottom_anim);
        setGravity(Gravity.BOTTOM);
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_picture);

        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        // Dismissing before the callback means the dialog is already closed by the time the
        // listener runs.
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onTakePhoto();
            }
        });

        findViewById(R.id.tv_select_album).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSelectAlbum();
            }
        });
    }
}
