// Stand-in for the swipe-card library (com.lin.cardlib, a RecyclerView card stack: CardSetting,
// OnSwipeCardListener, CardTouchHelperCallback, ReItemTouchHelper, CardLayoutManager; not served on
// Maven Central), which the app calls under renamed packages. The listener of a card stack: a card being dragged,
// a card swiped out (with its item and direction), and the stack emptied.
package app.lib.main.widget.card;

import androidx.recyclerview.widget.RecyclerView;

public interface CardSwipeListener<T> {
    boolean onSwipe(RecyclerView.ViewHolder viewHolder, float dx, float dy, int direction);

    void onCardSwiped(RecyclerView.ViewHolder viewHolder, T data, int direction);

    void onSwipeFinished();
}
