/*
 * Static front over a cache object of type com.blankj.utilcode.util.e, keyed by string, covering
 * strings, bytes, JSON arrays and objects, bitmaps, drawables, parcelables, serializables and a
 * few whole-cache queries. Operations come in overload pairs: one takes an explicit cache and
 * makes a single call on it, and the other resolves the shared default through getDefaultInstance
 * and forwards to the first. The only shared state is the static instance field, written by
 * setDefaultInstance. Getters that take a default value and puts that take a saveTime each reach
 * their own cache method rather than reusing the plain one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CacheStaticUtils {
   /**
    * Optional shared cache for the overloads that take none; it stays null until
    * setDefaultInstance assigns it, and assigning null again brings back the fallback in
    * getDefaultInstance.
    */
   private static com.blankj.utilcode.util.e instance;

   /**
    * Key and defaultValue reach cache.t together, and this class adds no handling of its own when
    * defaultValue is null.
    */
   public static JSONObject getJsonObject(@NonNull String key, @Nullable JSONObject defaultValue, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.t(key, defaultValue);
   }

   /**
    * The creator fixes T; this class does no cast and no check against whatever is stored under
    * key.
    */
   public static <T> T getParcelable(@NonNull String key, @NonNull Parcelable.Creator<T> creator) {
      return getParcelable(key, creator, getDefaultInstance());
   }

   /**
    * Without a default this ends at cache.u, while the overload with defaultValue ends at cache.v,
    * so the two forms reach different cache methods.
    */
   public static <T> T getParcelable(@NonNull String key, @NonNull Parcelable.Creator<T> creator, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.u(key, creator);
   }

   public static <T> T getParcelable(@NonNull String key, @NonNull Parcelable.Creator<T> creator, @Nullable T defaultValue) {
      return getParcelable(key, creator, defaultValue, getDefaultInstance());
   }

   public static <T> T getParcelable(@NonNull String key, @NonNull Parcelable.Creator<T> creator, @Nullable T defaultValue, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.v(key, creator, defaultValue);
   }

   /**
    * Result is returned as plain Object, so callers cast it to the stored type themselves.
    */
   public static Object getObject(@NonNull String key) {
      return getObject(key, getDefaultInstance());
   }

   public static Object getObject(@NonNull String key, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.w(key);
   }

   public static Object getObject(@NonNull String key, @Nullable Object defaultValue) {
      return getObject(key, defaultValue, getDefaultInstance());
   }

   public static Object getObject(@NonNull String key, @Nullable Object defaultValue, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.x(key, defaultValue);
   }

   public static String getString(@NonNull String key) {
      return getString(key, getDefaultInstance());
   }

   public static String getString(@NonNull String key, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.y(key);
   }

   public static String getString(@NonNull String key, @Nullable String defaultValue) {
      return getString(key, defaultValue, getDefaultInstance());
   }

   public static String getString(@NonNull String key, @Nullable String defaultValue, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.z(key, defaultValue);
   }

   /**
    * With no saveTime the call ends at cache.A, not at the saveTime variant with some fixed value,
    * so any expiry for this form is left to the cache.
    */
   public static void putBitmap(@NonNull String key, @Nullable Bitmap value) {
      putBitmap(key, value, getDefaultInstance());
   }

   /**
    * saveTime is forwarded as a raw int; this class checks neither its unit nor its range.
    */
   public static void putBitmap(@NonNull String key, @Nullable Bitmap value, int saveTime) {
      putBitmap(key, value, saveTime, getDefaultInstance());
   }

   public static void putBitmap(@NonNull String key, @Nullable Bitmap value, int saveTime, @NonNull com.blankj.utilcode.util.e cache) {
      cache.B(key, value, saveTime);
   }

   public static void putBitmap(@NonNull String key, @Nullable Bitmap value, @NonNull com.blankj.utilcode.util.e cache) {
      cache.A(key, value);
   }

   public static void putDrawable(@NonNull String key, @Nullable Drawable value) {
      putDrawable(key, value, getDefaultInstance());
   }

   public static void putDrawable(@NonNull String key, @Nullable Drawable value, int saveTime) {
      putDrawable(key, value, saveTime, getDefaultInstance());
   }

   public static void putDrawable(@NonNull String key, @Nullable Drawable value, int saveTime, @NonNull com.blankj.utilcode.util.e cache) {
      cache.D(key, value, saveTime);
   }

   public static void putDrawable(@NonNull String key, @Nullable Drawable value, @NonNull com.blankj.utilcode.util.e cache) {
      cache.C(key, value);
   }

   public static void putParcelable(@NonNull String key, @Nullable Parcelable value) {
      putParcelable(key, value, getDefaultInstance());
   }

   public static void putParcelable(@NonNull String key, @Nullable Parcelable value, int saveTime) {
      putParcelable(key, value, saveTime, getDefaultInstance());
   }

   public static void putParcelable(@NonNull String key, @Nullable Parcelable value, int saveTime, @NonNull com.blankj.utilcode.util.e cache) {
      cache.F(key, value, saveTime);
   }

   public static void putParcelable(@NonNull String key, @Nullable Parcelable value, @NonNull com.blankj.utilcode.util.e cache) {
      cache.E(key, value);
   }

   public static void putSerializable(@NonNull String key, @Nullable Serializable value) {
      putSerializable(key, value, getDefaultInstance());
   }

   /**
    * Like every overload without a cache argument, this resolves the default afresh on each call,
    * so a setDefaultInstance call in between changes which cache is inspected.
    */
   public static boolean isCacheEmpty() {
      return isCacheEmpty(getDefaultInstance());
   }

   public static void putSerializable(@NonNull String key, @Nullable Serializable value, int saveTime) {
      putSerializable(key, value, saveTime, getDefaultInstance());
   }

   public static boolean isCacheEmpty(@NonNull com.blankj.utilcode.util.e cache) {
      return cache.a();
   }

   /**
    * The saveTime form of putSerializable maps to cache.H, and the form without it maps to
    * cache.G.
    */
   public static void putSerializable(@NonNull String key, @Nullable Serializable value, int saveTime, @NonNull com.blankj.utilcode.util.e cache) {
      cache.H(key, value, saveTime);
   }

   public static Bitmap getBitmap(@NonNull String key) {
      return getBitmap(key, getDefaultInstance());
   }

   public static void putSerializable(@NonNull String key, @Nullable Serializable value, @NonNull com.blankj.utilcode.util.e cache) {
      cache.G(key, value);
   }

   public static Bitmap getBitmap(@NonNull String key, @Nullable Bitmap defaultValue) {
      return getBitmap(key, defaultValue, getDefaultInstance());
   }

   /**
    * With defaultValue the lookup goes to cache.c; the overload below without it goes to cache.b.
    */
   public static Bitmap getBitmap(@NonNull String key, @Nullable Bitmap defaultValue, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.c(key, defaultValue);
   }

   public static Bitmap getBitmap(@NonNull String key, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.b(key);
   }

   public static void putString(@NonNull String key, @Nullable String value) {
      putString(key, value, getDefaultInstance());
   }

   public static void putString(@NonNull String key, @Nullable String value, int saveTime) {
      putString(key, value, saveTime, getDefaultInstance());
   }

   public static void putString(@NonNull String key, @Nullable String value, int saveTime, @NonNull com.blankj.utilcode.util.e cache) {
      cache.J(key, value, saveTime);
   }

   public static void putString(@NonNull String key, @Nullable String value, @NonNull com.blankj.utilcode.util.e cache) {
      cache.I(key, value);
   }

   public static byte[] getBytes(@NonNull String key) {
      return getBytes(key, getDefaultInstance());
   }

   public static byte[] getBytes(@NonNull String key, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.d(key);
   }

   public static byte[] getBytes(@NonNull String key, @Nullable byte[] defaultValue) {
      return getBytes(key, defaultValue, getDefaultInstance());
   }

   public static byte[] getBytes(@NonNull String key, @Nullable byte[] defaultValue, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.e(key, defaultValue);
   }

   public static void putJsonArray(@NonNull String key, @Nullable JSONArray value) {
      putJsonArray(key, value, getDefaultInstance());
   }

   public static void putJsonArray(@NonNull String key, @Nullable JSONArray value, int saveTime) {
      putJsonArray(key, value, saveTime, getDefaultInstance());
   }

   public static void putJsonArray(@NonNull String key, @Nullable JSONArray value, int saveTime, @NonNull com.blankj.utilcode.util.e cache) {
      cache.L(key, value, saveTime);
   }

   /**
    * Returns the int from cache.f unchanged; getCacheSize returns a long from cache.g instead.
    */
   public static int getCacheCount() {
      return getCacheCount(getDefaultInstance());
   }

   public static void putJsonArray(@NonNull String key, @Nullable JSONArray value, @NonNull com.blankj.utilcode.util.e cache) {
      cache.K(key, value);
   }

   public static int getCacheCount(@NonNull com.blankj.utilcode.util.e cache) {
      return cache.f();
   }

   public static void putJsonObject(@NonNull String key, @Nullable JSONObject value) {
      putJsonObject(key, value, getDefaultInstance());
   }

   public static long getCacheSize() {
      return getCacheSize(getDefaultInstance());
   }

   public static void putJsonObject(@NonNull String key, @Nullable JSONObject value, int saveTime) {
      putJsonObject(key, value, saveTime, getDefaultInstance());
   }

   public static long getCacheSize(@NonNull com.blankj.utilcode.util.e cache) {
      return cache.g();
   }

   public static void putJsonObject(@NonNull String key, @Nullable JSONObject value, int saveTime, @NonNull com.blankj.utilcode.util.e cache) {
      cache.N(key, value, saveTime);
   }

   /**
    * Resolved on every call: the field is read once into a local, so a concurrent
    * setDefaultInstance cannot turn the value null between the check and the return. When the
    * field is unset, the static k() is asked each time and its result is never stored back.
    */
   @NonNull
   private static com.blankj.utilcode.util.e getDefaultInstance() {
      com.blankj.utilcode.util.e c = instance;
      if (c == null) {
         c = com.blankj.utilcode.util.e.k();
      }

      return c;
   }

   public static void putJsonObject(@NonNull String key, @Nullable JSONObject value, @NonNull com.blankj.utilcode.util.e cache) {
      cache.M(key, value);
   }

   public static Drawable getDrawable(@NonNull String key) {
      return getDrawable(key, getDefaultInstance());
   }

   public static void putBytes(@NonNull String key, @Nullable byte[] value) {
      putBytes(key, value, getDefaultInstance());
   }

   public static Drawable getDrawable(@NonNull String key, @Nullable Drawable defaultValue) {
      return getDrawable(key, defaultValue, getDefaultInstance());
   }

   public static void putBytes(@NonNull String key, @Nullable byte[] value, int saveTime) {
      putBytes(key, value, saveTime, getDefaultInstance());
   }

   public static Drawable getDrawable(@NonNull String key, @Nullable Drawable defaultValue, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.j(key, defaultValue);
   }

   public static void putBytes(@NonNull String key, @Nullable byte[] value, int saveTime, @NonNull com.blankj.utilcode.util.e cache) {
      cache.P(key, value, saveTime);
   }

   public static Drawable getDrawable(@NonNull String key, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.i(key);
   }

   public static void putBytes(@NonNull String key, @Nullable byte[] value, @NonNull com.blankj.utilcode.util.e cache) {
      cache.O(key, value);
   }

   public static JSONArray getJsonArray(@NonNull String key) {
      return getJsonArray(key, getDefaultInstance());
   }

   /**
    * Key is forwarded unchanged to cache.T, so it must be the exact string used when the value was
    * put.
    */
   public static boolean contains(@NonNull String key) {
      return contains(key, getDefaultInstance());
   }

   public static JSONArray getJsonArray(@NonNull String key, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.q(key);
   }

   public static boolean contains(@NonNull String key, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.T(key);
   }

   public static JSONArray getJsonArray(@NonNull String key, @Nullable JSONArray defaultValue) {
      return getJsonArray(key, defaultValue, getDefaultInstance());
   }

   /**
    * Affects only later calls that omit the cache; overloads given an explicit cache never read
    * this field. Passing null reverts to the k() fallback.
    */
   public static void setDefaultInstance(@Nullable com.blankj.utilcode.util.e defaultInstance) {
      instance = defaultInstance;
   }

   public static JSONArray getJsonArray(@NonNull String key, @Nullable JSONArray defaultValue, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.r(key, defaultValue);
   }

   /**
    * Default-instance path: resolves the cache, then uses the two-argument overload that ends at
    * cache.s.
    */
   public static JSONObject getJsonObject(@NonNull String key) {
      return getJsonObject(key, getDefaultInstance());
   }

   public static JSONObject getJsonObject(@NonNull String key, @NonNull com.blankj.utilcode.util.e cache) {
      return cache.s(key);
   }

   public static JSONObject getJsonObject(@NonNull String key, @Nullable JSONObject defaultValue) {
      return getJsonObject(key, defaultValue, getDefaultInstance());
   }
}
