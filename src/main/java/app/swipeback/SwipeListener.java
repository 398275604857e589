/*
 * Receives swipe progress, close and edge-touch events from a swipe layout.
 */
package app.swipeback;

public interface SwipeListener{
    void onScroll(float percentOffset, int pixelOffset);

    void onScrollToClose();

    void onEdgeTouch();

}
