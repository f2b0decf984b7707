/*
 * Repeatable runtime annotation for methods and constructors that carries a string array, with the
 * nested a as its container.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Repeatable(di8.a.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@py7(qualifier = b17.class)
public @interface di8 {

  // Has no default, so each use must supply it, as in @di8("x") or @di8({"x", "y"}).
  String[] value();

  @Documented
  @Retention(RetentionPolicy.RUNTIME)
  @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
  @py7(qualifier = b17.class)
  @interface a {

    di8[] value();
  }
}
