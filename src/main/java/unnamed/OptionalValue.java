/*
 * Immutable wrapper around a possibly null value, where null means empty. The typed readers
 * asBoolean, asDouble, asInt and asLong return the value only when it is exactly that boxed type
 * and fall back to false or zero otherwise. map, ifPresent and orElse use the value only when one
 * is present.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.core.util.Consumer;

import java.util.Objects;

public final class OptionalValue<T> {
   @Nullable
   private final T value;

   private OptionalValue() {
      this.value = null;
   }

   private OptionalValue(@Nullable T value) {
      this.value = value;
   }

   public static <T> OptionalValue<T> empty() {
      return new OptionalValue<T>();
   }

   /**
    * Accepts null, giving the same empty result as empty().
    */
   public static <T> OptionalValue<T> of(T value) {
      return new OptionalValue<T>(value);
   }

   @NonNull
   public static <T> OptionalValue<T> ofNonNull(@NonNull T value) {
      // Throws NullPointerException with a fixed message when value is null.
      Objects.requireNonNull(value, "SHOULD NOT BE NULL");
      return new OptionalValue<T>(value);
   }

   @Nullable
   public T get() {
      return this.value;
   }

   public boolean asBoolean() {
      T current = this.value;
      boolean result = false;
      if (current == null) {
         return false;
      } else {
         if (this.value instanceof Boolean) {
            result = (Boolean) this.value;
         }

         return result;
      }
   }

   public double asDouble() {
      T current = this.value;
      if (current == null) {
         return 0.0D;
      } else {
         // There is no widening here, so an Integer 5 or a Float gives 0.0 rather than 5.0.
         return this.value instanceof Double ? (Double) this.value : 0.0D;
      }
   }

   public int asInt() {
      T current = this.value;
      int result = 0;
      if (current == null) {
         return 0;
      } else {
         if (this.value instanceof Integer) {
            result = (Integer) this.value;
         }

         return result;
      }
   }

   public long asLong() {
      T current = this.value;
      if (current == null) {
         return 0L;
      } else {
         // Likewise, an Integer value gives 0L here.
         return this.value instanceof Long ? (Long) this.value : 0L;
      }
   }

   public void ifPresent(@NonNull Consumer<? super T> consumer) {
      if (this.value != null) {
         consumer.accept(this.value);
      }

   }

   public boolean isPresent() {
      boolean present;
      if (this.value != null) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public <S> OptionalValue<S> map(@NonNull Function<? super T, ? extends S> function) {
      T current = this.value;
      Object mapped = null;
      if (current != null) {
         // An empty source and a function result of null both give an empty OptionalValue.
         mapped = function.apply(this.value);
      }

      return new OptionalValue(mapped);
   }

   @NonNull
   public T orElse(@NonNull T other) {
      T current = this.value;
      if (current != null) {
         return current;
      }

      return other;
   }
}
