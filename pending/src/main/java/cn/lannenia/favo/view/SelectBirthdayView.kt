/*
 * Three-wheel birthday picker with year, month and day wheels, each filled by a
 * CommonSelectAdapter range. The initial selection and the year bounds come from XML attributes in
 * init, or later from setSelectDate. setupWheels rebuilds the wheels from these values. Listeners
 * on the year and month wheels rebuild the day list through setDayCount when the month length
 * changes, such as February in a leap year against a common year. getDate ignores the stored
 * fields and reads the wheels' current items directly, returning them as yyyyMMdd.
 */
package cn.lannenia.favo.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cn.lannenia.favo.R
import cn.lannenia.favo.view.wheel.WheelView
import lib.app.base.time.TimeUtils
import lib.app.main.dialog.CommonSelectAdapter
import java.util.Calendar
import kotlin.math.min

class SelectBirthdayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Applied to all three wheels in init.
     */
    private val visibleItems = 3

    /**
     * These starting values are overwritten in init by the min_year and max_year attributes, which
     * default to 1970 and 2004.
     */
    private var minYear = 1940
    private var maxYear = 2010
    /**
     * Always true, so every adapter gets its unit format string.
     */
    private val showUnits = true

    private val yearFormat = "%s年"
    private var monthFormat = "%02d月"
    private var dayFormat = "%02d日"

    /**
     * Month and day are 1-based. These fields only seed the wheel positions in setupWheels and are
     * not updated when the user scrolls.
     */
    private var selectedYear = 0
    private var selectedMonth = 0
    private var selectedDay = 0

    init {
        inflate(context, R.layout.layout_select_birthday, this)
        findViewById<WheelView>(R.id.wv_year).setVisibleItems(visibleItems)
        findViewById<WheelView>(R.id.wv_month).setVisibleItems(visibleItems)
        findViewById<WheelView>(R.id.wv_day).setVisibleItems(visibleItems)

        // With no attributes set, the picker starts at 1995-01-01.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SelectBirthdayView, defStyle, 0)
        selectedYear = typedArray.getInteger(R.styleable.SelectBirthdayView_selected_year, 1995)
        selectedMonth = typedArray.getInteger(R.styleable.SelectBirthdayView_selected_month, 1)
        selectedDay = typedArray.getInteger(R.styleable.SelectBirthdayView_selected_day, 1)

        maxYear = typedArray.getInteger(R.styleable.SelectBirthdayView_max_year, 2004)
        minYear = typedArray.getInteger(R.styleable.SelectBirthdayView_min_year, 1970)

        // The values are already copied into fields, so the array can be recycled before
        // setupWheels runs.
        typedArray.recycle()
        setupWheels()
    }

    fun getDate(): String {
        val calendar = Calendar.getInstance()
        val yearWheel = findViewById<WheelView>(R.id.wv_year)
        val year = (yearWheel.adapter as CommonSelectAdapter).getItem(yearWheel.currentItem) as Int
        val monthWheel = findViewById<WheelView>(R.id.wv_month)
        val month = (monthWheel.adapter as CommonSelectAdapter).getItem(monthWheel.currentItem) as Int
        val dayWheel = findViewById<WheelView>(R.id.wv_day)
        val day = (dayWheel.adapter as CommonSelectAdapter).getItem(dayWheel.currentItem) as Int
        // Calendar months are 0-based, so for example wheel items 2000, 2, 29 give set(2000, 1,
        // 29) and "20000229". The time of day stays at the current time, and only the date is
        // formatted.
        calendar.set(year, month - 1, day)
        return TimeUtils.millis2String(calendar.timeInMillis, "yyyyMMdd")
    }

    fun setSelectDate(birthday: String?) {
        val calendar = Calendar.getInstance()
        // Only 10-character strings in the yyyy.MM.dd form, such as "2001.07.15", are parsed.
        // Null, empty or any other length falls back to 1995.01.01.
        if (birthday.isNullOrEmpty() || birthday.length <= 0 || birthday.length != 10) {
            calendar.timeInMillis = TimeUtils.string2Millis("1995.01.01", "yyyy.MM.dd")
        } else {
            calendar.timeInMillis = TimeUtils.string2Millis(birthday, "yyyy.MM.dd")
        }

        selectedYear = calendar.get(Calendar.YEAR)
        selectedMonth = calendar.get(Calendar.MONTH) + 1
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH)
        setupWheels()
    }

    /**
     * Rebuilds the day adapter with the new count and clamps the old index to the new last day.
     * For example, index 30 (the 31st) into a 28-day month becomes index 27.
     */
    private fun setDayCount(days: Int) {
        val dayWheel = findViewById<WheelView>(R.id.wv_day)
        val currentItem = dayWheel.currentItem
        val newDayItem = min(currentItem, days - 1)
        dayWheel.adapter =
            CommonSelectAdapter(context, 1, days, if (showUnits) dayFormat else "")
        dayWheel.currentItem = newDayItem
        // 调整越界后的item
        val offset: Int
        // In that example the offset passed to scroll is 28 - 30 = -2. When the old index still
        // fits, 0 is passed.
        if (currentItem > days - 1) {
            offset = days - currentItem
        } else {
            offset = 0
        }
        dayWheel.scroll(offset, 0)
    }

    private fun selectMonth() {
        // Months 1 to 12 map to index month - 1. Anything else selects index 0.
        if (selectedMonth > 0 && selectedMonth <= 12) {
            findViewById<WheelView>(R.id.wv_month).currentItem = selectedMonth - 1
        } else {
            findViewById<WheelView>(R.id.wv_month).currentItem = 0
        }
    }

    private fun selectYear() {
        // The year adapter starts at minYear, so 1995 with minYear 1970 gives index 25. A year
        // that is 0 or out of range selects minYear.
        if (selectedYear != 0 && selectedYear >= minYear && selectedYear <= maxYear) {
            findViewById<WheelView>(R.id.wv_year).currentItem = selectedYear - minYear
        } else {
            findViewById<WheelView>(R.id.wv_year).currentItem = 0
        }
    }

    /**
     * Applies the Gregorian leap rule, so 2000 and 2004 give 29 for February and 1900 gives 28.
     * Any month outside 1 to 12 falls into the February branch.
     */
    private fun getDaysInMonth(year: Int, month: Int): Int {
        when (month) {
            1, 3, 5, 7, 8, 10, 12 -> return 31
            4, 6, 9, 11 -> return 30
            else -> {
                return if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
                    29
                else
                    28
            }
        }
    }

    /**
     * The year and month adapters must be set before selectYear and selectMonth, and both wheels
     * must be positioned before refreshDays, because refreshDays reads their current items to size
     * the day list.
     */
    private fun setupWheels() {
        val yearAdapter =
            CommonSelectAdapter(context, minYear, maxYear, if (showUnits) yearFormat else "")
        findViewById<WheelView>(R.id.wv_year).adapter = yearAdapter

        val monthAdapter = CommonSelectAdapter(context, 1, 12, if (showUnits) monthFormat else "")
        findViewById<WheelView>(R.id.wv_month).adapter = monthAdapter

        findViewById<WheelView>(R.id.wv_year).addChangingListener(object :
            WheelView.OnChangingListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                val oldYear = yearAdapter.getItem(oldValue) as Int
                val newYear = yearAdapter.getItem(newValue) as Int

                val monthAdapter = findViewById<WheelView>(R.id.wv_month).adapter as CommonSelectAdapter
                val month = monthAdapter.getItem(findViewById<WheelView>(R.id.wv_month).currentItem) as Int
                // Only February changes length between years. For example, scrolling from 2000 to
                // 2001 with February selected gives 29 against 28, so setDayCount(28) runs.
                val oldDays = getDaysInMonth(oldYear, month)
                val newDays = getDaysInMonth(newYear, month)
                if (oldDays != newDays) {
                    setDayCount(newDays)
                }
            }
        })
        findViewById<WheelView>(R.id.wv_month).addChangingListener(object :
            WheelView.OnChangingListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                val year = yearAdapter.getItem(findViewById<WheelView>(R.id.wv_year).currentItem) as Int
                val monthAdapter = findViewById<WheelView>(R.id.wv_month).adapter as CommonSelectAdapter
                val oldMonth = monthAdapter.getItem(oldValue) as Int
                val newMonth = monthAdapter.getItem(newValue) as Int
                // For example, January to February 2001 gives 31 against 28 and shrinks the day
                // list, while January to March gives 31 against 31 and leaves it alone.
                val oldDays = getDaysInMonth(year, oldMonth)
                val newDays = getDaysInMonth(year, newMonth)
                if (oldDays != newDays) {
                    setDayCount(newDays)
                }
            }
        })

        selectYear()
        selectMonth()
        refreshDays()
        findViewById<WheelView>(R.id.wv_year)
            .setCenterSelectDrawable(ContextCompat.getDrawable(context, R.drawable.v_wv_year_item))
        findViewById<WheelView>(R.id.wv_month)
            .setCenterSelectDrawable(ContextCompat.getDrawable(context, R.color.color_transparent))
        findViewById<WheelView>(R.id.wv_day)
            .setCenterSelectDrawable(ContextCompat.getDrawable(context, R.drawable.v_wv_birthday_item))
    }

    private fun refreshDays() {
        val yearWheel = findViewById<WheelView>(R.id.wv_year)
        val year = (yearWheel.adapter as CommonSelectAdapter).getItem(yearWheel.currentItem) as Int
        val monthWheel = findViewById<WheelView>(R.id.wv_month)
        val month = (monthWheel.adapter as CommonSelectAdapter).getItem(monthWheel.currentItem) as Int
        val dayWheel = findViewById<WheelView>(R.id.wv_day)
        // The day count comes from the wheels' current year and month, not from the selected
        // fields.
        dayWheel.adapter = CommonSelectAdapter(
            context, 1, getDaysInMonth(year, month),
            if (showUnits) dayFormat else ""
        )

        // The bound check uses selectedYear and selectedMonth. A selectedDay of 31 with April
        // selected fails it and falls back to index 0, the 1st.
        if (selectedDay > 0 && selectedDay <= getDaysInMonth(selectedYear, selectedMonth)) {
            dayWheel.currentItem = selectedDay - 1
        } else {
            dayWheel.currentItem = 0
        }
    }
}
