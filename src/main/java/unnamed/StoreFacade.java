/*
 * Static front for KeyValueStore operations. Each operation comes in two forms: one that takes an
 * explicit store and one that uses the default store. The default store is the one passed to
 * setStore or, while that is null, KeyValueStore.getDefault(). Every method just forwards to the
 * chosen store.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class StoreFacade {

   /**
    * Override for the default store; while it is null, KeyValueStore.getDefault() is used instead.
    */
   private static KeyValueStore store;

   public static void clearDefault() {
      clear(defaultStore());
   }

   public static void clear(@NonNull KeyValueStore store) {
      store.clear();
   }

   public static <T> T getValue(@NonNull String key) {
      return getValueFrom(key, defaultStore());
   }

   public static <T> T getValueFrom(@NonNull String key, @NonNull KeyValueStore store) {
      return store.getValue(key);
   }

   public static <T> T getValueOrDefault(@NonNull String key, T defaultValue) {
      return getValueOrDefaultFrom(key, defaultValue, defaultStore());
   }

   public static <T> T getValueOrDefaultFrom(@NonNull String key, T defaultValue, @NonNull KeyValueStore store) {
      return store.getValueOrDefault(key, defaultValue);
   }

   public static int size() {
      return sizeOf(defaultStore());
   }

   public static int sizeOf(@NonNull KeyValueStore store) {
      return store.size();
   }

   private static KeyValueStore defaultStore() {
      KeyValueStore current = store;
      // Resolved on every call, so a setStore call takes effect for all later default-store
      // operations.
      return current == null ? KeyValueStore.getDefault() : current;
   }

   public static void putValue(@NonNull String key, Object value) {
      putValueTo(key, value, defaultStore());
   }

   public static void putValueWithPriority(@NonNull String key, Object value, int priority) {
      putValueWithPriorityTo(key, value, priority, defaultStore());
   }

   public static void putValueWithPriorityTo(@NonNull String key, Object value, int priority, @NonNull KeyValueStore store) {
      store.putWithPriority(key, value, priority);
   }

   public static void putValueTo(@NonNull String key, Object value, @NonNull KeyValueStore store) {
      store.put(key, value);
   }

   public static Object getObject(@NonNull String key) {
      return getObjectFrom(key, defaultStore());
   }

   public static Object getObjectFrom(@NonNull String key, @NonNull KeyValueStore store) {
      return store.getObject(key);
   }

   /**
    * Passing null returns the default-store methods to KeyValueStore.getDefault().
    */
   public static void setStore(KeyValueStore store) {
      StoreFacade.store = store;
   }
}
