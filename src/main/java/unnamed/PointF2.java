/*
 * Float point drawn from a shared pool of 32 with a fill factor of 0.5. The obtain methods take an
 * instance from the pool and set its coordinates, and the recycle methods give instances back to
 * the pool. CREATOR builds instances from a parcel by allocating them directly rather than from
 * the pool.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PointF2 extends Pool.Poolable {
  public float pointX;
  public float pointY;
  /**
   * The pool is created with a zeroed point as its prototype.
   */
  private static Pool<PointF2> POOL = Pool.create(32, new PointF2(0, 0));

  static {
    PointF2.POOL.setFillFactor(0.5f);
  }

  public PointF2() {}

  public static PointF2 obtain() {
    return PointF2.POOL.get();
  }

  public static PointF2 obtain(float pointX, float pointY) {
    PointF2 instance = PointF2.POOL.get();
    instance.pointX = pointX;
    instance.pointY = pointY;
    return instance;
  }

  /**
   * Copies only the two coordinates, so the copy and the source can be changed independently.
   */
  public static PointF2 obtainCopy(PointF2 source) {
    PointF2 instance = PointF2.POOL.get();
    instance.pointX = source.pointX;
    instance.pointY = source.pointY;
    return instance;
  }

  /**
   * After recycling, the caller must stop using the point, because a later obtain can hand out the
   * same instance again.
   */
  public static void recycle(PointF2 point) {
    PointF2.POOL.recycle(point);
  }

  public static void recycleAll(List<PointF2> list) {
    PointF2.POOL.recycleAll(list);
  }

  @Override
  protected Pool.Poolable newInstance() {
    return new PointF2(0.0f, 0.0f);
  }

  public float getX() {
    return this.pointX;
  }

  public float getY() {
    return this.pointY;
  }

  public static final Parcelable.Creator<PointF2> CREATOR =
      new Parcelable.Creator<PointF2>() {
        @Override
        public PointF2 createFromParcel(Parcel in) {
          PointF2 pointf2 = new PointF2(0f, 0f);
          pointf2.readFromParcel(in);
          return pointf2;
        }

        @Override
        public PointF2[] newArray(int size) {
          return new PointF2[size];
        }
      };

  /**
   * Reads x before y, so whatever writes the parcel must write the coordinates in that order.
   */
  public void readFromParcel(Parcel parcel) {
    pointX = parcel.readFloat();
    pointY = parcel.readFloat();
  }

  public PointF2(float pointX, float pointY) {
    this.pointX = pointX;
    this.pointY = pointY;
  }
}
