package unnamed;

import androidx.annotation.NonNull;

public final class CharConstants {
   public static final char MIN_VALUE = '\u0000';
   public static final char MAX_VALUE = '\uffff';
   public static final char MIN_HIGH_SURROGATE = '\ud800';
   public static final char MAX_HIGH_SURROGATE = '\udbff';
   public static final char MIN_LOW_SURROGATE = '\udc00';
   public static final char MAX_LOW_SURROGATE = '\udfff';
   public static final char MIN_SURROGATE = '\ud800';
   public static final char MAX_SURROGATE = '\udfff';
   public static final int MIN_RADIX = 2;
   public static final int MAX_RADIX = 36;
   @NonNull
   public static final CharConstants INSTANCE = new CharConstants();

   private CharConstants() {
   }

   @SinceVersion(version = "1.3")
   public static void minSurrogateAnnotations() {
   }

   @SinceVersion(version = "1.3")
   public static void maxSurrogateAnnotations() {
   }

   @SinceVersion(version = "1.3")
   public static void minRadixAnnotations() {
   }

   @SinceVersion(version = "1.3")
   public static void maxRadixAnnotations() {
   }
}
