/*
 * Immutable pairing of a name with an integer count, held in public final fields.
 */
package unnamed;

public final class NameCountPair implements MarkerInterface {
   public final String name;
   public final int count;

   public NameCountPair(String name, int count) {
      this.name = name;
      this.count = count;
   }
}
