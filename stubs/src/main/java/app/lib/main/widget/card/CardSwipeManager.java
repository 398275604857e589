// Stand-in for the swipe-card library (com.lin.cardlib, a RecyclerView card stack: CardSetting,
// OnSwipeCardListener, CardTouchHelperCallback, ReItemTouchHelper, CardLayoutManager; not served on
// Maven Central), which the app calls under renamed packages. The stack's settings: how many cards show, how the
// cards beneath shrink and step down, and the swipe listener.
package app.lib.main.widget.card;

public class CardSwipeManager {
    private CardSwipeListener<?> listener;

    public int getShowCount() {
        return 3;
    }

    public float getCardScale() {
        return 0.1f;
    }

    public int getCardTranslateDistance() {
        return 14;
    }

    public void setSwipeListener(CardSwipeListener<?> listener) {
        this.listener = listener;
    }

    public CardSwipeListener<?> getSwipeListener() {
        return listener;
    }
}
