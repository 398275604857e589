/*
 * A bottom-aligned dialog where the user picks a date on three linked wheels and gets it back as
 * formatted text. Callers set the year range and the first date through the chained setters before
 * the dialog is ready. onDialogReady then fills the wheels, and each year or month change rebuilds
 * the day wheel through updateDays so its length matches that month. The result is read from the
 * wheel positions; the year, month and day fields only seed the wheels.
 */
package cn.lannenia.maybe.dialog;

import android.content.Context;
import android.view.Gravity;

import butterknife.BindView;

import app.dialog.DialogEvent;
import app.core.main.dialog.WheelAdapter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.view.wheel.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker on three wheels (year, month, day); confirm hands on the date as "yyyy年MM月dd日".
 */
public class SelectDateDialog extends BaseDialog {
    @BindView(R.id.wheel_view_year)
    public WheelView wheelViewYear;
    @BindView(R.id.wheel_view_month)
    public WheelView wheelViewMonth;
    @BindView(R.id.wheel_view_day)
    public WheelView wheelViewDay;

    public int startYear = 1940;
    public int endYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * These are start values only and are not updated as the wheels move, so read the choice
     * through the getSelected methods.
     */
    public int year = endYear;
    public int month = 1;
    public int day = 1;

    public int visibleItemCount = 3;

    public SelectDateDialog(Context context) {
        super(context, R.style.dialog_bottom_anim, null);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_select_date;
    }

    public SelectDateDialog setYearRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        return this;
    }

    /**
     * month is 1-based.
     */
    public SelectDateDialog setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        return this;
    }

    @Override
    public void onDialogReady(DialogEvent event) {
        wheelViewYear.setDisabledIndexes(leftDisabledIndexes);
        wheelViewDay.setDisabledIndexes(rightDisabledIndexes);
        wheelViewYear.setAdapter(new WheelAdapter(context, startYear, endYear, "%d年"));
        wheelViewYear.setVisibleItems(visibleItemCount);
        // A year outside the range starts the wheel at the range's nearest end.
        wheelViewYear.setCurrentItem(Math.max(0, Math.min(year, endYear) - startYear));
        wheelViewMonth.setAdapter(new WheelAdapter(context, 1, 12, "%02d月"));
        wheelViewMonth.setVisibleItems(visibleItemCount);
        wheelViewMonth.setCurrentItem(month - 1);
        wheelViewDay.setVisibleItems(visibleItemCount);
        // Must run after the year and month wheels are positioned, because updateDays reads their
        // current items to size the day wheel.
        updateDays(day);

        // 年或月切换后按当月天数刷新日，超出的日落到月末
        wheelViewYear.addChangingListener((wheel, oldValue, newValue) -> updateDays(getSelectedDay()));
        wheelViewMonth.addChangingListener((wheel, oldValue, newValue) -> updateDays(getSelectedDay()));
    }

    public void updateDays(int selectedDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getSelectedYear(), getSelectedMonth() - 1, 1);
        // getActualMaximum counts leap years: February 2024 gives 29 days and February 2023 gives
        // 28.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        wheelViewDay.setAdapter(new WheelAdapter(context, 1, days, "%02d日"));
        // Clamps into 1..days: a 31 chosen in January becomes 28 after switching to February 2023,
        // and a day below 1 becomes 1.
        wheelViewDay.setCurrentItem(Math.max(1, Math.min(selectedDay, days)) - 1);
    }

    public int getSelectedYear() {
        // Wheel index 0 is startYear, so index 55 with the default start of 1940 is 1995.
        return startYear + wheelViewYear.getCurrentItem();
    }

    public int getSelectedMonth() {
        return wheelViewMonth.getCurrentItem() + 1;
    }

    public int getSelectedDay() {
        return wheelViewDay.getCurrentItem() + 1;
    }

    @Override
    public Object getResult() {
        // Locale.US keeps the digits ASCII whatever the device locale, e.g. 1995年01月01日.
        return String.format(Locale.US, "%04d年%02d月%02d日", getSelectedYear(), getSelectedMonth(), getSelectedDay());
    }
}
