/*
 * Run-time type-qualifier annotation for numbers. Its checker reports When.ALWAYS for a value of
 * zero or more, and When.NEVER for a negative value or for anything that is not a Number.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifier(applicableTo = Number.class)
public @interface NonNegative {
  static class NonNegativeChecker implements TypeQualifierValidator<NonNegative> {

    @Override
    public When validate(NonNegative annotation, Object value) {
      if (!(value instanceof Number)) {
        return When.NEVER;
      }
      Number number = (Number) value;
      final double d = 0.0;
      final long j = 0L;
      final float f = 0.0f;
      // Long, Double and Float are compared in their own type. Every other Number, such as an
      // Integer or a Short, is read with intValue and compared to 0.
      if (number instanceof Long) {
        if (number.longValue() < j)
          return When.NEVER;
        else
          return When.ALWAYS;
      } else if (number instanceof Double) {
        if (number.doubleValue() < d)
          return When.NEVER;
        else
          return When.ALWAYS;
      } else if (number instanceof Float) {
        if (number.floatValue() < f)
          return When.NEVER;
        else
          return When.ALWAYS;
      }
      if (number.intValue() < 0 )
        return When.NEVER;
      else
        return When.ALWAYS;
    }
  }

  /**
   * By default the qualifier is declared to hold always.
   */
  When when() default When.ALWAYS;
}
