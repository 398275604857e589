/*
 * Checks that the pay-method adapter, when given no methods from the server, builds its list from
 * the pay_channel string saved in the start-up info. It also checks that a later refresh rebuilds
 * the list from the channels saved at that time. The saved InitInfoBean is the state the two
 * share, so each saveInitInfo must come before the refreshPayMethods that should see it.
 */
package cn.lannenia.maybe.my.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util2.InitConfig;
import cn.lannenia.common.bean.InitInfoBean;
import cn.lannenia.maybe.bean.PayMethodBean;

@RunWith(RobolectricTestRunner.class)
public class PayMethodAdapterTest {

    /** With no methods from the server, the built-in ones follow the start-up pay channels; the first one is chosen. */
    @Test
    public void builtInPayMethodsFollowThePayChannels() {
        InitInfoBean info = new InitInfoBean();
        // A single channel gives one built-in method; the comma-separated form further down gives
        // one method per name.
        info.pay_channel = "alipay";
        InitConfig.saveInitInfo(info);
        PayMethodAdapter adapter = new PayMethodAdapter(new ArrayList<>());

        adapter.refreshPayMethods(null);
        List<PayMethodBean> methods = adapter.getData();
        assertEquals(1, methods.size());
        assertEquals("alipay", methods.get(0).getMethod_type());
        assertTrue("the only method is chosen", methods.get(0).getSelected());

        info.pay_channel = "wx,alipay";
        InitConfig.saveInitInfo(info);
        // An empty list is treated the same as the earlier null: both fall back to the channels
        // saved in the start-up info.
        adapter.refreshPayMethods(new ArrayList<>());
        methods = adapter.getData();
        assertEquals(2, methods.size());
        // The list keeps the order of the channel string, so with "wx,alipay" wx lands at index 0
        // and is the one selected.
        assertEquals("wx", methods.get(0).getMethod_type());
        assertTrue(methods.get(0).getSelected());
        assertFalse("Alipay is not chosen beside WeChat", methods.get(1).getSelected());
    }
}
