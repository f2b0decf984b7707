/*
 * Immutable record of one GPS fix plus heading, speed, altitude, satellite count and three
 * G-sensor axes; the three text fields are null-checked at construction. Two getter sets return
 * the same fields. Defaults (zero numbers, "N", "E", "km/h", null timestamp) come from the
 * no-argument constructor or the mask constructor. copy$default builds a changed copy by mask
 * through copy. Equality and hashing cover all fourteen fields and compare doubles with
 * Double.compare.
 */
package unnamed;

/**
 * GPS信息
 */
public final class GpsInfo {
  /**
   * 纬度
   */
  private final double latitude;
  /**
   * 经度
   */
  private final double longitude;
  /**
   * 纬度方向（如 "N"）
   */
  @androidx.annotation.NonNull
  private final String latitudeDirection;
  /**
   * 经度方向（如 "E"）
   */
  @androidx.annotation.NonNull
  private final String longitudeDirection;
  /**
   * 方向角度
   */
  private final double angle;
  /**
   * 速度
   */
  private final double speed;
  /**
   * 速度单位（如 "km/h"）
   */
  @androidx.annotation.NonNull
  private final String speedUnit;
  /**
   * 相机日期时间（时间戳）
   */
  private final long camDateTime;
  /**
   * 来源时间戳（毫秒）
   */
  @androidx.annotation.Nullable
  private final Long sourceTimestampMs;
  /**
   * 海拔
   */
  private final double altitude;
  /**
   * 卫星总数
   */
  private final int satelliteCount;
  /**
   * G-sensor X轴
   */
  private final double gSensorX;
  /**
   * G-sensor Y轴
   */
  private final double gSensorY;
  /**
   * G-sensor Z轴
   */
  private final double gSensorZ;

  /**
   * 主构造器
   */
  public GpsInfo(
      double latitude,
      double longitude,
      @androidx.annotation.NonNull String latitudeDirection,
      @androidx.annotation.NonNull String longitudeDirection,
      double angle,
      double speed,
      @androidx.annotation.NonNull String speedUnit,
      long camDateTime,
      @androidx.annotation.Nullable Long sourceTimestampMs,
      double altitude,
      int satelliteCount,
      double gSensorX,
      double gSensorY,
      double gSensorZ
  ) {
    // Each of the three text arguments must be non-null: checkNotNullParameter throws, naming the
    // parameter, before any field is set. sourceTimestampMs is the only reference field that may
    // be null.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(latitudeDirection, "latitudeDirection");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(longitudeDirection, "longitudeDirection");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(speedUnit, "speedUnit");
    this.latitude = latitude;
    this.longitude = longitude;
    this.latitudeDirection = latitudeDirection;
    this.longitudeDirection = longitudeDirection;
    this.angle = angle;
    this.speed = speed;
    this.speedUnit = speedUnit;
    this.camDateTime = camDateTime;
    this.sourceTimestampMs = sourceTimestampMs;
    this.altitude = altitude;
    this.satelliteCount = satelliteCount;
    this.gSensorX = gSensorX;
    this.gSensorY = gSensorY;
    this.gSensorZ = gSensorZ;
  }

  // getter 方法
  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  @androidx.annotation.NonNull
  public String getLatitudeDirection() {
    return latitudeDirection;
  }

  @androidx.annotation.NonNull
  public String getLongitudeDirection() {
    return longitudeDirection;
  }

  public double getAngle() {
    return angle;
  }

  public double getSpeed() {
    return speed;
  }

  @androidx.annotation.NonNull
  public String getSpeedUnit() {
    return speedUnit;
  }

  public long getCamDateTime() {
    return camDateTime;
  }

  @androidx.annotation.Nullable
  public Long getSourceTimestampMs() {
    return sourceTimestampMs;
  }

  public double getAltitude() {
    return altitude;
  }

  public int getSatelliteCount() {
    return satelliteCount;
  }

  public double getGSensorX() {
    return gSensorX;
  }

  public double getGSensorY() {
    return gSensorY;
  }

  public double getGSensorZ() {
    return gSensorZ;
  }

  /**
   * 经纬度均不为 0 时返回 true
   */
  public boolean hasLocation() {
    // Uses ==, so both 0.0 and -0.0 count as absent, and either coordinate alone being zero is
    // enough. Example: latitude 0.0 with longitude 114.1 gives false, while 22.5 with 114.1 gives
    // true. NaN in a field counts as non-zero.
    return latitude != 0.0 && longitude != 0.0;
  }

  // 按字段声明顺序的取值方法
  public double getLatitudeValue() {
    // Second set of accessors that return exactly the same fields as the getters above, in
    // declaration order.
    return latitude;
  }

  public double getLongitudeValue() {
    return longitude;
  }

  @androidx.annotation.NonNull
  public String getLatitudeDirectionValue() {
    return latitudeDirection;
  }

  @androidx.annotation.NonNull
  public String getLongitudeDirectionValue() {
    return longitudeDirection;
  }

  public double getAngleValue() {
    return angle;
  }

  public double getSpeedValue() {
    return speed;
  }

  @androidx.annotation.NonNull
  public String getSpeedUnitValue() {
    return speedUnit;
  }

  public long getCamDateTimeValue() {
    return camDateTime;
  }

  @androidx.annotation.Nullable
  public Long getSourceTimestampMsValue() {
    return sourceTimestampMs;
  }

  public double getAltitudeValue() {
    return altitude;
  }

  public int getSatelliteCountValue() {
    return satelliteCount;
  }

  public double getGSensorXValue() {
    return gSensorX;
  }

  public double getGSensorYValue() {
    return gSensorY;
  }

  public double getGSensorZValue() {
    return gSensorZ;
  }

  /**
   * 无参构造方法，使用默认值
   */
  public GpsInfo() {
    // Delegates to the main constructor with zero numbers, directions "N" and "E", unit "km/h" and
    // a null source timestamp, so hasLocation() on the result is false.
    this(
        0.0,
        0.0,
        "N",
        "E",
        0.0,
        0.0,
        "km/h",
        0L,
        null,
        0.0,
        0,
        0.0,
        0.0,
        0.0
    );
  }

  /**
   * 按掩码对未指定的参数使用默认值的构造方法
   */
  public GpsInfo(double latitude, double longitude, String latitudeDirection,
      String longitudeDirection, double angle, double speed, String speedUnit,
      long camDateTime, Long sourceTimestampMs, double altitude, int satelliteCount,
      double gSensorX, double gSensorY, double gSensorZ, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    // Bit i of mask (1 << i, counting fields in declaration order from 0) swaps the matching
    // argument for its default. For example, mask 5 = 1 | 4 replaces latitude with 0.0 and
    // latitudeDirection with "N" and keeps the rest. Bits from 16384 up have no effect, and the
    // marker is not read. A null text argument whose bit is clear still reaches the main
    // constructor's null check and throws.
    this(
        (mask & 1) != 0 ? 0.0 : latitude,
        (mask & 2) != 0 ? 0.0 : longitude,
        (mask & 4) != 0 ? "N" : latitudeDirection,
        (mask & 8) != 0 ? "E" : longitudeDirection,
        (mask & 16) != 0 ? 0.0 : angle,
        (mask & 32) != 0 ? 0.0 : speed,
        (mask & 64) != 0 ? "km/h" : speedUnit,
        (mask & 128) != 0 ? 0L : camDateTime,
        (mask & 256) != 0 ? null : sourceTimestampMs,
        (mask & 512) != 0 ? 0.0 : altitude,
        (mask & 1024) != 0 ? 0 : satelliteCount,
        (mask & 2048) != 0 ? 0.0 : gSensorX,
        (mask & 4096) != 0 ? 0.0 : gSensorY,
        (mask & 8192) != 0 ? 0.0 : gSensorZ
    );
  }

  /**
   * 复制并替换全部字段
   */
  @androidx.annotation.NonNull
  public GpsInfo copy(double latitude, double longitude, @androidx.annotation.NonNull String latitudeDirection,
      @androidx.annotation.NonNull String longitudeDirection, double angle, double speed,
      @androidx.annotation.NonNull String speedUnit, long camDateTime, @androidx.annotation.Nullable Long sourceTimestampMs,
      double altitude, int satelliteCount, double gSensorX, double gSensorY, double gSensorZ) {
    // Builds a fresh instance from the arguments alone; nothing is taken from this object. A
    // caller changing one field must therefore pass every other field, or use copy$default.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(latitudeDirection, "latitudeDirection");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(longitudeDirection, "longitudeDirection");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(speedUnit, "speedUnit");
    return new GpsInfo(latitude, longitude, latitudeDirection, longitudeDirection, angle, speed,
        speedUnit, camDateTime, sourceTimestampMs, altitude, satelliteCount, gSensorX, gSensorY,
        gSensorZ);
  }

  @androidx.annotation.NonNull
  public String toString() {
    // Lists all fourteen fields in declaration order; an absent source timestamp prints as null.
    // The prefix is the literal text shown and is not taken from the class.
    return "GPSInfo(latitude=" + this.latitude + ", longitude=" + this.longitude
        + ", latitudeDirection=" + this.latitudeDirection + ", longitudeDirection=" + this.longitudeDirection
        + ", angle=" + this.angle + ", speed=" + this.speed + ", speedUnit=" + this.speedUnit
        + ", camDateTime=" + this.camDateTime + ", sourceTimestampMs=" + this.sourceTimestampMs
        + ", altitude=" + this.altitude + ", satelliteCount=" + this.satelliteCount
        + ", gSensorX=" + this.gSensorX + ", gSensorY=" + this.gSensorY + ", gSensorZ=" + this.gSensorZ + ")";
  }

  public int hashCode() {
    // A 31-multiplier chain over the fields in the same order as equals, with int overflow
    // wrapping silently. Double.hashCode hashes the bit pattern, which matches the Double.compare
    // equality used in equals, so equal objects share a hash.
    int result = Double.hashCode(this.latitude);
    result = 31 * result + Double.hashCode(this.longitude);
    // The three text fields cannot be null after construction, so they are hashed without a null
    // guard.
    result = 31 * result + this.latitudeDirection.hashCode();
    result = 31 * result + this.longitudeDirection.hashCode();
    result = 31 * result + Double.hashCode(this.angle);
    result = 31 * result + Double.hashCode(this.speed);
    result = 31 * result + this.speedUnit.hashCode();
    result = 31 * result + Long.hashCode(this.camDateTime);
    // A null timestamp contributes 0 instead of being dereferenced.
    result = 31 * result + (this.sourceTimestampMs == null ? 0 : this.sourceTimestampMs.hashCode());
    result = 31 * result + Double.hashCode(this.altitude);
    result = 31 * result + Integer.hashCode(this.satelliteCount);
    result = 31 * result + Double.hashCode(this.gSensorX);
    result = 31 * result + Double.hashCode(this.gSensorY);
    result = 31 * result + Double.hashCode(this.gSensorZ);
    return result;
  }

  /**
   * Returns early on identity and on any non-GpsInfo, including null. It then compares field by
   * field in declaration order and stops at the first difference.
   */
  public boolean equals(@androidx.annotation.Nullable Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof GpsInfo)) {
      return false;
    } else {
      GpsInfo that = (GpsInfo) other;
      // Double.compare rather than == makes NaN equal to NaN and 0.0 unequal to -0.0, which keeps
      // equals consistent with hashCode. hasLocation, by contrast, treats -0.0 as zero.
      if (Double.compare(this.latitude, that.latitude) != 0) {
        return false;
      } else if (Double.compare(this.longitude, that.longitude) != 0) {
        return false;
      } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.latitudeDirection, that.latitudeDirection)) {
        return false;
      } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.longitudeDirection, that.longitudeDirection)) {
        return false;
      } else if (Double.compare(this.angle, that.angle) != 0) {
        return false;
      } else if (Double.compare(this.speed, that.speed) != 0) {
        return false;
      } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.speedUnit, that.speedUnit)) {
        return false;
      } else if (this.camDateTime != that.camDateTime) {
        return false;
      } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sourceTimestampMs, that.sourceTimestampMs)) {
        return false;
      } else if (Double.compare(this.altitude, that.altitude) != 0) {
        return false;
      } else if (this.satelliteCount != that.satelliteCount) {
        return false;
      } else if (Double.compare(this.gSensorX, that.gSensorX) != 0) {
        return false;
      } else if (Double.compare(this.gSensorY, that.gSensorY) != 0) {
        return false;
      } else {
        return Double.compare(this.gSensorZ, that.gSensorZ) == 0;
      }
    }
  }

  // 静态 copy 方法，掩码中置位的参数取原对象的值
  public static GpsInfo copy$default(GpsInfo gpsInfo, double latitude, double longitude,
      String latitudeDirection, String longitudeDirection, double angle,
      double speed, String speedUnit, long camDateTime,
      Long sourceTimestampMs, double altitude, int satelliteCount,
      double gSensorX, double gSensorY, double gSensorZ, int mask,
      Object marker) {
    // Unlike the mask constructor, a set bit here keeps gpsInfo's current value instead of a
    // default, and a clear bit takes the argument. Example: mask 16383 (all fourteen bits) yields
    // a copy equal to gpsInfo, while 16383 & ~32 replaces only speed. The result goes through
    // copy, so a null text argument whose bit is clear throws.
    return gpsInfo.copy(
        (mask & 1) != 0 ? gpsInfo.latitude : latitude,
        (mask & 2) != 0 ? gpsInfo.longitude : longitude,
        (mask & 4) != 0 ? gpsInfo.latitudeDirection : latitudeDirection,
        (mask & 8) != 0 ? gpsInfo.longitudeDirection : longitudeDirection,
        (mask & 16) != 0 ? gpsInfo.angle : angle,
        (mask & 32) != 0 ? gpsInfo.speed : speed,
        (mask & 64) != 0 ? gpsInfo.speedUnit : speedUnit,
        (mask & 128) != 0 ? gpsInfo.camDateTime : camDateTime,
        (mask & 256) != 0 ? gpsInfo.sourceTimestampMs : sourceTimestampMs,
        (mask & 512) != 0 ? gpsInfo.altitude : altitude,
        (mask & 1024) != 0 ? gpsInfo.satelliteCount : satelliteCount,
        (mask & 2048) != 0 ? gpsInfo.gSensorX : gSensorX,
        (mask & 4096) != 0 ? gpsInfo.gSensorY : gSensorY,
        (mask & 8192) != 0 ? gpsInfo.gSensorZ : gSensorZ
    );
  }
}
