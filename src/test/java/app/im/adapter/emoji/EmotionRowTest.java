/*
 * Builds a VOICE_ROOM_EMOJI attachment from JSON with CustomAttachParser, inflates the emoji row,
 * and renders the same bean twice with EmotionRenderer. The bean's isFirst flag carries state
 * between the two renders. The first render shows the GIF view, hides the still image and clears
 * the flag, so the second render shows the still image.
 */
package app.im.adapter.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CustomAttachParser;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An emoji message (VOICE_ROOM_EMOJI) plays its animation only the first time its row is drawn;
 * drawn again, the row shows the still icon at once.
 */
@RunWith(RobolectricTestRunner.class)
public class EmotionRowTest {

    @Test
    public void animationPlaysOnceThenTheIconStays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommandAttachment attachment = (CommandAttachment) new CustomAttachParser().parse(
                "{\"msg_type\":\"VOICE_ROOM_EMOJI\",\"msg_data\":{\"nick\":\"Ann\",\"emoji\":{\"icon_url\":\"\","
                        + "\"ani_type\":\"GIF\",\"ani_url\":\"http://127.0.0.1:9/a.gif\",\"spec_icon_urls\":[\"x\"]}}}");
        ChatRoomEmojiAttachment bean = (ChatRoomEmojiAttachment) attachment.getData();
        // isFirst is set by hand so the first render takes the animation branch.
        bean.isFirst = true;
        View row = LayoutInflater.from(activity).inflate(R.layout.item_message_voice_room_emoji, null);

        EmotionRenderer.renderEmotion(activity, new DefaultViewHolder(row), bean);
        assertEquals(View.VISIBLE, row.findViewById(R.id.emotion_gif).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.emotion_iv).getVisibility());
        // Rendering clears isFirst, which is what sends the second render down the still-icon
        // path.
        assertFalse(bean.isFirst);

        // A new holder wraps the same row view, as when a recycled row is bound again.
        EmotionRenderer.renderEmotion(activity, new DefaultViewHolder(row), bean);
        assertEquals(View.VISIBLE, row.findViewById(R.id.emotion_iv).getVisibility());
    }
}
