package cn.lannenia.maybe.bean.func;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.json.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The private chat's pay rule as parsed from its chat info: need_pay 0 asks for payment, except
 * with the customer-service account; a one-key gift shows only with gifts in its list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatInfoTest {

    private static ChatInfo parse(String json) {
        return JsonUtils.getGson().fromJson(json, ChatInfo.class);
    }

    @Test
    public void payIsNeededUnlessPaidOrCustomerService() {
        assertTrue(parse("{\"need_pay\":0,\"user\":{\"uid\":12}}").needPay());
        assertFalse(parse("{\"need_pay\":1,\"user\":{\"uid\":12}}").needPay());
        assertFalse(parse("{\"need_pay\":0,\"user\":{\"uid\":4005674}}").needPay());
        assertTrue(parse("{\"one_key_gift\":{\"gift_list\":[{\"id\":3,\"name\":\"rose\"}]}}").hasOneKeyGift());
        assertFalse(parse("{\"one_key_gift\":{\"gift_list\":[]}}").hasOneKeyGift());
    }
}
