/*
 * Marks methods as meant only for the library group; with source retention the annotation is
 * dropped at compile time.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
public @interface LibraryOnlyMethod {
}
