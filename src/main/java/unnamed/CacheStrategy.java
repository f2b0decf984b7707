/*
 * Annotation kept at runtime that picks a CacheImplementation, which is HASH_MAP when the cache
 * element is left out.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlinx.android.extensions.CacheImplementation;

@Retention(RetentionPolicy.RUNTIME)
public @interface CacheStrategy {
    CacheImplementation cache() default CacheImplementation.HASH_MAP;
}
