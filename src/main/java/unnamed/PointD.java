/*
 * Pooled point of two doubles. obtain takes an instance from the static pool and overwrites both
 * coordinates, so values left from an earlier use never show through. recycle and recycleAll hand
 * points back, so a recycled point may be handed out again with new values.
 */
package unnamed;

import java.util.List;

public class PointD extends Pool.Poolable {
   private static Pool<PointD> pool = Pool.create(64, new PointD(0.0D, 0.0D));
   public double x;
   public double y;

   static {
      pool.setReplenishPercentage(0.5F);
   }

   private PointD(double x, double y) {
      this.x = x;
      this.y = y;
   }

   public static PointD obtain(double x, double y) {
      PointD point = pool.get();
      point.x = x;
      point.y = y;
      return point;
   }

   public static void recycle(PointD point) {
      pool.recycle(point);
   }

   public static void recycleAll(List<PointD> points) {
      pool.recycleAll(points);
   }

   @Override
   protected Pool.Poolable instantiate() {
      return new PointD(0.0D, 0.0D);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("MPPointD, x: ");
      builder.append(this.x);
      builder.append(", y: ");
      builder.append(this.y);
      return builder.toString();
   }
}
