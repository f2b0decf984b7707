/*
 * Runtime annotation for methods and constructors that carries an array of strings. It is
 * repeatable, so several uses on one element are gathered into the nested Container. Container's
 * targets, retention and QualifierAnnotation match those of QualifiedValues, as Java requires for
 * a valid container.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ApiMarker
@Repeatable(QualifiedValues.Container.class)
@Documented
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@QualifierAnnotation(qualifier = QualifierType.class)
@Retention(RetentionPolicy.RUNTIME)
public @interface QualifiedValues {
    String[] value();

    /**
     * Container for repeated {@link QualifiedValues} annotations.
     */
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @QualifierAnnotation(qualifier = QualifierType.class)
    @ApiMarker
    @interface Container {
        QualifiedValues[] value();
    }
}
