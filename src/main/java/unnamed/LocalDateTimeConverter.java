/*
 * Converts LocalDateTime values to and from text for a converter interface: parsing accepts ISO
 * local date-time text, and formatting writes a fixed pattern that always includes seconds.
 */
package unnamed;

import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.ErrorWritingException;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;

public class LocalDateTimeConverter implements Converter2 {

    /**
     * The fraction prints 0 to 9 digits with trailing zeros dropped, so 500000000 nanoseconds
     * become .5 and zero nanoseconds print no decimal point.
     */
    private final static DateTimeFormatter FORMATTER = DateTimeFormatterBuilders.newBuilder()
            .appendPattern("uuuu-MM-dd'T'HH:mm:ss")
            .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true)
            .toFormatter();

    @Override
    public Object parse(String value) {
        try {
            return LocalDateTime.parse(value);
        } catch (DateTimeParseException e) {
            // The failure is rethrown as ConversionException carrying the rejected input under the
            // key value.
            ErrorWritingException err = new ConversionException("Cannot parse value as local date time", e);
            err.add("value", value);
            throw err;
        }
    }

    @Override
    public boolean isSupported(Class type) {
        return (LocalDateTime.class == type);
    }

    @Override
    public String format(Object value) {
        if (value == null) {
            return null;
        }
        LocalDateTime localDateTime = (LocalDateTime) value;
        return FORMATTER.format(localDateTime);
    }
}
