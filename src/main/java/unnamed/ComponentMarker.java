/*
 * Runtime-retained annotation tied to ComponentClass through MarkerFor; its empty target list
 * permits it only as an element type inside other annotations.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MarkerFor(ComponentClass.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@ExperimentalApi4
@InternalUseMarker
public @interface ComponentMarker {}
