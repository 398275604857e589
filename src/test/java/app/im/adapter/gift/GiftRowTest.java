/*
 * Renders CHAT_TIP gift messages into the incoming gift row and checks the name, count, tip text
 * with its clickable span, and the reply button. The render helper builds the JSON with a chosen
 * gift_button value and wraps the parsed attachment in a P2P custom message and a NimMessageItem.
 * It then inflates the row and calls GiftRenderer.renderGift with a listener that writes any
 * clicked scheme into the caller's one-element array.
 */
package app.im.adapter.gift;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.chat.NimMessageItem;
import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CustomAttachParser;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A received gift message (CHAT_TIP) drawn in its chat row: name, count, the tip whose highlighted
 * part hands its scheme to the row's listener, and the reply button only when gift_button is 1.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftRowTest {

    /**
     * clicked is a one-element array so the listener lambda can write into it and the test can
     * read it afterwards.
     */
    private View render(Activity activity, int giftButton, String[] clicked) {
        // gift_tip_hl_parts marks "Rose back" inside the tip with a color and a schema; the single
        // entry is why exactly one span is expected.
        String json = "{\"msg_type\":\"CHAT_TIP\",\"msg_data\":{\"gift_button\":" + giftButton + ",\"gift\":{"
                + "\"name\":\"Rose\",\"gift_num\":3,\"icon\":\"\",\"gift_tip\":\"Send a Rose back\","
                + "\"gift_tip_hl_parts\":[{\"text\":\"Rose back\",\"color\":\"#FF3543\",\"schema\":\"wlmaybe://gift/send?uid=7\"}]}}}";
        NimMessageItem item = new NimMessageItem(MessageBuilder.createCustomMessage("peer", SessionTypeEnum.P2P,
                new CustomAttachParser().parse(json)));
        View row = LayoutInflater.from(activity).inflate(R.layout.list_item_message_gift_in, null);
        GiftRenderer.renderGift(activity, new DefaultViewHolder(row), item, false, url -> clicked[0] = url);
        return row;
    }

    @Test
    public void giftRowShowsTheGiftAndHandsOnItsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] clicked = new String[1];
        View row = render(activity, 1, clicked);
        assertEquals("Rose", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.gift_button_iv).getVisibility());
        TextView tips = row.findViewById(R.id.tv_tips);
        assertEquals("Send a Rose back", tips.getText().toString());
        // Spans are collected over the whole tip text, from 0 to its length.
        ClickableSpan[] links = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The span is clicked directly, without a touch event, and must pass the part's schema to
        // the listener.
        links[0].onClick(tips);
        assertEquals("wlmaybe://gift/send?uid=7", clicked[0]);

        // The same message with gift_button 0 must hide the reply button; clicked is reused but
        // not checked here.
        assertEquals(View.GONE, render(activity, 0, clicked).findViewById(R.id.gift_button_iv).getVisibility());
    }
}
