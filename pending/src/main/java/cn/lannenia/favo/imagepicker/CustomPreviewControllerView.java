package cn.lannenia.favo.imagepicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.views.base.PreviewControllerView;

import g.s.a.d.e_2;
import g.s.a.d.f.d_2;
import g.s.a.h.a;
import g.s.a.i.f_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 预览控制器控件，负责图片预览时的布局展示和点击控制(如有修改需要，请复制此类修改)
 */
public class CustomPreviewControllerView extends PreviewControllerView {
    public RelativeLayout bottomLayout;
    public TextView completeView;
    public TextView selectView;
    public ImageView checkIcon;

    public ImageItem currentItem;
    public ArrayList<ImageItem> selectedItems;
    public g.s.a.d.f.a pickerConfig;
    public a limitHandler;
    public int position;

    public CustomPreviewControllerView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return cn.lannenia.favo.R.layout.picker_layout_default_preview_controller;
    }

    @Override
    public View getCompleteView() {
        return completeView;
    }

    @Override
    public void a(View view) {
        bottomLayout = view.findViewById(cn.lannenia.favo.R.id.ypx_preview_bottom_content);
        checkIcon = view.findViewById(cn.lannenia.favo.R.id.ypx_iv_indicator_preview);
        completeView = view.findViewById(cn.lannenia.favo.R.id.ypx_select_complete);
        selectView = view.findViewById(cn.lannenia.favo.R.id.ypx_select);
        //当前未使用
        RecyclerView recyclerView = view.findViewById(cn.lannenia.favo.R.id.ypx_select_rv);
    }

    @Override
    public void c() {
        f_2.a((Activity) getContext(), Color.BLACK);
    }

    @Override
    public View a(Fragment fragment, ImageItem item, a presenter) {
        //视频条目使用单独的布局展示
        if (item.H()) {
            FrameLayout layout = new FrameLayout(getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            new g.s.a.g.f_2().a(layout, item, presenter, presenter.c(getContext()));
            return layout;
        }
        return super.a(fragment, item, presenter);
    }

    /**
     * The config, limit handler and selection list are kept, so changes to selectedItems here
     * change the caller's list.
     */
    @Override
    public void a(g.s.a.d.f.a pickerConfig, a limitHandler, g.s.a.j.a previewOptions, ArrayList<ImageItem> selectedItems) {
        this.pickerConfig = pickerConfig;
        this.limitHandler = limitHandler;
        this.selectedItems = selectedItems;
        initViews();
        bindClickListeners();
    }

    @SuppressLint("DefaultLocale")
    public final void bindClickListeners() {
        //选择按钮点击
        selectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an item that is already selected removes it; otherwise it is added
                // within the size limit.
                if (selectedItems.contains(currentItem)) {//移除已选择
                    selectedItems.remove(currentItem);
                } else {
                    // When the list is full, it only swaps to the current item if the config is
                    // d_2 with A() == 0; any other config shows the limit message and the tap does
                    // nothing.
                    if (selectedItems.size() >= pickerConfig.b()) {
                        //超出最大选择数量时，替换为当前图片或提示超出
                        if (!(pickerConfig instanceof d_2)
                                || !(((d_2) pickerConfig).A() == 0)) {
                            limitHandler.a(getContext(), pickerConfig.b());
                            return;
                        }

                        // Swap mode clears the list and keeps only the current item, so at most
                        // one item stays selected.
                        selectedItems.clear();
                        selectedItems.add(currentItem);
                        refreshSelectedIndex();
                        refreshCheckBox();
                        return;
                    }
                    // This check repeats the one above and cannot fail here; it only adds the item
                    // once.
                    if (!selectedItems.contains(currentItem)) {//加入
                        selectedItems.add(currentItem);
                        // The item stores the current page position when it is added.
                        currentItem.b(position);
                        //底部布局隐藏时调用d()
                        if (bottomLayout.getVisibility() == View.GONE) {
                            d();
                        }
                    }
                }
                refreshSelectedIndex();
            }
        });
        checkIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                b();
            }
        });
    }

    @Override
    public void d() {

    }

    public final void initViews() {

    }

    @Override
    public void a(int position, ImageItem currentMedia, int currentSelectedPos) {
        this.position = position;
        currentItem = currentMedia;

        boolean isSaveGIf = ((d_2) pickerConfig).A() == 0;
        if (currentItem.H() && isSaveGIf) {
            // For a video in A() == 0 mode, the old selection is cleared first, so the video
            // becomes the only selection.
            selectedItems.clear();
            // Since the list was just cleared, the last argument is always false.
            int result = e_2.a(currentItem, pickerConfig, selectedItems, selectedItems.contains(currentItem));
            // A non-zero result means the item failed a check; it is not added and the refresh
            // below is skipped.
            if (result != 0) {
                String message = e_2.a(getContext(), result, limitHandler, pickerConfig);
                if (message.length() > 0) {
                    limitHandler.a(new WeakReference<>(getContext()).get(), message);
                }
                return;
            }
            selectedItems.add(currentItem);
        }
        refreshCheckBox();
        refreshSelectedIndex();
    }

    @SuppressLint("DefaultLocale")
    public final void refreshSelectedIndex() {
        int index = selectedItems.indexOf(currentItem);
    }

    public final void refreshCheckBox() {

    }

}
