/*
 * Supplies ViewPager pages, one per SinglePromptList group, each holding a vertical RecyclerView
 * of tip titles or an empty-state layout. A page is inflated the first time its position is
 * requested and cached in views. Later instantiateItem calls re-add the same view, and destroyItem
 * only detaches it. Because of the cache, changes to a group's data after its page is built do not
 * show up. Tapping a tip row passes its TipContentsBean to the TipClickListener given to the
 * constructor.
 */
package app.ui.topicprompt;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.router.AppRouter;
import app.log.Logger;

import cn.lannenia.favo.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.lannenia.im.bean.keep.SingleTopicPrompt;

import java.util.List;

public class TopicPromptPagerAdapter extends PagerAdapter {

    // Page views are built once per position and reused
    public SparseArray<View> views;
    public List<SingleTopicPrompt.SinglePromptList> items;
    public TipClickListener listener;

    public TopicPromptPagerAdapter(List<SingleTopicPrompt.SinglePromptList> items, TipClickListener listener) {
        this.listener = listener;
        this.items = items;
        views = new SparseArray<>();
    }

    @Override
    public int getCount() {
        // items must be non-null; its size is the page count.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is keyed by its own view, which instantiateItem returns.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View childView = views.get(position);
        if (childView == null) {
            // Inflated with attachToRoot false, because the view is attached below whether it is
            // new or cached.
            childView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_recycler_view, container, false);
            try {
                RecyclerView recyclerView = childView.findViewById(R.id.recycler_view);
                LinearLayout emptyLl = childView.findViewById(R.id.empty_pick_ll);
                TextView emptyText = childView.findViewById(R.id.empty_txt);
                TextView addText = childView.findViewById(R.id.add_pick_txt);

                recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
                SingleTopicPrompt.SinglePromptList itemData = items.get(position);
                // A null or empty tip list shows the empty layout; only template-type groups offer
                // the add link, which routes to the sollatix message list.
                if (itemData.tip_contents == null || itemData.tip_contents.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLl.setVisibility(View.VISIBLE);
                    if (itemData.isTemplateType()) {
                        emptyText.setText(R.string.no_pickup_msg);
                        addText.setVisibility(View.VISIBLE);
                        addText.setOnClickListener(view -> AppRouter.navigateRoute("/me/sollatix_message_list", null));
                    } else {
                        emptyText.setText(R.string.empty_data);
                        addText.setVisibility(View.GONE);
                    }
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLl.setVisibility(View.GONE);
                    recyclerView.setAdapter(new TipContentAdapter(itemData.tip_contents,listener));
                }
            } catch (Exception e) {
                // Setup errors are logged only; the partly set-up page is still cached and shown.
                Logger.logError(e.getMessage());
            }
            views.put(position, childView);
        }
        // Both new and cached pages are added here, filling the pager in both directions.
        container.addView(childView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return childView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view so the cached copy can be re-added later, since a view cannot be
        // added to a container while it still has a parent.
        container.removeView((View) object);
    }

    /**
     * Binds each TipContentsBean's title into an item_topic row and forwards row clicks to the
     * shared listener.
     */
    public static class TipContentAdapter extends BaseQuickAdapter<SingleTopicPrompt.TipContentsBean, BaseViewHolder> {
        public final TipClickListener listener;

        public TipContentAdapter(List<SingleTopicPrompt.TipContentsBean> items,TipClickListener listener) {
            super(R.layout.item_topic, items);
            this.listener = listener;
        }

        @Override
        public void convert(BaseViewHolder helper, SingleTopicPrompt.TipContentsBean item) {
            ConstraintLayout rootView = helper.getView(R.id.cs_root);
            TextView contentText = helper.getView(R.id.tv_content);
            contentText.setText(item.title);
            rootView.setOnClickListener(view -> {
                // With a null listener, taps on a row do nothing.
                if (listener != null) {
                    listener.onTipClick(item);
                }
            });
        }
    }

    /**
     * Receives the tip tapped on any page; the same instance is shared by every page's adapter.
     */
    public interface TipClickListener {
        void onTipClick(SingleTopicPrompt.TipContentsBean item);
    }
}
