// Stand-in for com.haibin:calendarview (not served on Maven Central): only the members the
// project calls. It keeps the shown month, the marked days and the selected day, draws the month
// as a grid of day numbers (Sunday first, no week bar) with the marked days and the selected day
// in their colours, and reports month changes and selections (a tapped day) to the listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

/**
 * Draws only the shown month, with no days of other months and no week bar, and keeps the marked
 * and selected days itself; no minimum or maximum date is enforced.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls it, because it has no date range.
         */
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
    private int textColor = 0xFF333333;
    private int selectedColor = 0xFF2A7FFF;
    private int selectedTextColor = 0xFFFFFFFF;
    private int schemeColor = 0xFFFFE0B2;
    private int schemeTextColor = 0xFF333333;
    private final LinearLayout grid;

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
        grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        redraw();
    }

    /** Lays out the shown month: one row of 7 cells a week, blank cells before the 1st and after the last day. */
    private void redraw() {
        grid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int cell = 0; cell < lead + days || cell % 7 != 0; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
            }
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setMinWidth(rowHeight); // cells keep apart when the view wraps its width
            row.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            int day = cell - lead + 1;
            if (day < 1 || day > days) continue;
            Calendar c = new Calendar();
            c.setYear(shownYear);
            c.setMonth(shownMonth);
            c.setDay(day);
            boolean isSelected = c.equals(selected);
            boolean marked = multiSelect.contains(c);
            view.setText(String.valueOf(day));
            view.setTypeface(null, marked ? Typeface.BOLD : Typeface.NORMAL);
            view.setTextColor(isSelected ? selectedTextColor : marked ? schemeTextColor : textColor);
            if (isSelected || marked) view.setBackgroundColor(isSelected ? selectedColor : schemeColor);
            view.setOnClickListener(v -> {
                selected = c;
                redraw();
                if (selectListener != null) selectListener.onCalendarSelect(c, true);
            });
        }
    }

    public int getCurYear() { return curYear; }

    public int getCurMonth() { return curMonth; }

    public int getCurDay() { return curDay; }

    /** Shows today's month and selects today. */
    public void scrollToCurrent() {
        scrollToCalendar(curYear, curMonth, curDay);
    }

    /**
     * Does nothing here, unlike the library, which draws its week view with the given class.
     */
    public void setWeekView(Class<?> cls) { }

    /**
     * Ignored here; the library replaces its week bar with the given class.
     */
    public void setWeekBar(Class<?> cls) { }

    public void putMultiSelect(Calendar... calendars) {
        for (Calendar c : calendars) {
            if (c != null) multiSelect.add(c);
        }
        redraw();
    }

    public void putMultiSelect(java.util.List<Calendar> calendars) {
        multiSelect.addAll(calendars);
        redraw();
    }

    public void clearSingleSelect() {
        selected = null;
        redraw();
    }

    public Calendar getSelectedCalendar() { return selected; }

    public void update() {
        redraw();
    }

    public void updateWeekBar() { }

    /**
     * Only curMonthTextColor is used here; the library also applies the other four colours.
     */
    public void setTextColor(int curDayTextColor, int curMonthTextColor, int otherMonthTextColor,
                             int curMonthLunarTextColor, int otherMonthLunarTextColor) {
        textColor = curMonthTextColor;
        redraw();
    }

    /**
     * selectedLunarTextColor is ignored here, because this stub draws no lunar text.
     */
    public void setSelectedColor(int selectedThemeColor, int selectedTextColor, int selectedLunarTextColor) {
        selectedColor = selectedThemeColor;
        this.selectedTextColor = selectedTextColor;
        redraw();
    }

    public void setSchemeColor(int schemeColor, int schemeTextColor, int schemeLunarTextColor) {
        this.schemeColor = schemeColor;
        this.schemeTextColor = schemeTextColor;
        redraw();
    }

    /**
     * Does nothing here; the library sets the week bar's background and text colours.
     */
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
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        selected = c;
        showMonth(year, month);
        if (selectListener != null) selectListener.onCalendarSelect(c, false);
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        redraw();
        if (changed && monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }
}
