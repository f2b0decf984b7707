/*
 * Shares DateFormat instances through an ObjectPool, so each format or parse call borrows one
 * instance and returns it afterwards. Every borrowed instance is set to the configured time zone,
 * or to the JVM default when none was given.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PooledDateFormat {
    final String pattern;
    private final ObjectPool formatPool;
    private final TimeZone timeZone;

    private DateFormat acquireFormat() {
        // The zone is checked on every borrow, so a null timeZone follows later changes to the JVM
        // default.
        DateFormat format = (DateFormat) this.formatPool.acquire();
        TimeZone tz = this.timeZone;
        if (tz == null) {
            tz = TimeZone.getDefault();
        }
        if (!tz.equals(format.getTimeZone())) {
            format.setTimeZone(tz);
        }
        return format;
    }

    public String format(Date date) {
        DateFormat format = acquireFormat();
        try {
            return format.format(date);
        } finally {
            this.formatPool.release(format);
        }
    }

    public Date parse(String dateStr) throws ParseException {
        DateFormat format = acquireFormat();
        try {
            return format.parse(dateStr);
        } finally {
            this.formatPool.release(format);
        }
    }

    @Override
    public String toString() {
        return this.pattern;
    }

    public PooledDateFormat(String pattern, TimeZone timeZone, int maxIdle, int maxUse, boolean lenient) {
        // The locale defaults to English.
        this(pattern, timeZone, Locale.ENGLISH, maxIdle, maxUse, lenient);
    }

    public PooledDateFormat(String pattern, TimeZone timeZone, Locale locale, int maxIdle, int maxUse, boolean lenient) {
        this.pattern = pattern;
        this.timeZone = timeZone;
        this.formatPool = new ObjectPool(maxIdle, maxUse, new DateFormatFactory(this, locale, lenient));
    }
}
