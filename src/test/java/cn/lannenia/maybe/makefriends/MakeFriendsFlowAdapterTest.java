package cn.lannenia.maybe.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.events.TrendUnlockedPayload;
import app.events.DurationFlagsPayload;
import app.events.IdTextPayload;

import cn.lannenia.maybe.bean.MakeFriendsItemBean;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The flow's rows follow what happens elsewhere: a pick-up turns that user's row into a chat and ends
 * its pick-up recommendation (every row's, once no pick-up task is left), a paid trend unlocks its
 * pictures, a changed avatar dress reaches the user's row.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeFriendsFlowAdapterTest {

    static MakeFriendsItemBean row(long uid, long trendId) {
        return new Gson().fromJson("{\"uid\":" + uid + ",\"nick\":\"u" + uid + "\",\"recommend_pick_up\":true,"
                + "\"medias\":[{\"trend_id\":" + trendId + ",\"url\":\"p\",\"resource_type\":\"PICTURE\"}]}",
                MakeFriendsItemBean.class);
    }

    @Test
    public void rowsFollowPickUpsTrendUnlocksAndDressChanges() {
        MakeFriendsFlowAdapter adapter = new MakeFriendsFlowAdapter("交友");
        List<MakeFriendsItemBean> rows = new ArrayList<>(List.of(row(1, 11), row(2, 12), row(3, 13)));
        adapter.setNewData(rows);

        adapter.onPickUpEvent(new DurationFlagsPayload(2, true, true));
        assertTrue(rows.get(1).getPick_up());
        assertFalse(rows.get(1).getRecommend_pick_up());
        assertTrue(rows.get(0).getRecommend_pick_up());
        assertFalse(rows.get(0).getPick_up());

        adapter.clearRecommendPickUp(false, 0);
        assertFalse(rows.get(0).getRecommend_pick_up());
        assertFalse(rows.get(2).getRecommend_pick_up());

        adapter.onTrendUnlockEvent(new TrendUnlockedPayload(13));
        assertTrue(rows.get(2).getMedias().get(0).unlock);
        assertFalse(rows.get(0).getMedias().get(0).unlock);

        adapter.onAvatarDressEvent(new IdTextPayload(1, "crown"));
        assertEquals("crown", rows.get(0).getAvatar_dress());
        assertEquals(null, rows.get(1).getAvatar_dress());
    }
}
