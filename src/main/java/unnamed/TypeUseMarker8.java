/*
 * Type-use and type-parameter annotation linked to LinkedQualifier; it has default class-file
 * retention, so it is absent at runtime.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@QualifierLink(LinkedQualifier.class)
@Target( { ElementType.TYPE_USE, ElementType.TYPE_PARAMETER } )
public @interface TypeUseMarker8 {
}
