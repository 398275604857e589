/*
 * Shows an image popup described by an ImagePopupBean, records that it was shown, and reports
 * exposures and clicks through EventTracker. showPopup saves the updated show count, shows the
 * dialog, loads the first image and wires the close and image taps; a failed load closes the
 * dialog.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.prefs.AppPrefs;
import app.router.SchemeRouter;
import app.ui.binding.DialogHomeImageBinding;
import app.util2.JsonBuilder;
import app.tracking.EventTracker;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.ImagePopupBean;

/**
 * <pre>
 * desc   : 图片弹窗
 * </pre>
 */

public class ImagePopupDialog extends BaseWindowDialog {

    public DialogHomeImageBinding binding;

    public ImagePopupDialog(Context context) {
        super(context, R.style.dialog_bottom_anim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogHomeImageBinding.inflate(getLayoutInflater());
        setCanceledOnTouchOutside(false);// 点击外部不关闭
        setContentView(binding.getRoot());
    }

    /**
     * 展示
     *
     * @param bean      弹窗数据
     * @param showCount 随数据一起保存的显示次数
     */
    public void showPopup(ImagePopupBean bean, int showCount) {
        if (bean == null) {
            return;
        }
        // 首先更新显示次数
        bean.todayShowCount += 1;
        bean.todayShowTimes = System.currentTimeMillis();
        AppPrefs.saveTabImagePopup(bean, showCount);// 保存到本地缓存
        // 配置链接和图片
        super.show();

        // Every tracking call below sends this same JSON payload, which holds only the popup id.
        JsonBuilder map = JsonBuilder.create();
        map.put("popup_id", String.valueOf(bean.id));
        String string = map.getJson().toString();
        // Only the first entry of bean.images is used, so the list has to hold at least one image.
        binding.ivImage.loadWithCallback(bean.images.get(0), 0, new NetImageView.LoadCallback() {
            @Override
            public void onLoadFailed() {
                dismiss();
            }

            @Override
            public void onLoadSuccess() {
                // When cant_close is 1 the close button is hidden, so with outside touches
                // disabled the image tap is the remaining in-dialog way to close.
                if (bean.cant_close == 1) {
                    binding.ivClose.setVisibility(View.GONE);
                } else {
                    binding.ivClose.setVisibility(View.VISIBLE);
                    EventTracker.trackExpose(context, -222, 10, string);
                }
            }
        });
        binding.ivClose.setOnClickListener(v -> {
            EventTracker.trackClick(context, -222, 10, string);
            dismiss();
        });
        binding.ivImage.setOnClickListener(v -> {
            EventTracker.trackClick(context, -221, 10, string);
            // Tapping the image routes bean.link through SchemeRouter, then the dialog closes.
            SchemeRouter.handleUri(bean.link, null);
            dismiss();
        });

        EventTracker.trackExpose(context, -220, 10, string);
        EventTracker.trackExpose(context, -221, 10, string);
    }
}
