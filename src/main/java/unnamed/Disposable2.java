/*
 * A single-method contract for releasing an object through dispose().
 */
package unnamed;

public interface Disposable2 {
    void dispose();
}
