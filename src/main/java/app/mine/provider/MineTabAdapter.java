/*
 * Shows a grid of tab shortcuts, one cell per UserTabItem, with icon, title, icon tint and new
 * marker. A tap reports the bound position to the OnTabClickListener, which the caller uses to
 * index the same list.
 */
package app.mine.provider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.UiUtils;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.UserTabItem;

import java.util.List;

public class MineTabAdapter extends RecyclerView.Adapter<MineTabAdapter.TabViewHolder> {
    public OnTabClickListener tabClickListener;
    /**
     * Held by reference; getItemCount calls size on it, so it must not be null even though binding
     * checks for null.
     */
    public List<UserTabItem> items;
    public Context context;


    public MineTabAdapter(Context context, List<UserTabItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final TabViewHolder holder, final int position) {
        // Returns with the cell left unbound when the list is empty or the entry is null.
        if (items == null || items.size() == 0) {
            return;
        }
        final UserTabItem item = items.get(position);
        if (item == null) {
            return;
        }
        holder.getIconView().loadDefault(item.icon);
        holder.getTitleView().setText(item.title);
        // The parsed color only tints the icon; the title keeps the layout's color, and 0 clears
        // any tint left from a recycled cell.
        int titleTextColor = UiUtils.parseColorSafe(item.title_rgb);
        if (titleTextColor!=0){
            holder.getIconView().setImageTintList(ColorStateList.valueOf(titleTextColor));
        }else {
            holder.getIconView().setImageTintList(null);
        }
        // Only exactly 1 shows the marker; for example a red_dot of 2 leaves it hidden.
        if (item.red_dot == 1) {
            holder.getNewView().setVisibility(View.VISIBLE);
        } else {
            holder.getNewView().setVisibility(View.GONE);
        }
        // The lambda captures the position passed to this bind, and with no listener set a tap
        // does nothing.
        holder.itemView.setOnClickListener(view -> {
            if (tabClickListener != null) {
                tabClickListener.onTabClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_item_list, parent, false);
        return new TabViewHolder(view);
    }

    //点击回调
    public void setOnTabClickListener(OnTabClickListener itemClick) {
        this.tabClickListener = itemClick;
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * Non-static inner class, so every holder keeps a reference to its adapter.
     */
    public class TabViewHolder extends RecyclerView.ViewHolder {

        public final NetImageView iconView;
        public final TextView titleView;
        public final TextView newView;

        public TabViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_item_icon);
            titleView = itemView.findViewById(R.id.tv_item_title);
            newView = itemView.findViewById(R.id.tv_new);
        }

        public NetImageView getIconView() {
            return iconView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getNewView() {
            return newView;
        }
    }
}
