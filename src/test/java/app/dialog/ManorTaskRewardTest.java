package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CustomAttachParser;
import cn.lannenia.im.custom.command.ManorTaskRewardAttachment;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.my.ManorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ManorTaskRewardTest {

    /** The manor task reward command: the reward and its prop show, and the button leads to the manor and closes. */
    @Test
    public void theRewardShowsItsPropAndLeadsToTheManor() {
        // The parser returns a CommandAttachment whose getData is the typed attachment for this
        // msg_type. msg_data carries the title, description, button text, schema, funds and a
        // prop_info object with name and amount.
        CommandAttachment command = (CommandAttachment) new CustomAttachParser().parse("{\"msg_type\":\"MANOR_TASK_REWARD_DIALOG\","
                + "\"msg_data\":{\"title\":\"Task done\",\"award_desc\":\"You earned energy\",\"button_tips\":\"Go to my farm\","
                + "\"schema\":\"wlmaybe://manor/home?uid=7\",\"funds\":120,\"prop_info\":{\"name\":\"Energy\",\"amount\":\"x2\"}}}");
        // Started activities are recorded on the application's shadow, which is where the test
        // looks for the manor page after the click.
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ManorTaskRewardDialog dialog = new ManorTaskRewardDialog(host.get());
        dialog.showReward((ManorTaskRewardAttachment) command.getData());

        assertEquals("Task done", ((TextView) dialog.findViewById(R.id.title_txt)).getText().toString());
        assertEquals("You earned energy", ((TextView) dialog.findViewById(R.id.desc_txt)).getText().toString());
        // item_manor_energy is the prop row. It must be visible and show prop_info's amount "x2"
        // in its count_tv.
        View prop = dialog.findViewById(R.id.item_manor_energy);
        assertEquals(View.VISIBLE, prop.getVisibility());
        assertEquals("x2", ((TextView) prop.findViewById(R.id.count_tv)).getText().toString());
        dialog.findViewById(R.id.button_txt).performClick();
        assertFalse(dialog.isShowing());
        // The button's click must leave a ManorActivity start behind, taken from the schema in the
        // command.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ManorActivity.class.getName(), opened.getComponent().getClassName());
        host.pause().stop().destroy();
    }
}
