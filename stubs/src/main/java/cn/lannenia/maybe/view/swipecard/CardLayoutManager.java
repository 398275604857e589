// Stand-in for the swipe-card library (com.lin.cardlib, a RecyclerView card stack: CardSetting,
// OnSwipeCardListener, CardTouchHelperCallback, ReItemTouchHelper, CardLayoutManager; not served on
// Maven Central), which the app calls under renamed packages. The layout manager: the first cards of the list
// stacked in the middle, the first on top and each one beneath smaller and lower; it attaches the
// touch helper that swipes the top card.
package cn.lannenia.maybe.view.swipecard;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.lib.main.widget.card.CardSwipeManager;

public class CardLayoutManager extends RecyclerView.LayoutManager {
    private final ItemTouchHelper touchHelper;
    private final CardSwipeManager setting;

    public CardLayoutManager(ItemTouchHelper touchHelper, CardSwipeManager setting) {
        this.touchHelper = touchHelper;
        this.setting = setting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        touchHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        for (int position = Math.min(getItemCount(), setting.getShowCount()) - 1; position >= 0; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            int width = getDecoratedMeasuredWidth(card);
            int height = getDecoratedMeasuredHeight(card);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(card, left, top, left + width, top + height);
            float scale = 1 - position * setting.getCardScale();
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(position * setting.getCardTranslateDistance());
        }
    }
}
