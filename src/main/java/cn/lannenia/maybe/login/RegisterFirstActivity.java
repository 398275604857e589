/*
 * First registration step: collects the user's gender and birthday, then forwards both, together
 * with the incoming extras, to RegisterSecondActivity. onCreate pre-fills the gender from the
 * WXUserInfoBean parcelled under "user_info" and sets a default birthday. The click handler and
 * the date dialog callback then update the shared gender, birthday and calendar fields. Both paths
 * end in updateNextButton, so the Next button's dimming follows those fields. A
 * LoginFlowFinishedPayload on the EventBus closes the screen once the later login steps are done.
 */
package cn.lannenia.maybe.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util2.JsonBuilder;
import app.core.time.DateUtils;
import app.util.toast.ToastUtils;
import app.tracking.EventTracker;
import app.ui.binding.ActivityRegistFirstBinding;
import app.dialog.DialogCallbackBase;
import app.events.LoginFlowFinishedPayload;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.WXUserInfoBean;
import cn.lannenia.maybe.dialog.SelectDateDialog;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 注册第一步 选择性别、填写出生日期
 */
public class RegisterFirstActivity extends BaseActivity implements View.OnClickListener {
    public ActivityRegistFirstBinding binding;

    // 0:女， 1：男
    public int gender = -1;
    /**
     * Date the picker opens on. It is set once in onCreate and the dialog callback never changes
     * it, so the picker reopens on the default date rather than on the last confirmed choice.
     */
    public Calendar calendar;
    /**
     * Birthday as yyyyMMdd text. It is filled with the default in onCreate before any click
     * listener is attached, so in practice only the gender check can block Next.
     */
    public String birthday;
    public SelectDateDialog birthdayDialog;
    /**
     * Incoming intent extras. They are extended with sex and birthday and forwarded as they are,
     * so whatever earlier screens put in travels on to the next step.
     */
    public Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegistFirstBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        extras = getIntent().getExtras();
        // Without extras the screen stays inert: no defaults, no click listeners and no EventBus
        // registration.
        if (extras == null) {
            return;
        }

        WXUserInfoBean userInfo = extras.getParcelable("user_info");
        if (userInfo != null) {
            // A user_info sex of "2" maps to 0 (female). Any other value, including null, maps to
            // 1 (male).
            gender =  "2".equals(userInfo.sex) ? 0 : 1;
            updateGenderViews();
        }

        calendar = DateUtils.parseToCalendar("1995.01.01", "1996.01.01", "yyyy.MM.dd");
        birthday = DateUtils.formatTime(calendar.getTimeInMillis(), "yyyyMMdd");

        // The default date is only a hint, so the field looks empty until a date is confirmed in
        // the picker.
        String dateText = DateUtils.formatTime(calendar.getTimeInMillis(), "yyyy.MM.dd");
        binding.tvBirthday.setHint(dateText);

        binding.includeTitleBar.btnBack.setOnClickListener(this);
        binding.ivMale.setOnClickListener(this);
        binding.ivFemale.setOnClickListener(this);
        binding.tvBirthday.setOnClickListener(this);
        binding.tvNext.setOnClickListener(this);

        EventTracker.trackPageEnter(mActivity, -131L, 10);
        // Registered last, so the LoginFlowFinishedPayload handler can finish this screen.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Tapping male while male is chosen switches to female; otherwise it selects male.
            // Once set, gender never goes back to -1.
            case R.id.iv_male:
                if (gender == 1) {
                    gender = 0;
                } else {
                    gender = 1;
                }
                updateGenderViews();
                break;
            // Mirror of the male case: from female it flips to male, otherwise it selects female.
            case R.id.iv_female:
                if (gender == 0) {
                    gender = 1;
                } else {
                    gender = 0;
                }
                updateGenderViews();
                break;
            case R.id.tv_birthday:
                showBirthdayPicker();
                break;
            case R.id.tv_next:
                // Next is only dimmed, never disabled, so these checks are what actually stop an
                // incomplete form.
                if (gender == -1) {
                    // 未选择用户性别;
                    ToastUtils.showToast(this, "请选择性别");
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtils.showToast(this, "请选择出生日期");
                    return;
                }

                JsonBuilder jsonBuilder = JsonBuilder.create();
                // Tracking uses "1" for male and "2" for female, the same codes as user_info. The
                // extras below carry the 0/1 gender int instead.
                jsonBuilder.put("sex", gender == 1 ? "1" : "2");
                EventTracker.track(mActivity, -131L, 10, "", jsonBuilder.getJson().toString(), "");

                //进入下一步;
                Intent intent = new Intent(this, RegisterSecondActivity.class);
                extras.putInt("sex", gender);
                extras.putString("birthday", birthday);
                intent.putExtras(extras);
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFlowFinishedPayload data) {
        finish();
    }

    /**
     * Any gender other than 1 is drawn as female, so this must run only after a choice is made.
     * Both callers set gender first.
     */
    public final void updateGenderViews() {
        boolean isMale = gender == 1;
        binding.ivMale.setBackgroundResource(isMale ? R.drawable.shape_s_5_ff3543 : 0);
        binding.ivMaleCheck.setVisibility(isMale ? View.VISIBLE : View.GONE);
        binding.ivFemale.setBackgroundResource(isMale ? 0 : R.drawable.shape_s_5_ff3543);
        binding.ivFemaleCheck.setVisibility(isMale ? View.GONE : View.VISIBLE);

        updateNextButton();
    }

    public final void updateNextButton() {
        // Full opacity only when gender and birthday are both set; otherwise 0.2 alpha.
        boolean enable = gender != -1 && !TextUtils.isEmpty(birthday);
        binding.tvNext.setAlpha(enable ? 1f : 0.2f);
    }

    public final void showBirthdayPicker() {
        if (birthdayDialog == null) {
            birthdayDialog = new SelectDateDialog(mActivity);
        }
        SelectDateDialog dialog = birthdayDialog;
        // The last selectable year is 16 years before the current one; for a current year Y the
        // range is 1940 to Y-16.
        int endYear = Calendar.getInstance().get(Calendar.YEAR) - 16;
        dialog.setYearRange(1940, endYear);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based and the dialog takes 1-based months, so January is passed as
        // 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        dialog.setDate(year, month, day);
        dialog.setCallback(new DialogCallbackBase() {
            @Override
            public void onConfirm(Object result) {
                if (result instanceof String) {
                    // The dialog returns the date as text in the yyyy年MM月dd日 pattern, which is
                    // parsed to epoch millis before the age check.
                    long value = DateUtils.parseTime((String) result, "yyyy年MM月dd日");
                    boolean bigEnough = DateUtils.isAdult(value);
                    // The year range reaches only 16 years back, so recent birth years can still
                    // be picked and are filtered here. A rejected date leaves the text, birthday
                    // and Next state unchanged.
                    if (bigEnough) {
                        String dateText = DateUtils.formatTime(value, "yyyy.MM.dd");
                        binding.tvBirthday.setText(dateText);
                        birthday = DateUtils.formatTime(value, "yyyyMMdd");
                        updateNextButton();
                    } else {
                        // 未成年提示
                        ToastUtils.showToast(mActivity, "不能小于18岁");
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public JSONObject getTrackProperties() {
        return EventTracker.pageProperties(-13L, 10);
    }
}
