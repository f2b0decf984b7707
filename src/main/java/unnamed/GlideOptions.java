/*
 * Provides static factories for Glide request options, each building a GlideOptions and applying
 * one setting so a caller can start a chain from it. Fixed settings such as memory-cache skipping,
 * no animation, no transformation and the crop or fit transforms are built on first call, kept in
 * static fields and shared. autoClone on those shared instances makes Glide copy them before any
 * later change, so one caller's chained edits do not reach another's. equals and hashCode defer to
 * the base class, with equals also requiring a GlideOptions.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public class GlideOptions extends BaseRequestOptions<GlideOptions> {
   /**
    * Shared instances stay null until their factory is first called and are not reset afterward.
    */
   @Nullable
   private static GlideOptions centerCropOptions;
   @Nullable
   private static GlideOptions fitCenterOptions;
   @Nullable
   private static GlideOptions centerInsideOptions;
   @Nullable
   private static GlideOptions circleCropOptions;
   @Nullable
   private static GlideOptions noTransformOptions;
   @Nullable
   private static GlideOptions noAnimateOptions;
   @Nullable
   private static GlideOptions skipMemoryOptions;
   @Nullable
   private static GlideOptions allowMemoryOptions;

   @CheckResult
   @NonNull
   public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
      // One cached instance per flag value, so skipMemoryCacheOf(true) and
      // skipMemoryCacheOf(false) each return the same object on every call.
      if (skipMemoryCache) {
         if (skipMemoryOptions == null) {
            skipMemoryOptions = (new GlideOptions()).skipMemoryCache(true).autoClone();
         }

         return skipMemoryOptions;
      } else {
         if (allowMemoryOptions == null) {
            allowMemoryOptions = (new GlideOptions()).skipMemoryCache(false).autoClone();
         }

         return allowMemoryOptions;
      }
   }

   @CheckResult
   @NonNull
   public static GlideOptions decodeFormatOf(@NonNull DecodeFormat format) {
      // Uncached: this and every value-taking factory below return a new instance on each call.
      return (new GlideOptions()).format(format);
   }

   @CheckResult
   @NonNull
   public static GlideOptions frameOf(@IntRange(from = 0L) long value) {
      return (new GlideOptions()).frame(value);
   }

   @CheckResult
   @NonNull
   public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
      return (new GlideOptions()).downsample(strategy);
   }

   @CheckResult
   @NonNull
   public static GlideOptions timeoutOf(@IntRange(from = 0L) int value) {
      return (new GlideOptions()).timeout(value);
   }

   @CheckResult
   @NonNull
   public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
      return (new GlideOptions()).encodeFormat(format);
   }

   @CheckResult
   @NonNull
   public static GlideOptions qualityOf(@IntRange(from = 0L,to = 100L) int value) {
      return (new GlideOptions()).encodeQuality(value);
   }

   @CheckResult
   @NonNull
   public static GlideOptions overrideOf(int width, int height) {
      return (new GlideOptions()).override(width, height);
   }

   @CheckResult
   @NonNull
   public static GlideOptions placeholderOf(@DrawableRes int value) {
      return (new GlideOptions()).placeholder(value);
   }

   @CheckResult
   @NonNull
   public static GlideOptions placeholderDrawableOf(@Nullable Drawable drawable) {
      return (new GlideOptions()).placeholder(drawable);
   }

   @CheckResult
   @NonNull
   public static GlideOptions fallbackResource(@DrawableRes int fallbackId) {
      return (new GlideOptions()).fallback(fallbackId);
   }

   @CheckResult
   @NonNull
   public static GlideOptions fallbackDrawable(@Nullable Drawable fallbackDrawable) {
      return (new GlideOptions()).fallback(fallbackDrawable);
   }

   @CheckResult
   @NonNull
   public static GlideOptions priorityOf(@NonNull Priority priority) {
      return (new GlideOptions()).priority(priority);
   }

   @CheckResult
   @NonNull
   public static <T> GlideOptions optionOf(@NonNull Option<T> option, @NonNull T value) {
      return (new GlideOptions()).set(option, value);
   }

   @CheckResult
   @NonNull
   public static GlideOptions resourceTypeOf(@NonNull Class<?> resourceClass) {
      // Sets the class Glide should decode the resource into, such as Bitmap.class.
      return (new GlideOptions()).decode(resourceClass);
   }

   @CheckResult
   @NonNull
   public static GlideOptions signatureOf(@NonNull DiskCacheStrategy signature) {
      // Sets the disk cache strategy; the signature key is set by optionsOf instead.
      return (new GlideOptions()).diskCacheStrategy(signature);
   }

   @CheckResult
   @NonNull
   public static GlideOptions sizeOf(int size) {
      // Square override: sizeOf(200) becomes overrideSize(200, 200), a 200 by 200 pixel target.
      return overrideSize(size, size);
   }

   @CheckResult
   @NonNull
   public static GlideOptions overrideSize(int width, int height) {
      // Same effect as overrideOf; both build a new instance and call override.
      return (new GlideOptions()).override(width, height);
   }

   @CheckResult
   @NonNull
   public static GlideOptions optionsOf(@NonNull Key cacheKey) {
      return (new GlideOptions()).signature(cacheKey);
   }

   @CheckResult
   @NonNull
   public static GlideOptions thumbnailOf(@FloatRange(from = 0.0D,to = 1.0D) float sizeMultiplier) {
      // Glide scales the target size by this factor, so 0.5 loads at half the width and height.
      return (new GlideOptions()).sizeMultiplier(sizeMultiplier);
   }

   @CheckResult
   @NonNull
   public static GlideOptions noAnimate() {
      if (noAnimateOptions == null) {
         noAnimateOptions = (new GlideOptions()).dontAnimate().autoClone();
      }

      return noAnimateOptions;
   }

   @CheckResult
   @NonNull
   public static GlideOptions noTransform() {
      if (noTransformOptions == null) {
         noTransformOptions = (new GlideOptions()).dontTransform().autoClone();
      }

      return noTransformOptions;
   }

   @CheckResult
   @NonNull
   public static GlideOptions transformOf(@NonNull Transformation<Bitmap> transformation) {
      // Applies one bitmap transformation to a new, uncached instance, unlike the shared crop and
      // fit factories below.
      return (new GlideOptions()).transform(transformation);
   }

   @CheckResult
   @NonNull
   public static GlideOptions centerCropTransform() {
      if (centerCropOptions == null) {
         // centerCrop, fitCenter and circleCrop each have their own cached field, so the three
         // shared instances never carry each other's transform.
         centerCropOptions = (new GlideOptions()).centerCrop().autoClone();
      }

      return centerCropOptions;
   }

   @CheckResult
   @NonNull
   public static GlideOptions fitCenterTransform() {
      if (fitCenterOptions == null) {
         fitCenterOptions = (new GlideOptions()).fitCenter().autoClone();
      }

      return fitCenterOptions;
   }

   @CheckResult
   @NonNull
   public static GlideOptions circleCropTransform() {
      if (circleCropOptions == null) {
         circleCropOptions = (new GlideOptions()).circleCrop().autoClone();
      }

      return circleCropOptions;
   }

   @CheckResult
   @NonNull
   public static GlideOptions noTransformation() {
      // The same options as noTransform(), kept in the same field.
      if (noTransformOptions == null) {
         noTransformOptions = (new GlideOptions()).dontTransform().autoClone();
      }

      return noTransformOptions;
   }

   @Override
   public boolean equals(Object o) {
      // A GlideOptions is never equal here to an object that is not a GlideOptions, whatever
      // super.equals would say.
      return o instanceof GlideOptions && super.equals(o);
   }

   @Override
   public int hashCode() {
      // Delegated unchanged so that objects equal under equals still share a hash code.
      return super.hashCode();
   }
}
