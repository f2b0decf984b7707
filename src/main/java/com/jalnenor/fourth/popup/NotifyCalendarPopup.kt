/*
 * Shows a bottom-sheet month calendar with marked dates, lets the user pick or clear one day, and
 * hands the result to selectCalendar on Confirm. onCreate marks every date in calendarList,
 * preselects the date parsed from selectedDateString, and wires the arrows, buttons and listeners.
 * The selection listener keeps three one-slot arrays in step: mCalendar is what Confirm reports,
 * mCurSelect is the day currently selected, and mLastCalendar starts as the caller's previous
 * selection so that tapping that day clears it. Selections the calendar makes without a click are
 * reset unless they match the preselected date.
 */
package com.jalnenor.fourth.popup

import android.content.Context
import android.view.View
import com.jalnenor.calendar.EnglishWeekBar
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.LayoutCalendarNotifyBinding
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import unnamed.AppLogger
import unnamed.DarkModeUtils

class NotifyCalendarPopup(
    context: Context,
    private val calendarList: ArrayList<Calendar>,
    private var mLastSelectedCalendar: Calendar?,
    private val selectedDateString: String,
    private val selectCalendar: (calendar: Calendar?) -> Unit
) : BottomPopupView(context) {

    /**
     * Each array holds one nullable Calendar at index 0, so the anonymous listener and the click
     * handlers share and reassign the same slot.
     */
    var mCurSelect: Array<Calendar?> = arrayOfNulls(1)
    var mCalendar: Array<Calendar?> = arrayOfNulls(1)
    var mLastCalendar: Array<Calendar?> = arrayOfNulls(1)

    override fun getImplLayoutId(): Int {
        return R.layout.layout_calendar_notify
    }

    override fun onCreate() {
        super.onCreate()
        val binding = LayoutCalendarNotifyBinding.bind(popupImplView)
        // Seeds the toggle-off check, so a later click on this date clears the selection instead
        // of selecting it.
        mLastCalendar[0] = mLastSelectedCalendar
        binding.calendarView.setWeekView(EnglishWeekBar::class.java)
        // Starts with no single selection, so only the preselect below or a user click can set
        // one.
        binding.calendarView.clearSingleSelect()
        applyTheme(binding)
        val curCalendar: Calendar?
        if (selectedDateString.isNotEmpty() && selectedDateString.contains("-")) {
            val list = selectedDateString.split("-")
            curCalendar = Calendar().apply {
                year = list[0].toInt()
                month = list[1].toInt()
                day = list[2].toInt()
            }
        } else {
            curCalendar = null
        }
        // Preselected date; a non-click selection matching it is accepted instead of being cleared
        var pendingCurCalendar = curCalendar

        // Every date in calendarList is marked through putMultiSelect; these marks are independent
        // of the three selection slots and are never reported to selectCalendar.
        calendarList.forEach { calendar ->
            binding.calendarView.putMultiSelect(calendar)
        }

        // The header starts at the calendar's current year and month with localized suffixes, and
        // onMonthChanged rewrites it on every page change.
        binding.tvYearMonth.text =
            binding.calendarView.curYear.toString() + context.getString(com.jalnenor.common_constant.R.string.calendar_year) + binding.calendarView.curMonth.toString() + context.getString(
                com.jalnenor.common_constant.R.string.calendar_month
            )
        binding.ivArrowLeft.setOnClickListener { v -> onPreClick(binding, v) }
        binding.ivArrowRight.setOnClickListener { v -> onNextClick(binding, v) }
        binding.tvCancel.setOnClickListener { v -> onCancelClick(v) }
        binding.tvConfirm.setOnClickListener { v -> onConfirmClick(v) }

        binding.calendarView.setOnMonthChangeListener { year, month ->
            onMonthChanged(
                binding,
                year,
                month
            )
        }
        // The listener must be attached before the scrollToCalendar call at the end of onCreate,
        // otherwise the preselected date's callback would not reach it.
        binding.calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            private fun resetCalendar(binding: LayoutCalendarNotifyBinding) {
                binding.calendarView.clearSingleSelect()
                binding.calendarView.update()
            }

            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                AppLogger.logDebug(
                    "NotifyCalendarPopup date selected: " +
                        calendar.year + "-" + calendar.month + "-" + calendar.day +
                        ", isClick=" + isClick + ", last=" + mLastCalendar[0]
                )
                // A non-click selection is kept only when it equals pendingCurCalendar, and only
                // once, because pending is cleared on the first match.
                if (!isClick) {
                    if (pendingCurCalendar == calendar) {
                        pendingCurCalendar = null
                        mCalendar[0] = calendar
                        mCurSelect[0] = mCalendar[0]
                        return
                    }
                    // The reset is posted rather than run inline, so the clear happens after the
                    // calendar finishes its current selection callback. The slots are cleared at
                    // once, so Confirm would report null.
                    binding.calendarView.post {
                        resetCalendar(binding)
                    }
                    mLastCalendar[0] = null
                    mCalendar[0] = null
                    mCurSelect[0] = null
                } else {
                    pendingCurCalendar = null
                    mCalendar[0] = calendar
                    // Tapping the currently selected day, or the caller's previous day still held
                    // in mLastCalendar, toggles it off and sets all three slots to null. For
                    // example, if the caller passed D and the user taps D, Confirm reports null;
                    // tapping E twice also ends with null.
                    if (isClick && (calendar == mLastCalendar[0] || calendar == mCurSelect[0])) {
                        binding.calendarView.clearSingleSelect()
                        binding.calendarView.update()
                        mLastCalendar[0] = null
                        mCalendar[0] = null
                        mCurSelect[0] = null
                        return
                    }
                    // Once a different day is picked, the caller's previous day no longer toggles
                    // anything.
                    mLastCalendar[0] = null
                    mCurSelect[0] = mCalendar[0]
                }
            }

            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }
        })

        // A selection the scroll reports during this call can still match pendingCurCalendar.
        // Pending is cleared right after, so any later non-click selection is reset instead of
        // kept.
        curCalendar?.run {
            binding.calendarView.scrollToCalendar(this.year, this.month, this.day)
            pendingCurCalendar = null
        }
    }

    /**
     * Resolves the colors from theme attributes and pushes them into the header, buttons, divider,
     * arrows and calendar. The calendar's setTextColor gets the primary color for its first two
     * arguments and the secondary color for the other three.
     */
    private fun applyTheme(binding: LayoutCalendarNotifyBinding) {
        val bgColor = DarkModeUtils.getThemeColor(context, R.attr.fourthColorDialogBackground)
        val primaryTextColor = DarkModeUtils.getThemeColor(context, R.attr.fourthColorDialogText)
        val secondaryTextColor = DarkModeUtils.getThemeColor(context, R.attr.fourthColorTextSecondary)
        val actionTextColor = DarkModeUtils.getThemeColor(context, R.attr.fourthColorDialogAction)
        val accentColor = DarkModeUtils.getThemeColor(context, R.attr.fourthColorAccent)
        val onAccentTextColor = DarkModeUtils.getThemeColor(context, R.attr.fourthColorTextOnAccent)

        binding.root.setBgColor(bgColor)
        binding.tvYearMonth.setTextColor(primaryTextColor)
        binding.tvCancel.setTextColor(actionTextColor)
        binding.tvConfirm.setTextColor(actionTextColor)
        binding.viewLine.setBackgroundColor(
            DarkModeUtils.getThemeColor(context, R.attr.fourthColorDialogDivider)
        )
        binding.ivArrowLeft.setColorFilter(primaryTextColor)
        binding.ivArrowRight.setColorFilter(primaryTextColor)

        binding.calendarView.setBackgroundColor(bgColor)
        binding.calendarView.setTextColor(
            primaryTextColor,
            primaryTextColor,
            secondaryTextColor,
            secondaryTextColor,
            secondaryTextColor
        )
        binding.calendarView.setSelectedColor(accentColor, onAccentTextColor, onAccentTextColor)
        binding.calendarView.setSchemeColor(accentColor, primaryTextColor, secondaryTextColor)
        binding.calendarView.setWeeColor(bgColor, primaryTextColor)
        // Called after setWeeColor, so the week bar is refreshed with the colors just set.
        binding.calendarView.updateWeekBar()
        AppLogger.logDebug("NotifyCalendarPopup theme applied")
    }

    private fun onPreClick(binding: LayoutCalendarNotifyBinding, view: View) {
        binding.calendarView.scrollToPre()
    }

    private fun onNextClick(binding: LayoutCalendarNotifyBinding, view: View) {
        binding.calendarView.scrollToNext()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * mCalendar is null when nothing was picked, a pick was toggled off, or a non-click selection
     * was reset; in both branches the callback runs before dismiss.
     */
    private fun onConfirmClick(view: View) {
        if (mCalendar[0] == null){
            selectCalendar.invoke(null)
            dismiss()
            return
        }

        if (mCalendar[0] != null) mCalendar[0]?.apply {
            selectCalendar.invoke(this)
        }
        dismiss()
    }

    /**
     * year and month come from the calendar's month-change callback, which also fires when the
     * arrow buttons page the calendar.
     */
    private fun onMonthChanged(binding: LayoutCalendarNotifyBinding, year: Int, month: Int) {
        AppLogger.logDebug("NotifyCalendarPopup month changed: $year-$month")
        binding.tvYearMonth.text =
            year.toString() + context.getString(com.jalnenor.common_constant.R.string.calendar_year) + month.toString() + context.getString(
                com.jalnenor.common_constant.R.string.calendar_month
            )
    }
}
