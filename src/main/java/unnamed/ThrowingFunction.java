/*
 * Declares a one-method function that may throw a caller-chosen exception type.
 */
package unnamed;

public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
   TResult apply(TInput input) throws TException;
}
