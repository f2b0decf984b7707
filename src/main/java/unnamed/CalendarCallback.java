/*
 * Single-method callback through which a picked calendar date is handed to its listener.
 */
package unnamed;

import com.haibin.calendarview.Calendar;

public interface CalendarCallback {

    void onCalendarPicked(Calendar calendar);
}
