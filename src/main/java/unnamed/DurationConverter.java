/*
 * Converts strings to java.time.Duration: isSupported accepts only the Duration class itself, and
 * parse reads ISO-8601 text such as "PT15M" for 15 minutes.
 */
package unnamed;

import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.ErrorWritingException;

import java.time.Duration;
import java.time.format.DateTimeParseException;

public class DurationConverter extends AbstractConverter {
   @Override
   public boolean isSupported(Class type) {
      return Duration.class == type;
   }

   @Override
   public Duration parse(String value) {
      try {
         return Duration.parse(value);
      } catch (DateTimeParseException e) {
         // Wraps the parse error as its cause and records the offending text under "value", so the
         // failure report shows the input.
         ErrorWritingException exception = new ConversionException("Cannot parse value as duration", e);
         exception.add("value", value);
         throw exception;
      }
   }
}
