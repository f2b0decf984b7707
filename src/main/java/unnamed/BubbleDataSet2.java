/*
 * Bubble chart data set that records the largest bubble size seen while entries are scanned, and
 * carries a highlight circle width and a boolean flag. copy() builds a deep copy: each entry is
 * copied one by one into a new set, then copyTo carries the width and the flag across.
 */
package unnamed;

import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

public class BubbleDataSet2 extends EntryDataSet<BubbleEntry> implements BubbleDataSet {
   protected float maxSize;
   protected boolean normalized = true;
   private float hightlightCircleWidth = 2.5f;

   public BubbleDataSet2(List<BubbleEntry> values, String label) {
      super(values, label);
   }

   @Override
   protected void calcMinMax(BubbleEntry entry) {
      // Base min/max bookkeeping runs first. maxSize starts at 0, so if every entry.o() is zero or
      // negative it stays 0.
      super.calcMinMax(entry);
      float size = entry.o();
      if (size > this.maxSize) {
         this.maxSize = size;
      }

   }

   @Override
   public DataSet<BubbleEntry> copy() {
      ArrayList<BubbleEntry> copiedEntries = new ArrayList<>();

      for (int i = 0; i < this.entries.size(); ++i) {
         copiedEntries.add(this.entries.get(i).copy());
      }

      BubbleDataSet2 copied = new BubbleDataSet2(copiedEntries, this.getLabel());
      // copyTo carries only the width and the flag; maxSize is not part of it.
      this.copyTo(copied);
      return copied;
   }

   protected void copyTo(BubbleDataSet2 target) {
      target.hightlightCircleWidth = this.hightlightCircleWidth;
      target.normalized = this.normalized;
   }

   @Override
   public float getHighlightSize() {
      return this.hightlightCircleWidth;
   }

   @Override
   public float getMaxSize() {
      return this.maxSize;
   }

   @Override
   public boolean isHighlightEnabled() {
      return this.normalized;
   }

   @Override
   public void setHighlightSize(float width) {
      // The value is taken in dp and stored in pixels, so getHighlightSize returns pixels after
      // this call.
      this.hightlightCircleWidth = ChartUtils.convertDpToPixel(width);
   }

   public void setNormalized(boolean normalized) {
      this.normalized = normalized;
   }
}
