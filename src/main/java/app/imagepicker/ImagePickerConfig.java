package app.imagepicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import app.util.toast.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;

public class ImagePickerConfig implements IPickerPresenter {

    /**
     * 选择器图片加载器,将image填充到imageView中
     *
     * @param view      承载图片的View
     * @param imageItem 要加载的图片item
     * @param viewWidth 图片将要显示在View里的大小
     * @param isGif     当前图片是否是gif
     */
    @Override
    public void displayImage(View view, ImageItem imageItem, int viewWidth, boolean isGif) {
        Object path = imageItem.getUri() != null ? imageItem.getUri() : imageItem.path;
        if (isGif) {
            RequestOptions options = new RequestOptions().format(isGif ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
            Glide.with(view.getContext())
                    .load(path)
                    .apply(options)
                    .override(!isGif ? Integer.MIN_VALUE : viewWidth)
                    .into((ImageView) view);
        } else {
            RequestOptions options = new RequestOptions().format(isGif ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
            Glide.with(view.getContext())
                    .load(path)
                    .apply(options)
                    .into((ImageView) view);
        }
    }

    @Override
    public DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum cropItemMode) {
        ProgressDialog progressDialog = ProgressDialog.show(activity, null, cropItemMode == ProgressSceneEnum.crop ? "" : "");
        return progressDialog;
    }

    @Override
    public void tip(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> data, BaseSelectConfig adapter) {
        return false;
    }
}
