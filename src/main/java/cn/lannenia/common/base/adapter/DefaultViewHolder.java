/*
 * View holder for BaseQuickAdapter lists that routes child-view clicks to the adapter's
 * item-child-click listener. setAdapter stores the adapter so the click code can reach it.
 * addOnClickListener records each id and attaches one cached listener per id, which reports the
 * clicked view and its position with header rows subtracted.
 */
package cn.lannenia.common.base.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

@Keep
public class DefaultViewHolder extends BaseViewHolder {
    public BaseQuickAdapter mBaseQuickAdapter;
    /**
     * Holds one listener per view id, reused when the same id is added again.
     */
    public SparseArray<View.OnClickListener> mClickListenerSparseArray = new SparseArray<>();

    public DefaultViewHolder(View view) {
        super(view);
    }

    @Override
    public BaseViewHolder addOnClickListener(@IdRes final int... viewIds) {
        for (int viewId : viewIds) {
            // The id is recorded even when no view with that id exists in this holder.
            getChildClickViewIds().add(viewId);
            final View view = getView(viewId);
            if (view != null) {
                if (!view.isClickable()) {
                    // A view that is not clickable is made clickable so it receives touches.
                    view.setClickable(true);
                }
                View.OnClickListener listener = mClickListenerSparseArray.get(viewId);
                if (listener == null) {
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The adapter's listener is read at click time, so one set after
                            // binding still applies; setAdapter must have run before the first
                            // click.
                            if (mBaseQuickAdapter.getOnItemChildClickListener() != null) {
                                int position = getAdapterPosition();
                                // Clicks are ignored while the holder has no adapter position.
                                if (position == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                // Example: with one header, adapter position 3 is reported as data
                                // position 2.
                                position -= mBaseQuickAdapter.getHeaderLayoutCount();
                                mBaseQuickAdapter.getOnItemChildClickListener().onItemChildClick(mBaseQuickAdapter, v, position);
                            }
                        }
                    };
                    mClickListenerSparseArray.put(viewId, listener);
                }
                view.setOnClickListener(listener);
            }
        }
        return this;
    }

    @Override
    public BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        // Stored before delegating so the click listeners above can reach the adapter.
        this.mBaseQuickAdapter = adapter;
        return super.setAdapter(adapter);
    }
}
