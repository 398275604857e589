/*
 * Parses order-check JSON with the app's shared Gson and asserts success() over the id and status
 * cases.
 */
package cn.lannenia.maybe.bean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.json.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An order check succeeds only for a real order (id above 0) that is PAYED or CREATED.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckResultTest {

    /**
     * Uses the shared Gson rather than a new one, so whatever naming setup it carries applies here
     * too.
     */
    private static boolean success(String json) {
        return JsonUtils.getGson().fromJson(json, CheckResult.class).success();
    }

    @Test
    public void successNeedsAnOrderThatIsPayedOrCreated() {
        assertTrue(success("{\"order_id\":12,\"status\":\"PAYED\"}"));
        assertTrue(success("{\"order_id\":12,\"status\":\"CREATED\"}"));
        // A zero id fails even with PAYED, and the lowercase "payed" case below fails too, so the
        // status compare is case-sensitive.
        assertFalse(success("{\"order_id\":0,\"status\":\"PAYED\"}"));
        assertFalse(success("{\"order_id\":12,\"status\":\"CLOSED\"}"));
        assertFalse(success("{\"order_id\":12,\"status\":\"payed\"}"));
    }
}
