/*
 * Turns a normalized text box on a plate into a pixel crop plan for a frame. It has a gated path
 * that can reject the box with a reason string, and a forced path that returns null instead. Both
 * paths clamp each edge to 0..1, scale it by the frame size and round it to whole pixels. They
 * then pad the box by 4 px horizontally and 2 px vertically, clipped to the frame. The selector
 * keeps no mutable state, so the single INSTANCE serves every caller.
 */
package com.veltetia.engine;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import unnamed.CropRect;
import unnamed.PlateTextRegion;

public final class TextRegionSelector {
   private static final int MIN_WIDTH = 28;
   private static final int MIN_HEIGHT = 14;
   private static final int MIN_TEXT_WIDTH = 24;
   private static final int MIN_TEXT_HEIGHT = 12;
   private static final int PAD_X = 4;
   private static final int PAD_Y = 2;
   /**
    * Used as a lower bound: the unpadded text box must span at least this fraction of the frame
    * width, or the plan is rejected as text_too_small.
    */
   private static final float MAX_WIDTH_RATIO = 0.55F;
   /**
    * The unpadded box must be at least this fraction of the frame height.
    */
   private static final float MIN_HEIGHT_RATIO = 0.08F;
   private static final float MIN_CONFIDENCE = 0.45F;
   private static final float MIN_ASPECT = 1.2F;
   private static final float MAX_ASPECT = 8.0F;
   /**
    * Gain is the fraction of the frame area the crop cuts away. A crop is accepted only when gain
    * lies between MIN_GAIN and MAX_TRIM, so it must remove some of the frame but keep at least 38%
    * of it.
    */
   private static final float MIN_GAIN = 0.08F;
   private static final float MAX_TRIM = 0.62F;
   public static final TextRegionSelector INSTANCE = new TextRegionSelector();

   private TextRegionSelector() {
   }

   /**
    * Checks run in order and the first failure picks the reason: frame size, confidence, box size
    * against the frame, padded crop size, then aspect and gain. Only a crop passing all of them
    * yields an accepted plan carrying the region's confidence and the gain.
    */
   public final PlateDisplayCropPlan createTextRegion(int frameWidth, int frameHeight, PlateTextRegion region) {
      if(frameWidth > MIN_WIDTH && frameHeight > MIN_HEIGHT) {
         if(region.getConfidence() < MIN_CONFIDENCE) {
            return PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(
                    PlateDisplayCropPlan.defaults, frameWidth, frameHeight, "text_low_confidence", null, null, 24, null);
         } else {
            // Example: a 200x100 frame with edges 0.1, 0.3, 0.9, 0.7 gives left 20, top 30, right
            // 180, bottom 70. The box is 160 wide (at least 110) and 40 high (at least 8), so it
            // passes and pads to 16, 28, 184, 72.
            float normalized = RangesKt.coerceIn(region.getLeft(), 0.0F, 1.0F);
            int left = MathKt.roundToInt(normalized * (float)frameWidth);
            normalized = RangesKt.coerceIn(region.getTop(), 0.0F, 1.0F);
            float frameHeightF = (float)frameHeight;
            int top = MathKt.roundToInt(normalized * frameHeightF);
            normalized = RangesKt.coerceIn(region.getRight(), 0.0F, 1.0F);
            float frameWidthF = (float)frameWidth;
            int right = MathKt.roundToInt(normalized * frameWidthF);
            normalized = RangesKt.coerceIn(region.getBottom(), 0.0F, 1.0F);
            int bottom = MathKt.roundToInt(normalized * frameHeightF);
            if(right - left < frameWidth * MAX_WIDTH_RATIO || bottom - top < frameHeight * MIN_HEIGHT_RATIO) {
               return PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(
                       PlateDisplayCropPlan.defaults, frameWidth, frameHeight, "text_too_small", null, null, 24, null);
            } else {
               CropRect crop = new CropRect(Math.max(left - PAD_X, 0), 
                                                  Math.max(top - PAD_Y, 0), 
                                                  Math.min(right + PAD_X, frameWidth), 
                                                  Math.min(bottom + PAD_Y, frameHeight));
               if(crop.getWidth() > MIN_WIDTH && crop.getHeight() > MIN_HEIGHT) {
                  // Example: a crop of area 8000 in a 200x100 frame gives gain 1 - 8000/20000 =
                  // 0.6, inside the accepted band.
                  float gain = 1.0F - (float)crop.getArea() / (float)(frameWidth * frameHeight);
                  // The height is floored at 1 so the division is never by zero. The ratio must
                  // fall within 1.2..8.0, the shape of a wide, short text strip.
                  float aspect = (float)crop.getWidth() / (float)Math.max(crop.getHeight(), 1);
                  // The flags make the first failing test win, so reason names exactly one rule.
                  boolean rejected = false;
                  String reason = null;
                  if(crop.getWidth() < MIN_TEXT_WIDTH || crop.getHeight() < MIN_TEXT_HEIGHT) {
                     rejected = true;
                     reason = "minimum_size";
                  }

                  if(!rejected && (aspect < MIN_ASPECT || aspect > MAX_ASPECT)) {
                     rejected = true;
                     reason = "aspect";
                  }

                  if(!rejected && gain < MIN_GAIN) {
                     rejected = true;
                     reason = "no_meaningful_gain";
                  }

                  if(!rejected && gain > MAX_TRIM) {
                     rejected = true;
                     reason = "over_trim";
                  }

                  if(rejected) {
                     return PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(
                             PlateDisplayCropPlan.defaults, frameWidth, frameHeight, reason, "text", null, 16, null);
                  } else {
                     return new PlateDisplayCropPlan(crop, true, "text_region", region.getConfidence(), gain, "text", "text");
                  }
               } else {
                  return PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(
                          PlateDisplayCropPlan.defaults, frameWidth, frameHeight, "minimum_size", "text", null, 16, null);
               }
            }
         }
      } else {
         return PlateDisplayCropPlan.Factory.createRejectedPlanWithDefaults(
                 PlateDisplayCropPlan.defaults, frameWidth, frameHeight, "small_crop", null, null, 24, null);
      }
   }

   // Returns null when the region gives no usable crop smaller than the frame.
   public final PlateDisplayCropPlan createForcedTextRegion(int frameWidth, int frameHeight, PlateTextRegion region) {
	      // This path skips the confidence, size, aspect and gain checks. It needs only a frame
	      // above the minimum size, a box with positive width and height after rounding, and a
	      // padded crop that differs from the whole frame.
	      if(frameWidth > MIN_WIDTH && frameHeight > MIN_HEIGHT) {
	         float normalized = RangesKt.coerceIn(region.getLeft(), 0.0F, 1.0F);
	         int left = MathKt.roundToInt(normalized * (float)frameWidth);
	         normalized = RangesKt.coerceIn(region.getTop(), 0.0F, 1.0F);
	         float frameHeightF = (float)frameHeight;
	         int top = MathKt.roundToInt(normalized * frameHeightF);
	         normalized = RangesKt.coerceIn(region.getRight(), 0.0F, 1.0F);
	         float frameWidthF = (float)frameWidth;
	         int right = MathKt.roundToInt(normalized * frameWidthF);
	         normalized = RangesKt.coerceIn(region.getBottom(), 0.0F, 1.0F);
	         int bottom = MathKt.roundToInt(normalized * frameHeightF);
	         // Rounding can collapse a thin box: left 0.500 and right 0.502 on a 200 px frame both
	         // round to 100.
	         if(right <= left || bottom <= top) {
	            return null;
	         } else {
	            CropRect crop = new CropRect(Math.max(left - PAD_X, 0),
	                                               Math.max(top - PAD_Y, 0),
	                                               Math.min(right + PAD_X, frameWidth),
	                                               Math.min(bottom + PAD_Y, frameHeight));
	            if(crop.getWidth() > 0 && crop.getHeight() > 0 && (crop.getWidth() != frameWidth || crop.getHeight() != frameHeight)) {
	               // The confidence is clamped here because no threshold has checked it on this
	               // path.
	               float confidence = RangesKt.coerceIn(region.getConfidence(), 0.0F, 1.0F);

	               // The gain is computed as in the gated path but is not bounded here.
	               return new PlateDisplayCropPlan(crop, true, "text_region_forced", confidence,
	            		                                1.0F - (float)crop.getArea() / (float)(frameWidth * frameHeight), "text_forced", "forced");
	            } else {
	               return null;
	            }
	         }
	      } else {
	         return null;
	      }
	   }
}
