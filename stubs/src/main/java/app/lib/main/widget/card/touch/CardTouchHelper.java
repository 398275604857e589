// Stand-in for the swipe-card library (com.lin.cardlib, a RecyclerView card stack: CardSetting,
// OnSwipeCardListener, CardTouchHelperCallback, ReItemTouchHelper, CardLayoutManager; not served on
// Maven Central), which the app calls under renamed packages. The touch helper that drags and swipes the top card.
package app.lib.main.widget.card.touch;

import androidx.recyclerview.widget.ItemTouchHelper;

public class CardTouchHelper extends ItemTouchHelper {
    public CardTouchHelper(Callback callback) {
        super(callback);
    }
}
