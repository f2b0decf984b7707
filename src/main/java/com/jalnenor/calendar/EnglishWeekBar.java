/*
 * Builds a horizontal row of seven centred day labels, Sunday through Saturday, with the bar's
 * width shared equally among them.
 */
package com.jalnenor.calendar;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.WeekBar;

/** Week-day header of the calendars with English day names, Sunday first. */
public class EnglishWeekBar extends WeekBar {
    private static final String[] DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    public EnglishWeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (String day : DAYS) {
            TextView tv = new TextView(context);
            tv.setText(day);
            tv.setGravity(Gravity.CENTER);
            // A width of 0 with weight 1 splits the width evenly, so each label gets one seventh
            // however long its text is.
            addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
