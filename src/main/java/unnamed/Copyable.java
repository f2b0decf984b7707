/*
 * A ByteSource that is Cloneable and whose copy() returns another Copyable.
 */
package unnamed;

public interface Copyable extends ByteSource, Cloneable {
    Copyable copy();
}
