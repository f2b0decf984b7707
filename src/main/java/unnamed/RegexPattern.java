package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.annotation.meta.When;

/**
 * Annotation to express an object is a {@code String} that compiles as a
 * regular expression.
 */
@Documented
@TypeQualifierNickname
@Retention(RetentionPolicy.RUNTIME)
@Syntax("RegEx")
public @interface RegexPattern {
    /**
     * Defines the parameter as a regular expression.
     *
     * @return When.{@code ALWAYS} represents a legal regex.
     */
    When when() default When.ALWAYS;

    class RegexValidator implements TypeQualifierValidator<RegexPattern> {
        @Override
        public When forConstantValue(RegexPattern data, Object object) {
            // Only String constants can qualify; any other type is reported as NEVER.
            if (!(object instanceof String)) {
                return When.NEVER;
            }

            try {
                // The pattern is compiled only to test its syntax and then discarded; any syntax
                // error yields NEVER.
                Pattern.compile((String) object);
            } catch (PatternSyntaxException pse) {
                return When.NEVER;
            }

            return When.ALWAYS;
        }
    }
}
