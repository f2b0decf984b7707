package unnamed;

public final class EmptyArrays {
   public static final <T> T[] emptyArray() {
      // Marker for the reified type parameter of the inlined caller.
      ReifiedMarkers.markOperation(0, "T?");
      // The returned array's runtime type is Object[], whatever T is.
      return (T[]) new Object[0];
   }
}
