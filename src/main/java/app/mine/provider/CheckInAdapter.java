/*
 * Shows a row of check-in records as tiles inside a RecyclerView, one tile per record in the list
 * passed to the constructor. Each bind fills the title, reward value and icon, then picks colors
 * and markers from the record's check-in status and from whether it has a tomorrow-receive value.
 * Taps on a tile are forwarded by adapter position to the single OnCheckInClickListener set
 * through setOnCheckInClickListener.
 */
package app.mine.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.CheckInfo;

import java.util.List;

public class CheckInAdapter extends RecyclerView.Adapter<CheckInAdapter.CheckInViewHolder> {

    /**
     * Used both to inflate tiles and to resolve color resources during binding.
     */
    public Context context;
    /**
     * Kept by reference, not copied, so the item count and binding follow the caller's current
     * list; it must not be null because getItemCount calls size on it.
     */
    public List<CheckInfo.CheckInRecordsBean> checkInList;
    /**
     * Called without a null check when a tile is clicked, so it has to be set before any tile can
     * be tapped.
     */
    public OnCheckInClickListener clickListener;

    public void setOnCheckInClickListener(OnCheckInClickListener onCheckInClickListener) {
        clickListener = onCheckInClickListener;
    }

    public CheckInAdapter(Context context, List<CheckInfo.CheckInRecordsBean> singleInfoBeans) {
        this.context = context;
        this.checkInList = singleInfoBeans;
    }

    @Override
    public void onBindViewHolder(CheckInViewHolder holder, int position) {
        CheckInfo.CheckInRecordsBean checkInRecord = checkInList.get(position);
        holder.getDayView().setText(checkInRecord.getTitle());
        holder.getNumView().setText(checkInRecord.getGift_package_value());
        holder.getIconView().loadDefault(checkInRecord.getIcon());

        // INVISIBLE rather than GONE keeps the marker's space, so tiles with and without it line
        // up the same way.
        if (!TextUtils.isEmpty(checkInRecord.getTomorrow_receive())){
            holder.getTomorrowView().setVisibility(View.VISIBLE);
        }else {
            holder.getTomorrowView().setVisibility(View.INVISIBLE);
        }

        // Status 1 and status 2 share the greyed background and text, and only status 1 shows the
        // select mark; any other value, for example 0, gets the highlighted background and text
        // colors with no mark.
        if (checkInRecord.getCheck_in_status() == 1) {//已经签到
            holder.getLayoutView().setBackgroundResource(R.drawable.shape_f4f4f4_r5);
            holder.getDayView().setTextColor(context.getResources().getColor(R.color.color_d3d3d3));
            holder.getNumView().setTextColor(context.getResources().getColor(R.color.color_d3d3d3));
            holder.getSelectView().setVisibility(View.VISIBLE);

        } else if (checkInRecord.getCheck_in_status() == 2) {//未开启
            holder.getLayoutView().setBackgroundResource(R.drawable.shape_f4f4f4_r5);
            holder.getDayView().setTextColor(context.getResources().getColor(R.color.color_d3d3d3));
            holder.getNumView().setTextColor(context.getResources().getColor(R.color.color_d3d3d3));
            holder.getSelectView().setVisibility(View.GONE);
        } else {
            holder.getLayoutView().setBackgroundResource(R.drawable.shape_feb800_r5);
            holder.getDayView().setTextColor(context.getResources().getColor(R.color.color_fea000));
            holder.getNumView().setTextColor(context.getResources().getColor(R.color.color_fea000));
            holder.getSelectView().setVisibility(View.GONE);
        }

        // The position is read from the holder at click time, so it stays correct if the tile has
        // moved since it was bound.
        holder.getLayoutView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onCheckInClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return checkInList.size();
    }

    @Override
    public CheckInViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the view itself while the parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_single_item, parent, false);
        return new CheckInViewHolder(view);
    }

    /**
     * Looks up the tile's child views once per inflated view, so rebinding does not search the
     * hierarchy again.
     */
    public static class CheckInViewHolder extends RecyclerView.ViewHolder {

        public final TextView dayView;
        public final TextView numView;
        public final NetImageView iconView;
        public final ImageView selectView;
        public final ConstraintLayout layoutView;
        public final ImageView tomorrowView;

        public CheckInViewHolder(View view) {
            super(view);
            dayView = view.findViewById(R.id.tv_single_day);
            numView = view.findViewById(R.id.tv_single_num);
            iconView = view.findViewById(R.id.iv_single_icon);
            selectView = view.findViewById(R.id.iv_single_select);
            layoutView = view.findViewById(R.id.ll_linear_single);
            tomorrowView = view.findViewById(R.id.iv_tomorrow);
        }

        public TextView getDayView() {
            return dayView;
        }

        public TextView getNumView() {
            return numView;
        }

        public NetImageView getIconView() {
            return iconView;
        }

        public ImageView getTomorrowView() {
            return tomorrowView;
        }

        public ConstraintLayout getLayoutView() {
            return layoutView;
        }

        public ImageView getSelectView() {
            return selectView;
        }
    }

    public interface OnCheckInClickListener {
        void onCheckInClick(int position);
    }
}
