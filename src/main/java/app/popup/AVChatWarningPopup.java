/*
 * Shows a horizontally centred warning popup built from an AVChatWarningAttachment: an optional
 * title, a description, and a self-dismiss after the attachment's reside_time. show fills the
 * bound views, places the window and posts the delayed dismiss on the root view. Any exception
 * along that path dismisses the popup instead of showing it. The overridden dismiss does nothing
 * once the host context is no longer alive.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.ui.binding.AVChatWarningBinding;
import app.util2.AppUtils;
import app.util2.DensityUtils;
import app.util2.UiUtils;

import cn.lannenia.favo.R;
import cn.lannenia.im.custom.command.AVChatWarningAttachment;

public class AVChatWarningPopup extends PopupWindow {

    public Context context;
    public AVChatWarningBinding binding;

    public AVChatWarningPopup(Context context) {
        super(context);
        this.context = context;

        setBackgroundDrawable(new BitmapDrawable());
        // Leaves 100dp of total horizontal margin; for example, where 100dp maps to 300px, a
        // 1080px-wide screen gives a 780px popup.
        setWidth(DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 100.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        binding = AVChatWarningBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
    }

    public void show(View parent, AVChatWarningAttachment attach) {
        if (null == attach) {
            return;
        }

        try {
            // The title view is hidden for a null title, so the description sits alone.
            if (null == attach.title) {
                binding.titleTxt.setVisibility(View.GONE);
            } else {
                binding.titleTxt.setVisibility(View.VISIBLE);
                binding.titleTxt.setText(UiUtils.highlightBean(context, attach.title, R.color.color_ff3543));
            }
            binding.descTxt.setText(attach.desc);

            // The vertical offset is a quarter of the parent's height; a 2000px-tall parent puts
            // the popup 500px down.
            showAtLocation(parent, Gravity.CENTER_HORIZONTAL, 0, parent.getHeight() / 4);
            // reside_time is the postDelayed delay in milliseconds, counted from when the popup is
            // shown.
            binding.getRoot().postDelayed(this::dismiss, attach.reside_time);
        } catch (Exception ignore) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The host context may already be gone
        if (!AppUtils.isContextAlive(context)) {
            return;
        }

        super.dismiss();
    }

}
