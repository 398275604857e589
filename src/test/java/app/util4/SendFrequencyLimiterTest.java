package app.util4;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.json.JsonUtils;

import cn.lannenia.maybe.bean.func.SendMsgFrequency;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message send limit: the count that fills the window starts a cooldown during which sends are
 * refused, a restart (a new limiter over the stored times) resumes it, and after it sends pass again.
 */
@RunWith(RobolectricTestRunner.class)
public class SendFrequencyLimiterTest {

    @Test
    public void limitCooldownSurvivesARestartAndEnds() {
        Context context = RuntimeEnvironment.getApplication();
        SendMsgFrequency limit = JsonUtils.fromJson(
                "{\"time_period\":60,\"msg_cnt_limit\":3,\"cooling_time\":30,\"tip\":\"slow down\"}", SendMsgFrequency.class);
        SendFrequencyLimiter limiter = new SendFrequencyLimiter();
        assertFalse(limiter.checkFrequency(context, limit));
        assertFalse(limiter.checkFrequency(context, limit));
        assertFalse(limiter.checkFrequency(context, limit));
        assertTrue(limiter.checkFrequency(context, limit));

        limiter.cooldownTimer.cancel();
        SendFrequencyLimiter restarted = new SendFrequencyLimiter();
        assertTrue(restarted.checkFrequency(context, limit));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(restarted.checkFrequency(context, limit));
    }
}
