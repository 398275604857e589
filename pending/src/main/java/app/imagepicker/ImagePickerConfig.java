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
import cn.lannenia.maybe.imagepicker.CustomCropControllerView;
import cn.lannenia.maybe.imagepicker.CustomPickerItem;
import cn.lannenia.maybe.imagepicker.CustomPreviewControllerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXFolderItemView;

import d.v.a.c.c_2;
import d.v.a.f.k_2;
import d.v.a.j.b_2;

import java.util.ArrayList;

public class ImagePickerConfig implements d.v.a.h.a_2 {

    /**
     * 选择器图片加载器,将image填充到imageView中
     *
     * @param view      承载图片的View
     * @param imageItem 要加载的图片item
     * @param viewWidth 图片将要显示在View里的大小
     * @param isGif     当前图片是否是gif
     */
    @Override
    public void a(View view, ImageItem imageItem, int viewWidth, boolean isGif) {
        Object path = imageItem.f() != null ? imageItem.f() : imageItem.n;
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

    /**
     * 自定义配置，设置item的展示样式和各个Controller
     *
     * @return 选择器配置
     */
    @Override
    public d.v.a.j.a_2 a(Context context) {
        d.v.a.j.a_2 pickerOptions = new d.v.a.j.a_2();
        Resources resources = context.getResources();
        int color = resources.getColor(R.color.color_222536);

        pickerOptions.a(false);
        pickerOptions.e(color);
        pickerOptions.d(color);
        pickerOptions.c(resources.getColor(R.color.white));
        pickerOptions.a(1);
        pickerOptions.b(0);
        //设置视频播放按钮
        pickerOptions.f(R.drawable.icon_video_play);

        pickerOptions.a(new float[]{0.5f, 0.5f, 0.5f, 0.5f});

        b_2 uiConfig = new b_2() {
            @Override
            public PickerControllerView a(Context context) {
//不使用PickerControllerView，则返回null
                return null;
            }

            @Override
            public PickerFolderItemView b(Context context) {
//使用WX的文件夹选择view
                WXFolderItemView itemView = (WXFolderItemView) super.b(context);
                itemView.setIndicatorColor(Color.parseColor(""));
                return itemView;
            }

            @Override
            public PickerItemView c(Context context) {
                //picker item view
                return new CustomPickerItem(context);
            }

            @Override
            public PreviewControllerView d(Context context) {
                return new CustomPreviewControllerView(context);
            }

            @Override
            public SingleCropControllerView e(Context context) {
//single crop controller view
                return new CustomCropControllerView(context);
            }

            @Override
            public PickerControllerView f(Context context) {
                return null;
            }
        };
        pickerOptions.a(uiConfig);
        return pickerOptions;
    }

    @Override
    public void a(Context context, int selectSize) {
    }

    /**
     * @return true 拦截。false 不拦截。
     */
    @Override
    public boolean a(Activity activity,
                     ImageItem currentItem,
                     ArrayList<ImageItem> selectedItems,
                     ArrayList<ImageItem> selectedOriginalItems,
                     d.v.a.d.f.a_2 adapter,
                     c_2 pageInfo,
                     boolean autoFinish,
                     d.v.a.f.b_2 picker) {
        return false;
    }

    @Override
    public DialogInterface a(Activity activity, k_2 cropItemMode) {
        ProgressDialog progressDialog = ProgressDialog.show(activity, null, cropItemMode == k_2.crop ? "" : "");
        return progressDialog;
    }

    @Override
    public boolean a(Activity activity, ArrayList<ImageItem> cropItem) {
        return false;
    }

    @Override
    public boolean a(Activity activity, d.v.a.f.a_2 adapter) {
        return false;
    }

    @Override
    public void a(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    @Override
    public boolean a(Activity activity, ArrayList<ImageItem> data, d.v.a.d.f.a_2 adapter) {
        return false;
    }
}
