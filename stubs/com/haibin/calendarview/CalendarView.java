// Stand-in for com.haibin:calendarview (not served on Maven Central): only the members the
// project calls. It keeps the shown month, the marked days and the selected day and reports
// month changes and selections to the listeners; it draws no month grid.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final Set<Calendar> multiSelect = new HashSet<>();
    private Calendar selected;
    private int curYear;
    private int curMonth;
    private int curDay;
    private int shownYear;
    private int shownMonth;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
    }

    public int getCurYear() { return curYear; }

    public int getCurMonth() { return curMonth; }

    public int getCurDay() { return curDay; }

    /** Shows today's month and selects today. */
    public void scrollToCurrent() {
        scrollToCalendar(curYear, curMonth, curDay);
    }

    public void setWeekView(Class<?> cls) { }

    public void setWeekBar(Class<?> cls) { }

    public void putMultiSelect(Calendar... calendars) {
        for (Calendar c : calendars) {
            if (c != null) multiSelect.add(c);
        }
    }

    public void putMultiSelect(java.util.List<Calendar> calendars) {
        multiSelect.addAll(calendars);
    }

    /** The marked days, in date order. */
    public java.util.List<Calendar> getMultiSelectCalendars() {
        java.util.List<Calendar> list = new java.util.ArrayList<>(multiSelect);
        java.util.Collections.sort(list);
        return list;
    }

    public void clearSingleSelect() {
        selected = null;
    }

    public Calendar getSelectedCalendar() { return selected; }

    public void update() {
        invalidate();
    }

    public void updateWeekBar() { }

    public void setTextColor(int curDayTextColor, int curMonthTextColor, int otherMonthTextColor,
                             int curMonthLunarTextColor, int otherMonthLunarTextColor) { }

    public void setSelectedColor(int selectedThemeColor, int selectedTextColor, int selectedLunarTextColor) { }

    public void setSchemeColor(int schemeColor, int schemeTextColor, int schemeLunarTextColor) { }

    public void setWeeColor(int weekBackground, int weekTextColor) { }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void scrollToPre() {
        showMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1);
    }

    public void scrollToNext() {
        showMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth == 12 ? 1 : shownMonth + 1);
    }

    public void scrollToCalendar(int year, int month, int day) {
        showMonth(year, month);
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        selected = c;
        if (selectListener != null) selectListener.onCalendarSelect(c, false);
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        if (changed && monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }
}
