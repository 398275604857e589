package app.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CustomAttachParser;
import cn.lannenia.im.custom.command.ProfileGuideAttachment;
import cn.lannenia.maybe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.Screen;

/**
 * The call guide a profile guide command shows over the page: the user's cover, name and tip with the voice and video
 * call buttons the command allows, drawn as a person sees it; its close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ProfileGuidePopupTest {

    @Test
    public void theGuideShowsTheUserAndTheCallButtonsAndCloses() {
        CommandAttachment command = (CommandAttachment) new CustomAttachParser().parse("{\"msg_type\":\"PROFILE_GUIDE_CALL\","
                + "\"msg_data\":{\"nick\":\"Mia\",\"remind_tip\":\"She is online, say hello\",\"audio_call\":1,\"video_call\":1,"
                + "\"direct_call_uid\":7}}");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        ProfileGuidePopup popup = new ProfileGuidePopup(activity);
        popup.showGuide((ProfileGuideAttachment) command.getData());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());

        // The popup is a square window as wide as the screen at the top of the page.
        View window = popup.getContentView().getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(popup.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(popup.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, popup.getWidth(), popup.getHeight());
        Screen.save(window, "profile_guide");
        Screen.assertUsable(window, R.id.cover_img, R.id.close_img, R.id.nick_txt, R.id.tip_txt, R.id.call_audio_ll,
                R.id.call_audio_txt, R.id.call_video_ll, R.id.call_video_txt);
        popup.getContentView().findViewById(R.id.close_img).performClick();
        assertFalse(popup.isShowing());
        controller.pause().stop().destroy();
    }
}
