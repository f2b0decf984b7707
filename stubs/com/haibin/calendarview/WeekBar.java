// Stand-in for com.haibin:calendarview (not served on Maven Central): the week-day header row
// custom week bars extend.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
    }
}
