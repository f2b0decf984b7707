/*
 * Callback that receives the one date confirmed in the calendar picker dialog.
 */
package cn.com.privemex.widgets.dialog.calendar;

import com.haibin.calendarview.Calendar;

public interface CalendarListener {

    void getValue(Calendar calendar);
}
