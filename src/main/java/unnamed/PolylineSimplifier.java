/*
 * Reduces a flat array of x, y pairs to fewer points by the Ramer–Douglas–Peucker method, keeping
 * both end points and any point farther than the tolerance from the current chord.
 */
package unnamed;

import android.annotation.TargetApi;

import java.util.Arrays;

public class PolylineSimplifier {
   float[] concatenate(float[]... arrays) {
      // Sums the lengths first, then copies each array in argument order into one result.
      int length = 0;

      for (float[] array : arrays) {
         length += array.length;
      }

      float[] result = new float[length];
      int index = 0;

      for (float[] array : arrays) {
         for (int i = 0; i < array.length; ++i) {
            result[index] = array[i];
            ++index;
         }
      }

      return result;
   }

   // Recursively drops points (x, y pairs) that lie within the tolerance of the chord between the end points.
   @TargetApi(9)
   public float[] simplify(float[] points, float distanceTolerance) {
      // Needs at least two points; with exactly two the loop is skipped and the chord's end points
      // are returned.
      LineSegment lineSegment = new LineSegment(points[0], points[1], points[points.length - 2], points[points.length - 1]);
      float maxDistance = 0.0F;
      int index = 0;

      float distance;
      for(int i = 2; i < points.length - 2; i += 2) {
         distance = lineSegment.distanceTo(points[i], points[i + 1]);
         if (distance > maxDistance) {
            index = i;
            maxDistance = distance;
         }
      }

      if (maxDistance > distanceTolerance) {
         float[][] segments = new float[2][];
         // Both halves include the farthest point, so its pair is dropped from the front of the
         // right result. Example: (0,0),(1,1),(2,0) with tolerance 0.5 splits at (1,1), distance
         // 1, and returns all three points.
         segments[0] = this.simplify(Arrays.copyOfRange(points, 0, index + 2), distanceTolerance);
         float[] temp = this.simplify(Arrays.copyOfRange(points, index, points.length), distanceTolerance);
         segments[1] = Arrays.copyOfRange(temp, 2, temp.length);
         return this.concatenate(segments);
      } else {
         return lineSegment.getPoints();
      }
   }

   private class LineSegment {
      private float dx;
      private float dy;
      private float crossA;
      private float crossB;
      private float length;
      private float[] points;

      public LineSegment(float startX, float startY, float endX, float endY) {
         this.dx = startX - endX;
         this.dy = startY - endY;
         this.crossA = startX * endY;
         this.crossB = endX * startY;
         this.length = (float)Math.sqrt(this.dx * this.dx + this.dy * this.dy);
         this.points = new float[]{startX, startY, endX, endY};
      }

      public float distanceTo(float x, float y) {
         // Distance to the infinite line through both ends, not to the segment; identical end
         // points make length zero.
         return Math.abs(this.dy * x - this.dx * y + this.crossA - this.crossB) / this.length;
      }

      public float[] getPoints() {
         return this.points;
      }
   }
}
