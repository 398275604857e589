/*
 * Carries the unlocked trend id; MakeFriendsFlowFragment hands it to its adapter.
 */
package app.events;

public class TrendUnlockedPayload {
    public long trendId;

    public TrendUnlockedPayload(long trendId) {
        this.trendId = trendId;
    }
}
