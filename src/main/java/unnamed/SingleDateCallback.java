package unnamed;

import com.haibin.calendarview.Calendar;
import com.kongzue.dialog.v3.CustomDialog;

/**
 * The track calendar's OK: the open dialog (the receiver closes it when it likes) and the picked day.
 */
public interface SingleDateCallback {
    void onSingleDateSelected(CustomDialog dialog, Calendar calendar);
}
