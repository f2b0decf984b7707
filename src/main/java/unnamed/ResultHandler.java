/*
 * Adds nothing to Handler2; it only names that type for the same T.
 */
package unnamed;

public interface ResultHandler<T> extends Handler2<T> {

}
