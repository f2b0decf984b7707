/*
 * Formats a raw time zone offset in milliseconds as a signed two-digit hour count, such as "-05",
 * and drops any minutes.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.TimeZone;

public final class TimeZoneFormat {

    @NonNull
    public static final String formatOffset(int raw) {
        // Integer division truncates toward zero before the sign is split off: -19800000 ms gives
        // -330 minutes, then 330/60 = 5, so the result is "-05"; 3600000 gives "01".
        int offset = raw / (60 * 1000);

        String sign;
        if (offset < 0) {
            sign = "-";
            offset = -offset;
        } else {
            sign = "";
        }

        StringBuilder builder = new StringBuilder(9);
        builder.append(sign);
        appendTwoDigits(builder, offset / 60);
        String text = builder.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return text;
    }

    private static final void appendTwoDigits(StringBuilder builder, int n) {
        String hoursText = String.valueOf(n);
        // Pads to at least two digits; a value of 100 or more is written in full.
        int hourPad = 2 - hoursText.length();
        for (int i = 0; i < hourPad; i++) {
            builder.append('0');
        }
        builder.append(hoursText);
    }

    @NonNull
    public static final String formatDefaultOffset() {
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset leaves out daylight saving time.
        return formatOffset(tz.getRawOffset());
    }
}
