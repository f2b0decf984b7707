/*
 * Holds a generic enumEntries helper that begins with Kotlin's reified-type marker for T.
 */
package unnamed;

public final class ReifiedEnumEntries {
   @InternalApi2
   @SinceVersion(
      version = "1.9"
   )
   @kotlin.c
   public static final <T extends Enum<T>> EnumEntries<T> enumEntries() {
      Intrinsics.reifiedOperationMarker(5, "T");
      return kotlin.enums.a.c(new Enum[0]);
   }
}
