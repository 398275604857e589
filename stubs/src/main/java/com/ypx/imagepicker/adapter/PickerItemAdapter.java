// Stand-in for YImagePicker (com.ypx.imagepicker): the picker grid's adapter: one cell a listed
// item, each the view the presenter's ui config provides.
package com.ypx.imagepicker.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.base.PickerItemView;

import java.util.List;

/**
 * This stub is a BaseAdapter for AbsListView grids, whereas YImagePicker's adapter is a
 * RecyclerView adapter.
 */
public class PickerItemAdapter extends BaseAdapter {
    private final List<ImageItem> items;
    private final IPickerPresenter presenter;
    private final PickerUiConfig uiConfig;
    private final int size;

    public PickerItemAdapter(List<ImageItem> items, IPickerPresenter presenter, PickerUiConfig uiConfig, int size) {
        this.items = items;
        this.presenter = presenter;
        this.uiConfig = uiConfig;
        this.size = size;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PickerItemView view = convertView != null ? (PickerItemView) convertView
                : uiConfig.getPickerUiProvider().getItemView(parent.getContext());
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.initItem(items.get(position), presenter, uiConfig, size);
        return view;
    }
}
