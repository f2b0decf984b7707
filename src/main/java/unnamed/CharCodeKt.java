/*
 * Converts between int codes and char values: charFromCode accepts only codes in the unsigned
 * 16-bit range and throws IllegalArgumentException for anything else, while codeOf widens a char
 * back to its int code.
 */
package unnamed;

public final class CharCodeKt {
   @InlineOnlyApi
   @AvailableSince(
    version = "1.5"
)
   @WasExperimentalIn(
    markerClass = {kotlin.c.class}
)
   private static final char charFromCode(int code) {
      // For example, 65 becomes 'A', while -1 or 65536 fails the range check and throws.
      if (code >= 0 && code <= 65535) {
         return (char)code;
      } else {
         throw new IllegalArgumentException("Invalid Char code: " + code);
      }
   }

   // Carries annotations only; has no body.
   @AvailableSince(
    version = "1.5"
)
   @InlineOnlyApi
   @WasExperimentalIn(
    markerClass = {kotlin.c.class}
)
   @ConstEvaluable
   public static void checkCharValue(char c) {
   }

   private static final int codeOf(char $this$code) {
      return $this$code;
   }
}
