/*
 * Converts YUV_420_888 camera frames into ARGB bitmaps by nearest-neighbour sampling. It produces
 * either a padded detection crop at full resolution or the whole crop rect scaled to a target
 * width. yuvToArgb walks the output grid and maps each output pixel back to a source coordinate.
 * It reads luma and both chroma planes through PlaneReader and packs the colour with yuvToRgb.
 * toBitmap allocates a fresh bitmap per call. AnalysisBitmapBuffer and ScaledBitmapBuffer keep one
 * bitmap alive between calls and hand back the same object, so a returned bitmap is overwritten by
 * the next call and recycled by close.
 */
package com.veltetia.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.Image;

import java.io.Closeable;
import java.nio.ByteBuffer;

import unnamed.PlateDetection;

public final class Yuv420BitmapConverter {
   private static final int MIN_CROP_WIDTH = 24;
   private static final int MIN_CROP_HEIGHT = 12;
   public static final Yuv420BitmapConverter INSTANCE = new Yuv420BitmapConverter();

   private Yuv420BitmapConverter() {
   }

   /**
    * Static entry to the private converter, so AnalysisBitmapBuffer can fill its reused pixel
    * array without creating a bitmap per call.
    */
   public static void fillArgb(Yuv420BitmapConverter converter, Image image, Rect rect, int width, int height, int[] pixels) {
	      converter.yuvToArgb(image, rect, width, height, pixels);
	   }

   // Samples the rect into width x height ARGB pixels (nearest neighbour, chroma at half resolution).
   private final void yuvToArgb(Image yuv, Rect rect, int width, int height, int[] pixels) {
	      // Checks run in order: format, plane count, then output buffer size. Each failure throws
	      // rather than leaving partial pixels.
	      if (yuv.getFormat() == ImageFormat.YUV_420_888) {
	         Image.Plane[] planes = yuv.getPlanes();
	         if (!(planes.length < 3)) {
	            PlaneReader yPlane = new PlaneReader(planes[0]);
	            PlaneReader uPlane = new PlaneReader(planes[1]);
	            PlaneReader vPlane = new PlaneReader(planes[2]);
	            // The buffer may be longer than width*height; only its first width*height entries
	            // are written, row by row.
	            if (!(pixels.length >= width * height)) {
	               throw new IllegalArgumentException("insufficient ARGB buffer");
	            } else {
	               // Column and row mappings are computed once and reused for every row. Example:
	               // rect.left 100, rect width 400 and output width 200 map x = 3 to 100 +
	               // 400*3/200 = 106, whose chroma column is 53.
	               int[] xIndexes = new int[width];

	               int y;
	               for(y = 0; y < width; ++y) {
	                  // Multiplying before dividing keeps integer precision, and since y < width
	                  // the column stays below rect.right.
	                  xIndexes[y] = rect.left + rect.width() * y / width;
	               }

	               int[] chromaXIndexes = new int[width];

	               for(y = 0; y < width; ++y) {
	                  // Halving the absolute source coordinate, not the output index, picks the
	                  // chroma sample shared by each 2x2 luma block.
	                  chromaXIndexes[y] = xIndexes[y] / 2;
	               }

	               int[] yIndexes = new int[height];

	               for(y = 0; y < height; ++y) {
	                  yIndexes[y] = rect.top + rect.height() * y / height;
	               }

	               for(y = 0; y < height; ++y) {
	                  int sourceY = yIndexes[y];
	                  int chromaY = sourceY / 2;
	                  int index = y * width;

	                  for(int x = 0; x < width; ++x) {
	                     int sourceX = xIndexes[x];
	                     int luma = yPlane.sample(sourceX, sourceY);
	                     int chromaX = chromaXIndexes[x];
	                     int u = uPlane.sample(chromaX, chromaY);
	                     pixels[index++] = this.yuvToRgb(luma, u, vPlane.sample(chromaX, chromaY));
	                  }
	               }

	            }
	         } else {
	            throw new IllegalStateException("YUV image planes unavailable");
	         }
	      } else {
	         throw new IllegalStateException("unsupported YUV image format=" + yuv.getFormat());
	      }
	   }

   // Fixed-point BT.601 limited-range YUV to opaque ARGB.
   private final int yuvToRgb(int y, int u, int v) {
	      // Luma below 16 is treated as black. Example: y 16 with u and v at 128 gives c 0 and
	      // black; y 235 with neutral chroma gives (219*298 + 128) >> 8 = 255, white.
	      int c = Math.max(y - 16, 0);
	      int d = u - 128;
	      int e = v - 128;
	      // The shift binds looser than the additions, so the whole sum plus the 128 rounding term
	      // is divided by 256.
	      int r = c * 298 + e * 409 + 128 >> 8;
	      int g = c * 298 - d * 100 - e * 208 + 128 >> 8;
	      // Clamping keeps each channel in one byte, so it cannot spill into its neighbour when
	      // packed.
	      r = kotlin.ranges.RangesKt.coerceIn(r, 0, 255);
	      g = kotlin.ranges.RangesKt.coerceIn(g, 0, 255);
	      int b = kotlin.ranges.RangesKt.coerceIn(c * 298 + d * 516 + 128 >> 8, 0, 255);
	      return 0xFF000000 | r << 16 | g << 8 | b;
	   }

   private final Bitmap toBitmap(Image yuv, Rect rect, int width, int height) {
	      // A new array and bitmap are made per call, and the caller owns the result.
	      int[] pixels = new int[width * height];
	      this.yuvToArgb(yuv, rect, width, height, pixels);
	      return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	   }

   public final Bitmap cropToDetection(Image image, PlateDetection detection, float paddingRatio) {
	      // Detection coordinates are fractions of the crop rect, and the padding is a fraction of
	      // the detection's own size.
	      Rect crop = image.getCropRect();
	      float horizontalPadding = detection.getWidth() * paddingRatio;
	      float verticalPadding = detection.getHeight() * paddingRatio;
	      // Left and top are floored and right and bottom ceiled, so rounding only widens the box.
	      // Example: a crop 640 wide and a detection at left 0.25, width 0.5, ratio 0.1 pad by
	      // 0.05, giving left floor(0.2*640) = 128 and right ceil(0.8*640) = 512.
	      int left = crop.left + (int)(float)Math.floor(Math.max(detection.getLeft() - horizontalPadding, 0.0F) * crop.width());
	      int top = crop.top + (int)(float)Math.floor(Math.max(detection.getTop() - verticalPadding, 0.0F) * crop.height());
	      int right = crop.left + (int)(float)Math.ceil(Math.min(detection.getRight() + horizontalPadding, 1.0F) * crop.width());
	      int bottom = crop.top + (int)(float)Math.ceil(Math.min(detection.getBottom() + verticalPadding, 1.0F) * crop.height());
	      // Clamping to the crop rect keeps every sampled coordinate inside the visible image,
	      // even when padding reaches past an edge.
	      Rect safeCrop = new Rect(kotlin.ranges.RangesKt.coerceIn(left, crop.left, crop.right), 
	    		                   kotlin.ranges.RangesKt.coerceIn(top, crop.top, crop.bottom), 
	    		                   kotlin.ranges.RangesKt.coerceIn(right, crop.left, crop.right), 
	    		                   kotlin.ranges.RangesKt.coerceIn(bottom, crop.top, crop.bottom));
	      // The 24x12 minimum matches MIN_CROP_WIDTH and MIN_CROP_HEIGHT. A smaller crop returns
	      // null, and a larger one keeps its full resolution.
	      return safeCrop.width() >= 24 && safeCrop.height() >= 12 ? this.toBitmap(image, safeCrop, safeCrop.width(), safeCrop.height()) : null;
   }

   public final Bitmap decodeDownsampled(Image image, int targetWidth) {
      if (targetWidth <= 0) {
         throw new IllegalArgumentException("Failed requirement.");
      }
      Rect rect = image.getCropRect();
      if (rect.width() <= 0 || rect.height() <= 0) {
         throw new IllegalArgumentException("empty decoder crop rect");
      }
      // The width never exceeds the crop, so the image is only shrunk. The height keeps the aspect
      // ratio and is at least 1; for example, a 1280x720 crop with target 640 gives 640x360.
      int width = Math.min(rect.width(), targetWidth);
      int height = Math.max(Math.round((float)rect.height() * ((float)width / (float)rect.width())), 1);
      return this.toBitmap(image, rect, width, height);
   }

   public static final class ScaledBitmapBuffer implements Closeable {
      private final int targetWidth;
      private Bitmap bitmap;
      private Canvas canvas;
      private final Paint paint;

      public ScaledBitmapBuffer(int targetWidth) {
         this.targetWidth = targetWidth;
         // Flag value 3 combines Paint.ANTI_ALIAS_FLAG and Paint.FILTER_BITMAP_FLAG, so scaling is
         // filtered.
         this.paint = new Paint(3);
         if (!(this.targetWidth > 0)) {
            throw new IllegalArgumentException("Failed requirement.");
         }
      }

      public final Bitmap scaleDown(Bitmap source) {
         // A source that is narrow enough is returned unchanged, so the caller may get back its
         // own bitmap rather than the buffer's.
         if (source.getWidth() <= this.targetWidth) {
            return source;
         } else {
            int targetHeight = Math.max(Math.round(
            		(float)source.getHeight() * ((float)this.targetWidth / (float)source.getWidth())), 1);
            Bitmap scaled = this.bitmap;
            // The width is fixed, so the bitmap and canvas are replaced together only when none
            // exists or the target height changes. Same-shaped frames reuse one allocation.
            if (scaled == null || scaled.getWidth() != this.targetWidth || scaled.getHeight() != targetHeight) {
               if (scaled != null) {
                  scaled.recycle();
               }

               scaled = Bitmap.createBitmap(this.targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
               this.bitmap = scaled;
               this.canvas = new Canvas(scaled);
            }

            if (scaled == null) {
               throw new IllegalStateException("scaled analysis bitmap unavailable");
            } else {
               Canvas target = this.canvas;
               if (target != null) {
                  // A null source rect draws the whole source stretched into the target.
                  target.drawBitmap(source, null, new Rect(0, 0, scaled.getWidth(), scaled.getHeight()), this.paint);
               }

               return scaled;
            }
         }
      }

      @Override
      public void close() {
         // Nulling the fields lets a later scaleDown allocate again after close.
         Bitmap current = this.bitmap;
         if (current != null) {
            if (!current.isRecycled()) {
               current.recycle();
            }
         }

         this.bitmap = null;
         this.canvas = null;
      }
   }

   private static final class PlaneReader {
      private final ByteBuffer buffer;
      private final int start;
      private final int limit;
      private final int rowStride;
      private final int pixelStride;

      public PlaneReader(Image.Plane plane) {
         super();
         this.buffer = plane.getBuffer();
         // Offsets are measured from the buffer's position at construction. The absolute get below
         // leaves that position untouched.
         this.start = this.buffer.position();
         this.limit = this.buffer.limit();
         this.rowStride = plane.getRowStride();
         this.pixelStride = plane.getPixelStride();
         if (this.limit <= this.start) {
            throw new IllegalArgumentException("empty YUV plane");
         }
      }
   
      // Reads one unsigned sample; the offset is clamped to the plane's buffer.
      public final int sample(int x, int y) {
         // Example: row stride 1280 and pixel stride 2 put sample (3, 5) at start + 6400 + 6.
         int index = kotlin.ranges.RangesKt.coerceIn(y * this.rowStride + this.start + x * this.pixelStride, this.start, this.limit - 1);
         return this.buffer.get(index) & 255;
      }
   }

   public static final class AnalysisBitmapBuffer implements Closeable {
      private final int targetWidth;
      private Bitmap bitmap;
      private int[] pixels;

      public AnalysisBitmapBuffer(int targetWidth) {
         this.targetWidth = targetWidth;
         this.pixels = new int[0];
         if (!(this.targetWidth > 0)) {
            throw new IllegalArgumentException("Failed requirement.");
         }
      }

      public final Bitmap convert(Image image) {
         Rect rect = image.getCropRect();
         if (!(rect.width() > 0 && rect.height() > 0)) {
            throw new IllegalArgumentException("empty decoder crop rect");
         } else {
            int width = Math.min(rect.width(), this.targetWidth);
            int height = Math.max(Math.round((float)rect.height() * ((float)width / (float)rect.width())), 1);
            int pixelCount = width * height;
            // The pixel array is reused only when its length matches exactly. After close it is
            // empty, which forces a new one on the next call.
            int[] buffer = this.pixels.length == pixelCount ? this.pixels : (this.pixels = new int[pixelCount]);
            Bitmap current = this.bitmap;
            Bitmap output;
            if (current == null || current.getWidth() != width || current.getHeight() != height) {
               if (current != null) {
                  current.recycle();
               }

               output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
               this.bitmap = output;
            } else {
               output = current;
            }

            if (output == null) {
               throw new IllegalStateException("analysis bitmap unavailable");
            } else {
               // Pixels are converted into the array first and then copied into the reused bitmap.
               // The caller must not keep that bitmap past the next convert or close.
               Yuv420BitmapConverter.fillArgb(Yuv420BitmapConverter.INSTANCE, image, rect, width, height, buffer);
               output.setPixels(buffer, 0, width, 0, 0, width, height);
               return output;
            }
         }
      }

      @Override
      public void close() {
         // Recycling only a bitmap not yet recycled, then clearing both fields, lets close run
         // more than once.
         Bitmap current = this.bitmap;
         if (current != null) {
            Bitmap toRecycle;
            if (!current.isRecycled()) {
               toRecycle = current;
            } else {
               toRecycle = null;
            }

            if (toRecycle != null) {
               toRecycle.recycle();
            }
         }

         this.bitmap = null;
         this.pixels = new int[0];
      }
   }
}
