package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Time values for the track-list filter.
 */
object TimeConverter {

    /** The start of the filter range for a day picked in the calendar: that day as "yyyy-MM-dd". */
    @JvmStatic
    fun filterStartTime(timeInMillis: Long): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(timeInMillis))
    }
}
