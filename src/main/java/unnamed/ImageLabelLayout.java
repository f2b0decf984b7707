/*
 * Decides how to place an optional badge bitmap and one of two text labels in the bottom-right
 * corner of a base bitmap. resolvePlacement tries seven rules in a fixed order (first or second
 * bitmap with first or second label, then each label alone, then nothing) and takes the first one
 * that fits the base width. The labels must already be measured, since every check reads their
 * measured sizes. The winning rule also records which label is active, and getActiveLabel reports
 * it afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public class ImageLabelLayout {

    private TextView firstLabel;
    private TextView secondLabel;
    private Bitmap baseBitmap;
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    /**
     * Added on both sides of a badge bitmap and once after a label when measuring width, and used
     * as the inset from the right and bottom edges.
     */
    private float margin;

    /**
     * Set only by resolvePlacement; it is false until then, so getActiveLabel returns firstLabel
     * before any placement is resolved.
     */
    private boolean useSecond;

    ImageLabelLayout(Bitmap baseBitmap, Bitmap firstBitmap, Bitmap secondBitmap, TextView firstLabel, TextView secondLabel, float margin) {
        this.baseBitmap = baseBitmap;
        this.firstBitmap = firstBitmap;
        this.secondBitmap = secondBitmap;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.margin = margin;
    }

    /**
     * Top-left point that puts the label margin away from the right and bottom edges of the base
     * bitmap. Example: base 1000x600, label 200x40 and margin 10 give (790, 550).
     */
    private static PointF bottomRightAnchor(Bitmap baseBitmap, TextView label, float margin) {
        return new PointF(
                baseBitmap.getWidth() - label.getMeasuredWidth() - margin,
                baseBitmap.getHeight() - margin - label.getMeasuredHeight()
        );
    }

    /**
     * Horizontal space a badge needs: its width plus a margin on each side, e.g. 64 + 2 * 8 = 80.
     */
    private float firstBitmapExtent() {
        return firstBitmap.getWidth() + margin * 2;
    }

    private float secondBitmapExtent() {
        return secondBitmap.getWidth() + margin * 2;
    }

    /**
     * 80% of the base width, computed in int arithmetic before widening, so the fraction is
     * truncated: 999 * 8 / 10 = 799.
     */
    private float maxBaseWidth() {
        return baseBitmap.getWidth() * 8 / 10;
    }

    private float baseBitmapWidth() {
        return baseBitmap.getWidth();
    }

    /**
     * Label width plus one margin; the label-only rules add a second margin on top.
     */
    private float firstLabelExtent() {
        return firstLabel.getMeasuredWidth() + margin;
    }

    private float secondLabelExtent() {
        return secondLabel.getMeasuredWidth() + margin;
    }

    /**
     * Reflects the last resolvePlacement call, so call that first.
     */
    public TextView getActiveLabel() {
        return useSecond ? secondLabel : firstLabel;
    }

    public interface PlacementRule {
        /**
         * @param layout 布局参数
         * @return 放置结果，条件不满足时为 null
         */
        @Nullable
        LabelPlacement place(ImageLabelLayout layout);
    }

    /**
     * The rules are rebuilt on every call. EmptyRule is last and never returns null, so place is
     * never null and usesSecondLabel can always be read.
     */
    @Nullable
    public LabelPlacement resolvePlacement() {
        PlacementRule[] rules = new PlacementRule[]{
                new FirstImageFirstLabelRule(),
                new FirstImageSecondLabelRule(),
                new SecondImageFirstLabelRule(),
                new SecondImageSecondLabelRule(),
                new FirstLabelRule(),
                new SecondLabelRule(),
                new EmptyRule()
        };
        RuleChain ruleChain = new RuleChain(rules);
        LabelPlacement place = ruleChain.place(this);
        // Records which label the winning rule used, so getActiveLabel returns the TextView that
        // matches this placement.
        useSecond = place.usesSecondLabel();
        return place;
    }

    private class RuleChain {
        public List<PlacementRule> rules;

        RuleChain(PlacementRule... rules) {
            this.rules = Arrays.asList(rules);
        }

        // 按顺序尝试，第一个给出结果的规则生效
        @Nullable
        public LabelPlacement place(ImageLabelLayout layout) {
            // Stays null only if every rule declines, which cannot happen in resolvePlacement
            // because EmptyRule comes last.
            LabelPlacement result = null;
            for (PlacementRule rule : rules) {
                result = rule.place(layout);
                if (result != null) {
                    break;
                }
            }
            return result;
        }
    }

    /**
     * Fallback that always succeeds: no badge bitmap, no anchor, and the first label reported as
     * active.
     */
    private static class EmptyRule implements PlacementRule {


        @NonNull
        @Override
        public LabelPlacement place(ImageLabelLayout layout) {
            // 啥都没有
            return new LabelPlacement(null, null, false);
        }
    }

    private static class SecondLabelRule implements PlacementRule {
        @Nullable
        @Override
        public LabelPlacement place(@NonNull ImageLabelLayout layout) {
            // The second label alone must fit the full base width with margins. Example: base 300,
            // label 250 and margin 20 give 250 + 20 + 20 = 290 <= 300, which passes.
            if (layout.secondLabelExtent() + layout.margin <= layout.baseBitmapWidth()) {
                PointF anchor = bottomRightAnchor(layout.baseBitmap, layout.secondLabel, layout.margin);
                return new LabelPlacement(null, anchor, true);
            }
            return null;
        }
    }

    private static class FirstLabelRule implements PlacementRule {
        @Nullable
        @Override
        public LabelPlacement place(@NonNull ImageLabelLayout layout) {
            // The first label alone is held to 80% of the base width, a tighter bound than the
            // second label's full width. Example: base 300 gives 240, so a 250-wide label fails
            // here and SecondLabelRule is tried next.
            if (layout.firstLabelExtent() + layout.margin <= layout.maxBaseWidth()) {
                // 有一个条件不满足就往后退一步
                return new LabelPlacement(null, bottomRightAnchor(layout.baseBitmap, layout.firstLabel, layout.margin), false);
            }
            return null;
        }
    }

    private static class SecondImageSecondLabelRule implements PlacementRule {
        @Nullable
        @Override
        public LabelPlacement place(@NonNull ImageLabelLayout layout) {
            // The second bitmap with the second label is checked against the full base width.
            if (layout.secondBitmapExtent() + layout.secondLabelExtent() <= layout.baseBitmapWidth()) {
                PointF anchor = bottomRightAnchor(layout.baseBitmap, layout.secondLabel, layout.margin);
                return new LabelPlacement(layout.secondBitmap, anchor, true);
            }
            return null;
        }
    }

    private static class SecondImageFirstLabelRule implements PlacementRule {
        @Nullable
        @Override
        public LabelPlacement place(@NonNull ImageLabelLayout layout) {
            // Pairs with the first label are bounded by maxBaseWidth, while pairs with the second
            // label are bounded by the full width.
            if (layout.secondBitmapExtent() + layout.firstLabelExtent() <= layout.maxBaseWidth()) {
                PointF anchor = bottomRightAnchor(layout.baseBitmap, layout.firstLabel, layout.margin);
                return new LabelPlacement(layout.secondBitmap, anchor, false);
            }
            return null;
        }
    }

    private static class FirstImageSecondLabelRule implements PlacementRule {
        @Nullable
        @Override
        public LabelPlacement place(@NonNull ImageLabelLayout layout) {
            // Example: base 1000, first bitmap 64, margin 8 and second label 850 give 80 + 858 =
            // 938 <= 1000, so this rule wins whenever the first-label pair did not fit.
            if (layout.firstBitmapExtent() + layout.secondLabelExtent() <= layout.baseBitmapWidth()) {
                PointF anchor = bottomRightAnchor(layout.baseBitmap, layout.secondLabel, layout.margin);
                return new LabelPlacement(layout.firstBitmap, anchor, true);
            }
            return null;
        }
    }

    private static class FirstImageFirstLabelRule implements PlacementRule {
        @Nullable
        @Override
        public LabelPlacement place(@NonNull ImageLabelLayout layout) {
            // Tried first. Example: base 1000 gives a bound of 800; bitmap 64 with margin 8 gives
            // 80, and label 300 gives 308, so the total of 388 fits and this placement is chosen.
            if (layout.firstBitmapExtent() + layout.firstLabelExtent() <= layout.maxBaseWidth()) {
                PointF anchor = bottomRightAnchor(layout.baseBitmap, layout.firstLabel, layout.margin);
                return new LabelPlacement(layout.firstBitmap, anchor, false);
            }
            return null;
        }
    }

    /**
     * build passes the collected values through unchecked, and the rules read the bitmaps and
     * labels without null checks, so set every one that a placement can reach.
     */
    public static class Builder {
        private Bitmap baseBitmap;
        private Bitmap firstBitmap;
        private Bitmap secondBitmap;
        private TextView firstLabel;
        private TextView secondLabel;
        private float margin;

        @NonNull
        public Builder setSecondBitmap(Bitmap secondGrade) {
            this.secondBitmap = secondGrade;
            return this;
        }

        @NonNull
        public Builder setBaseBitmap(Bitmap baseBitmap) {
            this.baseBitmap = baseBitmap;
            return this;
        }

        @NonNull
        public Builder setMargin(float margin) {
            this.margin = margin;
            return this;
        }

        @NonNull
        public Builder setFirstBitmap(Bitmap firstGrade) {
            this.firstBitmap = firstGrade;
            return this;
        }

        @NonNull
        public Builder setFirstLabel(TextView firstText) {
            this.firstLabel = firstText;
            return this;
        }

        @NonNull
        public Builder setSecondLabel(TextView secondText) {
            this.secondLabel = secondText;
            return this;
        }

        @NonNull
        public ImageLabelLayout build() {
            return new ImageLabelLayout(baseBitmap, firstBitmap, secondBitmap, firstLabel, secondLabel, margin);
        }
    }
}
