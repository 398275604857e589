/*
 * Renders the check-in card in the mine list: it styles the card by a session flag, shows the day
 * count, and builds a seven-column CheckInAdapter grid from the item's CheckInfo. A tap on a day
 * tile opens a SignDialog for that record and sends a click event carrying the one-based day.
 */
package app.mine.provider;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.SignDialog;
import app.userprofile.MineListItem;
import app.prefs.UserSession;
import app.util2.JsonBuilder;
import app.tracking.EventTracker;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.CheckInfo;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class CheckInProvider extends BaseItemProvider<MineListItem, DefaultViewHolder> {

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.layout_single_provider;
    }

    @Override
    public void convert(DefaultViewHolder helper, MineListItem item, int position) {
        // The background and title color pair switches on a session flag read at bind time, not on
        // the list item.
        if (UserSession.isQyUnlocked()) {
            helper.setBackgroundRes(R.id.co_layout, R.drawable.shape_white_50_r15);
            helper.setTextColor(R.id.tv_single_title, mContext.getResources().getColor(R.color.color_7E5507));
        } else {
            helper.setBackgroundRes(R.id.co_layout, R.drawable.shape_white_r10);
            helper.setTextColor(R.id.tv_single_title, mContext.getResources().getColor(R.color.color_333333));
        }
        final CheckInfo checkInfo = item.getCheckInfo();

        helper.setText(R.id.tv_single_title, "" + checkInfo.getCheck_in_days() + "");
        RecyclerView mRecyclerView = helper.getView(R.id.rv_single);
        // A new adapter and layout manager are attached on every bind, replacing any left on a
        // recycled view.
        CheckInAdapter mSingleAdapter = new CheckInAdapter(mContext, checkInfo.getCheck_in_records());
        // Seven columns per row; vertical scrolling is off so the grid does not scroll on its own
        // inside the outer list.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mSingleAdapter);
        mSingleAdapter.setOnCheckInClickListener(new CheckInAdapter.OnCheckInClickListener() {
            @Override
            public void onCheckInClick(int position) {
                new SignDialog(mContext).showCheckInRecord(checkInfo.getCheck_in_records().get(position));
                //打点
                JsonBuilder builder = JsonBuilder.create();
                // The day is one-based: a tap on position 0 is sent as "1", position 6 as "7".
                builder.put("day", "" + (position+1));
                EventTracker.trackClick(mContext, -180L, 6, builder.getJson().toString());
            }

        });
    }


}
