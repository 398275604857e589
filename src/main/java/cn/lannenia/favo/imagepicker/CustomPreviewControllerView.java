/*
 * Drives the image picker's preview screen. initData stores the config, the limit handler and the
 * shared selected list, then attaches the button listeners. onPageSelected records the shown item
 * and its page position for those listeners to use. The select button toggles the current item in
 * the shared list, swapping or refusing when the list is full, and the check icon leaves the
 * screen. Video items get their own full-size container, and in select mode 0 paging onto a video
 * replaces the whole selection with it. initData must run before any page is selected or tapped,
 * since the listeners and onPageSelected read the fields it sets.
 */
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

import com.ypx.imagepicker.bean.PickerItemDisableCode;
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PStatusBarUtil;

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

    /**
     * currentItem and position are set only in onPageSelected; selectedItems is the list passed to
     * initData, so changes made here act on the caller's list.
     */
    public ImageItem currentItem;
    public ArrayList<ImageItem> selectedItems;
    public com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig pickerConfig;
    public IPickerPresenter limitHandler;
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
    public void initView(View view) {
        bottomLayout = view.findViewById(cn.lannenia.favo.R.id.ypx_preview_bottom_content);
        checkIcon = view.findViewById(cn.lannenia.favo.R.id.ypx_iv_indicator_preview);
        completeView = view.findViewById(cn.lannenia.favo.R.id.ypx_select_complete);
        selectView = view.findViewById(cn.lannenia.favo.R.id.ypx_select);
        //当前未使用
        RecyclerView recyclerView = view.findViewById(cn.lannenia.favo.R.id.ypx_select_rv);
    }

    @Override
    public void setStatusBar() {
        PStatusBarUtil.fullScreenWithCheckNotch((Activity) getContext(), Color.BLACK);
    }

    @Override
    public View getItemView(Fragment fragment, ImageItem item, IPickerPresenter presenter) {
        //视频条目使用单独的布局展示
        if (item.isVideo()) {
            FrameLayout layout = new FrameLayout(getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            new com.ypx.imagepicker.helper.VideoViewContainerHelper().loadVideoView(layout, item, presenter, presenter.getUiConfig(getContext()));
            return layout;
        }
        return super.getItemView(fragment, item, presenter);
    }

    @Override
    public void initData(com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig pickerConfig, IPickerPresenter limitHandler, com.ypx.imagepicker.views.PickerUiConfig previewOptions, ArrayList<ImageItem> selectedItems) {
        this.pickerConfig = pickerConfig;
        this.limitHandler = limitHandler;
        this.selectedItems = selectedItems;
        // Listeners are bound once here, after the fields they read have been set.
        initViews();
        bindClickListeners();
    }

    @SuppressLint("DefaultLocale")
    public final void bindClickListeners() {
        //选择按钮点击
        selectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an already selected item only removes it, then refreshes the index.
                if (selectedItems.contains(currentItem)) {//移除已选择
                    selectedItems.remove(currentItem);
                } else {
                    // When the list is full, it only swaps to the current item if the config is
                    // a MultiSelectConfig in select mode 0; any other config shows the limit message and the tap does
                    // nothing.
                    if (selectedItems.size() >= pickerConfig.getMaxCount()) {
                        //超出最大选择数量时，替换为当前图片或提示超出
                        if (!(pickerConfig instanceof MultiSelectConfig)
                                || !(((MultiSelectConfig) pickerConfig).getSelectMode() == 0)) {
                            limitHandler.overMaxCountTip(getContext(), pickerConfig.getMaxCount());
                            return;
                        }

                        // For example, with a max of 9, nine items chosen and mode 0, the list
                        // becomes just the current item.
                        selectedItems.clear();
                        selectedItems.add(currentItem);
                        refreshSelectedIndex();
                        refreshCheckBox();
                        return;
                    }
                    if (!selectedItems.contains(currentItem)) {//加入
                        selectedItems.add(currentItem);
                        // The select index is the pager position, not the list slot: selecting the
                        // item on page 4 stores 4 even if it is the first item in the list.
                        currentItem.setSelectIndex(position);
                        //底部布局隐藏时调用singleTap()
                        if (bottomLayout.getVisibility() == View.GONE) {
                            singleTap();
                        }
                    }
                }
                refreshSelectedIndex();
            }
        });
        // The check icon does not toggle selection; it leaves the preview through onBackPressed.
        checkIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void singleTap() {

    }

    public final void initViews() {

    }

    @Override
    public void onPageSelected(int position, ImageItem currentMedia, int currentSelectedPos) {
        this.position = position;
        currentItem = currentMedia;

        // This cast means pickerConfig must be a MultiSelectConfig here, or the call throws
        // ClassCastException.
        boolean isSaveGIf = ((MultiSelectConfig) pickerConfig).getSelectMode() == 0;
        if (currentItem.isVideo() && isSaveGIf) {
            // For a video in select mode 0, the old selection is cleared first, so the video
            // becomes the only selection.
            selectedItems.clear();
            // The disable check runs against the now empty list, with the item marked unselected.
            // On a non-zero code the method returns before the refresh calls, leaving the
            // selection empty and showing the message only if it is non-empty.
            int result = PickerItemDisableCode.getItemDisableCode(currentItem, pickerConfig, selectedItems, selectedItems.contains(currentItem));
            if (result != 0) {
                String message = PickerItemDisableCode.getMessageFormCode(getContext(), result, limitHandler, pickerConfig);
                if (message.length() > 0) {
                    limitHandler.tip(new WeakReference<>(getContext()).get(), message);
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
        // indexOf gives -1 when the current item is not in the selection.
        int index = selectedItems.indexOf(currentItem);
    }

    public final void refreshCheckBox() {

    }

}
