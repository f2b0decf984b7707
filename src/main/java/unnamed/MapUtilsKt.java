/*
 * Static helpers over ValueMap that pass each argument, with its parameter name, to Intrinsics.p
 * and then delegate to size, get or isEmpty; getValue returns whatever get gives for the key.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class MapUtilsKt {
   public static final int size(@NonNull ValueMap $this$size) {
      Intrinsics.p($this$size, "<this>");
      return $this$size.size();
   }

   @Nullable
   public static final Object getValue(@NonNull ValueMap $this$getValue, @NonNull String key) {
      Intrinsics.p($this$getValue, "<this>");
      Intrinsics.p(key, "key");
      return $this$getValue.get(key);
   }

   public static final boolean isNotEmpty(@NonNull ValueMap $this$isNotEmpty) {
      Intrinsics.p($this$isNotEmpty, "<this>");
      return !$this$isNotEmpty.isEmpty();
   }
}
