package unnamed;

import com.haibin.calendarview.Calendar;

/**
 * The extended calendar's OK: the picked day and the start and end times chosen in its pickers.
 */
public interface DateRangeCallback {
    void onDateRangeSelected(Calendar calendar, String startTime, String endTime);
}
