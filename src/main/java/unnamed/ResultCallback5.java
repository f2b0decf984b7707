/*
 * Single-method callback that hands a result of type S to its implementer.
 */
package unnamed;

public interface ResultCallback5<S> {
    void onResult(S result);
}
