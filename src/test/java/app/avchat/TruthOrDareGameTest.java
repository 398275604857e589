/*
 * Drives TruthOrDareGame through an EmoticonListener that records only swap calls. It checks the
 * own pick and the state after it, then the peer's pick and the result state. Last, it checks
 * compareIndexes on winning, losing and tied pairs.
 */
package app.avchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.emoticon.EmoticonListener;
import cn.lannenia.common.bean.EmoticonBean;
import cn.lannenia.im.bean.keep.AvChatGameInfoBean;
import cn.lannenia.im.bean.keep.IMUserInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rock-paper-scissors in a call: the option tapped becomes the own pick (its index and spec icon),
 * the round is decided once the peer's pick is in, and scissors beats paper, rock beats scissors,
 * paper beats rock.
 */
@RunWith(RobolectricTestRunner.class)
public class TruthOrDareGameTest {

    @Test
    public void tappedOptionIsTheOwnPickAndTheRoundEndsWithBoth() {
        // Each entry holds swap's current, target and finished arguments, in call order.
        List<Object[]> swaps = new ArrayList<>();
        EmoticonListener view = new EmoticonListener() {
            @Override public void clear() { }
            @Override public void replace(int index, EmoticonBean current, EmoticonBean target) { }
            @Override public void swap(EmoticonBean current, EmoticonBean target, boolean finished) {
                swaps.add(new Object[] {current, target, finished});
            }
            @Override public void refresh() { }
        };
        TruthOrDareGame game = new TruthOrDareGame(view, new IMUserInfo());
        // The spec icons are listed as scissors, rock, paper, which gives them indexes 0, 1 and 2.
        EmoticonBean finger = new Gson().fromJson(
                "{\"icon_url\":\"finger\",\"ani_type\":\"GIF\",\"spec_icon_urls\":[\"scissors\",\"rock\",\"paper\"]}", EmoticonBean.class);
        game.handleConfirm();
        // Option 2 makes the own pick index 2, whose spec icon is paper.
        game.selectOption(2, new IMUserInfo(), new AvChatGameInfoBean(finger, null, true, null));
        EmoticonBean mine = (EmoticonBean) swaps.get(0)[0];
        assertEquals(2, mine.index);
        assertEquals("paper", mine.icon_url);
        // With only the own pick in, the swap is not final and the game stays in its select state.
        assertEquals(false, swaps.get(0)[2]);
        assertSame(game.getSelectState(), game.getState());

        EmoticonBean peer = new Gson().fromJson("{\"index\":1,\"icon_url\":\"rock\"}", EmoticonBean.class);
        // The peer's pick (index 1, rock) completes the round, so the second swap is marked
        // finished.
        game.sendEmoticons(null, peer);
        assertEquals(true, swaps.get(1)[2]);
        assertSame(game.getResultState(), game.getState());

        // compareIndexes(a, b) gives 1 when a beats b. 0 scissors beats 2 paper, 1 rock beats 0
        // scissors, and 2 paper beats 1 rock. Paper against scissors gives -1, and equal picks
        // give 0.
        assertEquals(1, game.compareIndexes(0, 2));
        assertEquals(1, game.compareIndexes(1, 0));
        assertEquals(1, game.compareIndexes(2, 1));
        assertEquals(-1, game.compareIndexes(2, 0));
        assertEquals(0, game.compareIndexes(1, 1));
    }
}
