// Stand-in for the swipe-card library (com.lin.cardlib, a RecyclerView card stack: CardSetting,
// OnSwipeCardListener, CardTouchHelperCallback, ReItemTouchHelper, CardLayoutManager; not served on
// Maven Central), which the app calls under renamed packages. The touch callback: only the top card moves, left or
// right; a card swiped out leaves the list the adapter shows, and the listener hears of the drag, the
// card and an emptied stack.
package app.lib.main.widget.card;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardItemCallback<T> extends ItemTouchHelper.Callback {
    private final RecyclerView recyclerView;
    private final List<T> data;
    private final CardSwipeManager setting;

    public CardItemCallback(RecyclerView recyclerView, List<T> data, CardSwipeManager setting) {
        this.recyclerView = recyclerView;
        this.data = data;
        this.setting = setting;
    }

    @SuppressWarnings("unchecked")
    private CardSwipeListener<T> listener() {
        return (CardSwipeListener<T>) setting.getSwipeListener();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int swipe = viewHolder.getLayoutPosition() == 0 ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(0, swipe);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getLayoutPosition();
        if (position < 0 || position >= data.size()) return;
        T item = data.remove(position);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
        CardSwipeListener<T> listener = listener();
        if (listener == null) return;
        listener.onCardSwiped(viewHolder, item, direction);
        if (adapter == null || adapter.getItemCount() == 0) listener.onSwipeFinished();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        CardSwipeListener<T> listener = listener();
        if (listener != null && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            listener.onSwipe(viewHolder, dX, dY, dX < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT);
        }
    }
}
