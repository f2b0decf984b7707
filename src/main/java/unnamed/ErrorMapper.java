/*
 * Gives, for each throwable class, a function that maps one throwable to another.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class ErrorMapper {
    public abstract Function1<Throwable, Throwable> createMapper(Class<? extends Throwable> obj);
}
