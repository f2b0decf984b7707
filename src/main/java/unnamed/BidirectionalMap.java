/*
 * Keeps the same name pairs in two maps, serialized to real in reverseMap and real to serialized
 * in forwardMap. forwardMap is transient and is rebuilt from reverseMap.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class BidirectionalMap extends MapperBase {
  
  protected final Map reverseMap = new HashMap();
  
  protected transient Map forwardMap = new HashMap();

  public BidirectionalMap(Mapper wrapped) {
    super(wrapped);
  }

  public void addPair(String realName, String serializedName) {
    reverseMap.put(serializedName, realName);
    forwardMap.put(realName, serializedName);
  }
  
  Object rebuildForwardMap() {
    forwardMap = new HashMap();
    // If two serialized names share one real name, only one of them survives in forwardMap,
    // depending on HashMap iteration order.
    for (Object item : reverseMap.keySet()) {
      forwardMap.put(reverseMap.get(item), item);
    }
    return this;
  }

}
