/*
 * Converts any temporal value with LocalDateTime.from, which throws DateTimeException when the
 * conversion is unsupported.
 */
package unnamed;

import java.time.LocalDateTime;
import java.time.temporal.TemporalAccessor;

public final class LocalDateTimes {

  public static LocalDateTime toLocalDateTime(TemporalAccessor temporal) {
    return LocalDateTime.from(temporal);
  }
}
