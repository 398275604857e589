package cn.lannenia.maybe.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.dialog.SelectDateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Registration's first step: the birthday picked on the date wheels is shown as "yyyy.MM.dd" and
 * handed to the next step as "yyyyMMdd" with the chosen sex.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterBirthdayTest {

    @Test
    public void pickedBirthdayIsShownAndHandedToTheNextStep() {
        // What a phone login of a new account hands on (LoginHelper).
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterFirstActivity.class)
                .putExtra("uid", 10001L).putExtra("login_type", "phone").putExtra("access_token", "token-1");
        ActivityController<RegisterFirstActivity> controller = Robolectric.buildActivity(RegisterFirstActivity.class, start).setup();
        RegisterFirstActivity page = controller.get();
        page.binding.ivFemale.performClick();
        page.binding.tvBirthday.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectDateDialog dialog = page.birthdayDialog;
        assertTrue(dialog.isShowing());
        dialog.wheelViewYear.setCurrentItem(2000 - 1940);
        dialog.wheelViewMonth.setCurrentItem(2);
        dialog.wheelViewDay.setCurrentItem(14);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // ButterKnife's click debouncer turns clicks back on through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2000.03.15", page.binding.tvBirthday.getText().toString());

        page.binding.tvNext.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegisterSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20000315", next.getStringExtra("birthday"));
        assertEquals(0, next.getIntExtra("sex", -1));
        assertEquals(10001L, next.getLongExtra("uid", 0));
        controller.pause().stop().destroy();
    }
}
