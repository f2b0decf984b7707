/*
 * Abstract base keeping the TouchTracker passed at construction, for subclasses' use.
 */
package unnamed;

public abstract class DataHolder {
   protected TouchTracker source;

   public DataHolder(TouchTracker source) {
      this.source = source;
   }

}
