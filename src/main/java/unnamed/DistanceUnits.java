/*
 * Holds the accepted distance-unit strings as constants in a class that cannot be instantiated.
 * British and American spellings are separate constants, and KILOMETERS_ALIAS has exactly the same
 * text as KILOMETERS. The nested DistanceUnit annotation marks String values meant to be one of
 * these units.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 距离单位 @DistanceUnit注释定义距离中可接受的字符串值.
 *
 */
public class DistanceUnits {
    /**
     * The private constructor blocks instances, so the class serves only as a namespace for the
     * constants.
     */
    private DistanceUnits() {
    }

    /**
     * 英里
     */
    public static final String MILES = "miles";
    /**
     * 海里
     */
    public static final String NAUTICAL_MILES = "nauticalmiles";
    /**
     * 千米
     */
    public static final String KILOMETERS = "kilometers";
    /**
     * 弧度
     */
    public static final String RADIANS = "radians";
    /**
     * degrees 度
     */
    public static final String DEGREES = "degrees";
    /**
     * 英寸
     */
    public static final String INCHES = "inches";
    /**
     * 码
     */
    public static final String YARDS = "yards";
    /**
     * 米
     */
    public static final String METERS = "meters";
    /**
     * 厘米
     */
    public static final String CENTIMETERS = "centimeters";
    /**
     * 英尺
     */
    public static final String FEET = "feet";
    /**
     * 厘米
     */
    public static final String CENTIMETRES = "centimetres";
    /**
     * 米
     */
    public static final String METRES = "metres";
    /**
     * 千米
     */
    public static final String KILOMETRES = "kilometres";

    /**
     * 千米的别名.
     */
    public static final String KILOMETERS_ALIAS = "kilometers";

    /**
     * SOURCE retention means the annotation is dropped at compile time, so nothing checks it at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DistanceUnit {
    }

}
