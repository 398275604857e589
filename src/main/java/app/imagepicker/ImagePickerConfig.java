/*
 * Plugs the app's look and behaviour into the image picker library by implementing its presenter
 * interface. displayImage loads thumbnails with Glide, and getUiConfig builds a PickerUiConfig
 * with one dark color for status bar and background, a white crop background, and an anonymous
 * PickerUiProvider that supplies the app's own item, preview and crop views and drops the title
 * and bottom bars. Every intercept hook returns false, so the library keeps its default handling
 * of clicks, cancel, camera and completion, and tips the library reports are shown as toasts.
 */
package app.imagepicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import app.util.toast.ToastUtils;

import cn.lannenia.favo.R;
import cn.lannenia.favo.imagepicker.CustomCropControllerView;
import cn.lannenia.maybe.imagepicker.CustomPickerItem;
import cn.lannenia.favo.imagepicker.CustomPreviewControllerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXFolderItemView;

import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.views.PickerUiProvider;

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
        // Prefer the item's Uri and fall back to its path string; Glide accepts either as the load
        // model.
        Object path = imageItem.getUri() != null ? imageItem.getUri() : imageItem.path;
        // Within this branch isGif is true, so the options always use PREFER_RGB_565 and override
        // always receives viewWidth, giving a decode of viewWidth by viewWidth.
        if (isGif) {
            RequestOptions options = new RequestOptions().format(isGif ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
            Glide.with(view.getContext())
                    .load(path)
                    .apply(options)
                    .override(!isGif ? Integer.MIN_VALUE : viewWidth)
                    .into((ImageView) view);
        } else {
            // Here isGif is false, so decoding uses PREFER_ARGB_8888 and no override is set,
            // leaving Glide to size the image from the target ImageView.
            RequestOptions options = new RequestOptions().format(isGif ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
            Glide.with(view.getContext())
                    .load(path)
                    .apply(options)
                    .into((ImageView) view);
        }
    }

    /**
     * 自定义配置，设置item的展示样式和各个Controller
     *
     * @return 选择器配置
     */
    @Override
    public PickerUiConfig getUiConfig(Context context) {
        PickerUiConfig pickerOptions = new PickerUiConfig();
        Resources resources = context.getResources();
        // The same color resource fills the status bar and the picker background, so the two
        // match.
        int color = resources.getColor(R.color.color_222536);

        pickerOptions.setShowStatusBar(false);
        pickerOptions.setStatusBarColor(color);
        pickerOptions.setPickerBackgroundColor(color);
        pickerOptions.setSingleCropBackgroundColor(resources.getColor(R.color.white));
        pickerOptions.setFolderListOpenDirection(1);
        pickerOptions.setFolderListOpenMaxMargin(0);
        //设置视频播放按钮
        pickerOptions.setVideoPauseIconID(R.drawable.icon_video_play);

        pickerOptions.a(new float[]{0.5f, 0.5f, 0.5f, 0.5f});

        // Only the overridden views change; getTitleBar and getBottomBar return null so the picker
        // shows neither bar.
        PickerUiProvider uiConfig = new PickerUiProvider() {
            @Override
            public PickerControllerView getTitleBar(Context context) {
//不使用PickerControllerView，则返回null
                return null;
            }

            // The cast assumes the base provider returns a WXFolderItemView; any other type would
            // throw ClassCastException here.
            @Override
            public PickerFolderItemView getFolderItemView(Context context) {
//使用WX的文件夹选择view
                WXFolderItemView itemView = (WXFolderItemView) super.getFolderItemView(context);
                itemView.setIndicatorColor(Color.parseColor(""));
                return itemView;
            }

            // A new CustomPickerItem is created on each call, one per view the picker asks for.
            @Override
            public PickerItemView getItemView(Context context) {
                //picker item view
                return new CustomPickerItem(context);
            }

            @Override
            public PreviewControllerView getPreviewControllerView(Context context) {
                return new CustomPreviewControllerView(context);
            }

            @Override
            public SingleCropControllerView getSingleCropControllerView(Context context) {
//single crop controller view
                return new CustomCropControllerView(context);
            }

            @Override
            public PickerControllerView getBottomBar(Context context) {
                return null;
            }
        };
        // The provider has to be attached to pickerOptions before returning, otherwise the custom
        // views above would never reach the picker.
        pickerOptions.setPickerUiProvider(uiConfig);
        return pickerOptions;
    }

    @Override
    public void overMaxCountTip(Context context, int selectSize) {
    }

    /**
     * @return true 拦截。false 不拦截。
     */
    @Override
    public boolean interceptItemClick(Activity activity,
                     ImageItem currentItem,
                     ArrayList<ImageItem> selectedItems,
                     ArrayList<ImageItem> selectedOriginalItems,
                     BaseSelectConfig adapter,
                     PickerItemAdapter pageInfo,
                     boolean autoFinish,
                     IReloadExecutor picker) {
        return false;
    }

    @Override
    public DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum cropItemMode) {
        // The ProgressDialog is returned as a DialogInterface so the caller holding it can dismiss
        // it when the work finishes; the message is picked by comparing the scene to
        // ProgressSceneEnum.crop.
        return ProgressDialog.show(activity, null, cropItemMode == ProgressSceneEnum.crop ? "" : "");
    }

    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> cropItem) {
        return false;
    }

    @Override
    public boolean interceptCameraClick(Activity activity, ICameraExecutor adapter) {
        return false;
    }

    @Override
    public void tip(Context context, String msg) {
        // Library tips are shown through the app's ToastUtils with the given context.
        ToastUtils.showToast(context, msg);
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> data, BaseSelectConfig adapter) {
        return false;
    }
}
