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
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class GlideOptions extends com.bumptech.glide.request.a<GlideOptions> {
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

   /**
    * Each of the two variants is built on first request and stored in its own static field. Later
    * calls return that same object.
    */
   @CheckResult
   @NonNull
   public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
      if (skipMemoryCache) {
         if (skipMemoryOptions == null) {
            skipMemoryOptions = (new GlideOptions()).O0(true).g();
         }

         return skipMemoryOptions;
      } else {
         if (allowMemoryOptions == null) {
            allowMemoryOptions = (new GlideOptions()).O0(false).g();
         }

         return allowMemoryOptions;
      }
   }

   @CheckResult
   @NonNull
   public static GlideOptions decodeFormatOf(@NonNull DecodeFormat format) {
      return (new GlideOptions()).F(format);
   }

   @CheckResult
   @NonNull
   public static GlideOptions frameOf(@IntRange(from = 0L) long value) {
      // The @IntRange lower bound of 0 is only checked by lint; a negative value is not rejected
      // here.
      return (new GlideOptions()).G(value);
   }

   @CheckResult
   @NonNull
   public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
      return (new GlideOptions()).x(strategy);
   }

   @CheckResult
   @NonNull
   public static GlideOptions timeoutOf(@IntRange(from = 0L) int value) {
      return (new GlideOptions()).Q0(value);
   }

   @CheckResult
   @NonNull
   public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
      return (new GlideOptions()).y(format);
   }

   @CheckResult
   @NonNull
   public static GlideOptions qualityOf(@IntRange(from = 0L,to = 100L) int value) {
      // The 0 to 100 range comes from the annotation only and is checked by lint, not at run time.
      return (new GlideOptions()).z(value);
   }

   @CheckResult
   @NonNull
   public static GlideOptions placeholderOf(@DrawableRes int value) {
      return (new GlideOptions()).A(value);
   }

   @CheckResult
   @NonNull
   public static GlideOptions placeholderDrawableOf(@Nullable Drawable drawable) {
      return (new GlideOptions()).B(drawable);
   }

   @CheckResult
   @NonNull
   public static GlideOptions fallbackResource(@DrawableRes int fallbackId) {
      return (new GlideOptions()).D0(fallbackId);
   }

   @CheckResult
   @NonNull
   public static GlideOptions fallbackDrawable(@Nullable Drawable fallbackDrawable) {
      return (new GlideOptions()).E0(fallbackDrawable);
   }

   @CheckResult
   @NonNull
   public static GlideOptions priorityOf(@NonNull Priority priority) {
      return (new GlideOptions()).F0(priority);
   }

   @CheckResult
   @NonNull
   public static <T> GlideOptions optionOf(@NonNull Option<T> option, @NonNull T value) {
      return (new GlideOptions()).L0(option, value);
   }

   @CheckResult
   @NonNull
   public static GlideOptions resourceTypeOf(@NonNull Class<?> resourceClass) {
      return (new GlideOptions()).r(resourceClass);
   }

   @CheckResult
   @NonNull
   public static GlideOptions signatureOf(@NonNull CacheStrategy2 signature) {
      return (new GlideOptions()).t(signature);
   }

   @CheckResult
   @NonNull
   public static GlideOptions sizeOf(int size) {
      // Requests a square override with equal sides, for example sizeOf(200) gives 200 by 200.
      return overrideSize(size, size);
   }

   @CheckResult
   @NonNull
   public static GlideOptions overrideSize(int width, int height) {
      return (new GlideOptions()).C0(width, height);
   }

   @CheckResult
   @NonNull
   public static GlideOptions optionsOf(@NonNull CacheKey cacheKey) {
      return (new GlideOptions()).M0(cacheKey);
   }

   @CheckResult
   @NonNull
   public static GlideOptions thumbnailOf(@FloatRange(from = 0.0D,to = 1.0D) float sizeMultiplier) {
      // The 0.0 to 1.0 range is only a lint check; values outside it reach the builder unchanged.
      return (new GlideOptions()).N0(sizeMultiplier);
   }

   @CheckResult
   @NonNull
   public static GlideOptions noAnimate() {
      // Built once and shared by every later caller.
      if (noAnimateOptions == null) {
         noAnimateOptions = (new GlideOptions()).v().g();
      }

      return noAnimateOptions;
   }

   @CheckResult
   @NonNull
   public static GlideOptions noTransform() {
      if (noTransformOptions == null) {
         noTransformOptions = (new GlideOptions()).w().g();
      }

      return noTransformOptions;
   }

   @CheckResult
   @NonNull
   public static GlideOptions transformOf(@NonNull Transformation<Bitmap> transformation) {
      return (new GlideOptions()).R0(transformation);
   }

   @CheckResult
   @NonNull
   public static GlideOptions centerCrop() {
      if (centerCropOptions == null) {
         centerCropOptions = (new GlideOptions()).m().g();
      }

      return centerCropOptions;
   }

   @CheckResult
   @NonNull
   public static GlideOptions fitCenter() {
      if (fitCenterOptions == null) {
         fitCenterOptions = (new GlideOptions()).n().g();
      }

      return fitCenterOptions;
   }

   @CheckResult
   @NonNull
   public static GlideOptions circleCrop() {
      if (circleCropOptions == null) {
         circleCropOptions = (new GlideOptions()).E().g();
      }

      return circleCropOptions;
   }

   @CheckResult
   @NonNull
   public static GlideOptions noTransformation() {
      // Stored in centerInsideOptions, a field that no other factory uses.
      if (centerInsideOptions == null) {
         centerInsideOptions = (new GlideOptions()).i().g();
      }

      return centerInsideOptions;
   }

   @Override
   public boolean equals(Object o) {
      // The other object must also be a GlideOptions; after that, the base class comparison
      // decides.
      return o instanceof GlideOptions && super.equals(o);
   }

   @Override
   public int hashCode() {
      // Kept in line with equals: objects that compare equal get the same base hash.
      return super.hashCode();
   }
}
