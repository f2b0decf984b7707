/*
 * Abstract set that takes its size from getSize, which subclasses supply along with add. The size
 * method itself is final.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

@Since(version = "1.1")
public abstract class SizedSet<E> extends AbstractSet<E> implements Set<E>, DashCamSource {

  protected SizedSet() { }
  
  @Override
  public final int size() {
    return getSize();
  }

  @Override
  public abstract boolean add(E element);

  public abstract int getSize();

}
