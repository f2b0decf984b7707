/*
 * Parses one text line of GPS data into a mutable sample holding time, position, speed, direction,
 * altitude, satellite count, G-sensor axes, pressure and race fields, and offers validity checks
 * and interpolation between two samples. Constructors store an optional previous sample and a flag
 * before calling parse. parse splits the line on commas or whitespace, picks a layout from an SP:
 * source tag or from the field count, and fills fields by position. When a direction is missing,
 * calculateBearing derives it from the previous sample's position and writes it back to that
 * sample too. Fields absent from a layout keep sentinel values that the isSupport and isValid
 * checks test.
 */
package com.dalterex.libs.gpstpl.location;

import androidx.annotation.NonNull;

import com.dalterex.libs.core.LogHelper;
import com.dalterex.libs.gpstpl.model.VLatlng;
import com.dalterex.libs.utils.PositionUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * GPS 文件信息数据类
 */
public class Gnrmc {

    public static final String TAG = "Gnrmc";

    /** 速度转换比例（节转km/h） */
    public static final float SPEED_RATIO = 1.852f;
    /**
     * Pattern for the date and time tokens, which parse joins with one space before parsing; parse
     * builds a new formatter in the default time zone at each use.
     */
    public static final String GNRMC_DATE_TIME = "yyyy/MM/dd HH:mm:ss";
    /**
     * Field markers that parse compares against before parsing a field as a number, storing a
     * sentinel instead when one matches.
     */
    public static final String UNSUPPORT_DATA = "-";
    public static final String INVALID_DATA = "NA";
    public static final int INVALID_GPS_DATA = -98;
    public static final int UN_PLUGIN_GPS = -99;

    /**
     * Sentinels stored in numeric fields: -1 is used for NA values and -999 for values a layout or
     * device lacks. isSupportAltitude and isSupportGsensor compare against -999, and
     * isGpsDataValid rejects a speed of -1.
     */
    public static final int INVALID_DATA_UI = -1;
    public static final int UNSUPPORT_DATA_UI = -999;

    /**
     * raceType codes. The default INVALID_DATA_UI equals RACE_UNSUPPORT, so isRace stays false
     * until a race-capable layout (15, 17, or at least 19 fields) sets raceType.
     */
    public static final int RACE_UNSUPPORT = -1;
    public static final int RACE_TYPE_IDEL = 0;
    public static final int RACE_TYPE_READY = 1;
    public static final int RACE_TYPE_START = 2;
    public static final int RACE_TYPE_GO = 3;
    public static final int RACE_TYPE_END = 4;

    /**
     * Shared formatter used only by random to stamp the current time; it uses the default time
     * zone with English symbols.
     */
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat(GNRMC_DATE_TIME, Locale.ENGLISH);
    public static final Random RAN = new Random();

    /** 随机生成一个实例用于测试 */
    public static Gnrmc random() {
        // Builds a whitespace-separated line of twelve tokens: date, time, N:lat, E:lon, integer
        // speed, the word km/h, integer direction, altitude, satellite count, and signed x:, y:,
        // z: readings. With no comma present, parse splits it into 12 fields and takes the first
        // 11/12-field order, where datas[6] is direction and datas[7] altitude.
        StringBuilder string = new StringBuilder();
        string.append(FORMAT.format(System.currentTimeMillis()));
        // Latitude and longitude get a random offset in [0, 0.01); the N: and E: prefixes are the
        // two characters parse strips with substring(2).
        string.append(" N:").append(23f + RAN.nextFloat() / 100);
        string.append(" E:").append(114f + RAN.nextFloat() / 100);
        // Speed is written as an integer followed by a separate km/h token, which parse skips as
        // field [5].
        string.append(" ").append(RAN.nextInt(100)).append(" km/h");
        string.append(" ").append(RAN.nextInt(360));
        // Altitude falls in [20, 30) and is read from field [7]; the next token is a satellite
        // count from 0 to 9.
        string.append(" ").append(20 + RAN.nextInt(10) + RAN.nextFloat());
        string.append(" ").append(RAN.nextInt(10));
        // The sign is written explicitly, as in x:+1.25. After parse strips the x: prefix,
        // Float.valueOf accepts the leading plus sign.
        string.append(" x:").append(RAN.nextBoolean() ? "+" : "-").append(RAN.nextInt(2)
                + RAN.nextFloat());
        string.append(" y:").append(RAN.nextBoolean() ? "+" : "-").append(RAN.nextInt(2)
                + RAN.nextFloat());
        string.append(" z:").append(RAN.nextBoolean() ? "+" : "-").append(RAN.nextInt(2)
                + RAN.nextFloat());
        // The one-argument constructor has no previous sample, so calculateBearing leaves the
        // direction as parsed.
        return new Gnrmc(string.toString());
    }

    /**
     * Set only by the layout with at least 19 fields, from datas[18] after its two-character
     * prefix; otherwise it keeps INVALID_DIP_DATA (-999).
     */
    public int dip=INVALID_DIP_DATA;
    /** 当前在第几圈（用于赛车模式） */
    public int raceStep=INVALID_DATA_UI;
    /** GPS模块标识(赛车模式)：
            -1 不支持
            0 idle
            1 ready
            2 start
            3 go
            4 end
     */
    public int raceType=INVALID_DATA_UI;
    /** 圈速 */
    public int raceDuration;
    /** 累计里程(赛车模式)  */
    public int raceDistance;
    /** 气压(赛车模式) */
    public double press=UNSUPPORT_DATA_UI;

    /** 当前时间 */
    public long time;
    /**
     * 经纬度
     */
    public VLatlng latlng;
    /** 当前速度（单位：km/h） */
    public float speed;
    /** 方向 */
    public float direc;
    /**
     * 高度数据
     */
    public float altitude;
    /** 星数 */
    public int starNum=UNSUPPORT_DATA_UI;
    /** G-Sensor -x */
    public float sensorX;
    /** G-Sensor -y */
    public float sensorY;
    /** G-Sensor -z */
    public float sensorZ;

    /** GPS信号是否有效 */
    public boolean valid = true;
    /** 原始数据 */
    public String gnrmc;

    /**
     * Passed as an extra argument to PositionUtil.format only in the 11- and 12-field layouts. It
     * must be set before parse runs, which is why the three-argument constructor assigns it first.
     */
    public boolean forceDF;

    /** 数据来源 */
    public static final int SOURCE_DEVICE = 0;
    public static final int SOURCE_EDOG = 1;
    public static final int SOURCE_PHONE = 2;
    /**
     * Previous sample read by calculateBearing, which may overwrite its direc, so the caller's
     * earlier object is changed as a side effect.
     */
    private Gnrmc lastData;

    /** GPS有效数据 */
    public static final int EFFECTIVE_GPS_DATA = 0;
    /** 无效的海拔 */
    public static final int INVALID_ELEVATION = 10000;
    /** 无效的dip数据 */
    public static final int INVALID_DIP_DATA=-999;

    /**
     * parse and copy never set this field; it keeps SOURCE_DEVICE unless assigned directly.
     */
    public int gpsSource = SOURCE_DEVICE;

    /** GPS数据来源的帧头标识 */
    public static final String GPS_LINE_SP_FLAG = "SP:";

    /** 重载构造函数 */
    public Gnrmc(final String gnrmc) {
        // With lastData cleared, calculateBearing returns at once during this parse.
        lastData = null;
        parse(gnrmc);
    }

    public Gnrmc(final String gnrmc, final Gnrmc lastData, boolean forceDF) {
        // Both fields are assigned before parse because parse reads them: lastData for the bearing
        // fallback and forceDF for coordinate formatting.
        this.lastData = lastData;
        this.forceDF = forceDF;
        parse(gnrmc);
    }

    /**
     * forceDF stays false here, so the 11/12-field layouts call PositionUtil.format with false.
     */
    public Gnrmc(final String gnrmc, final Gnrmc lastData) {
        this.lastData = lastData;
        parse(gnrmc);
    }

    /**
     * Leaves every field at its declared default, including valid = true and a null raw line;
     * getBetween fills such an instance by hand.
     */
    public Gnrmc() {}

    /** 计算方向 */
    private void calculateBearing() {
        // Without a previous sample there is nothing to measure from, so a 0 or -1 direction is
        // kept.
        if (lastData == null) {
            return;
        }
        // A direction of exactly 0 is treated the same as missing, so a parsed heading of 0 is
        // replaced by the computed bearing.
        if (direc == 0 || direc == INVALID_DATA_UI) {
            final float bearing = PositionUtil.bearing(lastData.latlng, latlng);
            // When PositionUtil.bearing reports -1, the previous sample's direction is carried
            // forward. Otherwise the new bearing is stored on both samples.
            if (bearing == INVALID_DATA_UI) {
                direc = lastData.direc;
            } else {
                direc = bearing;
                lastData.direc = bearing;
            }
        }
    }

    /** G-Sensor x、y 方向的合值 */
    public double getSensor() {
        // Magnitude of the x and y axes only, ignoring z; for example, x = 3 and y = 4 give 5.
        // Check isSupportGsensor first, since two -999 placeholders give about 1412.8.
        return Math.sqrt(sensorX * sensorX + sensorY * sensorY);
    }

    public boolean isSupportAltitude() {
        // Only the -999 sentinel counts as unsupported; a -1 altitude from NA still reports as
        // supported.
        return altitude != UNSUPPORT_DATA_UI;
    }

    public boolean isSupportGsensor() {
        // Only sensorX is tested against the -999 placeholder; sensorY and sensorZ are not
        // checked.
        return sensorX != UNSUPPORT_DATA_UI;
    }

    /** 判断经纬度是否有效 */
    public boolean isLatlngValid() {
        // latlng stays null when parse returned before building a position, such as on a zero
        // coordinate or an exception.
        return latlng != null && latlng.isValid();
    }

    /** 判断GPS数据是否有效：信号有效 + 经纬度有效 + 速度在500km/h以内 */
    public boolean isGpsDataValid() {
        // The local valid shadows the field. The -1 speed stored for NA fails the >= 0 test, and a
        // speed of 500 km/h or more is rejected; each failure logs the raw line.
        boolean valid = this.valid && latlng != null && latlng.isValid() && this.speed < 500f
                && this.speed >= 0f;
        if (!valid) {
            LogHelper.logError(TAG, "check gps invalid:" + gnrmc);
        }
        return valid;
    }

    /** 判断海拔是否有效 */
    public boolean isAltitudeValid() {
        // Exclusive range (0, 9999): the -1 and -999 sentinels, zero, and INVALID_ELEVATION
        // (10000) all fail.
        return altitude > 0 && altitude < 9999f;
    }

    public boolean isRace() {
        // True for any raceType other than -1, including the idle code 0.
        return raceType != RACE_UNSUPPORT;
    }

    public static Gnrmc getBetween(final Gnrmc gnrmc1, final Gnrmc gnrmc2, final int max,
            final int position) {
        // Endpoints are returned as the same objects, not copies: position 0 gives gnrmc1, and
        // position max - 1 or beyond gives gnrmc2.
        if (position == 0) {
            return gnrmc1;
        }
        if (position >= max - 1) {
            return gnrmc2;
        }

        // The new sample has no raw line, so toString returns an empty string for it.
        final Gnrmc data = new Gnrmc();
        data.valid = gnrmc1.valid;
        // Fraction along the segment; with max = 10 and position 5 it is 0.5. Both inputs need a
        // non-null latlng, since their coordinates are read directly.
        float ratio = position * 1.0f / max;
        data.time = (long) count(gnrmc1.time, gnrmc2.time, ratio);
        data.latlng = new VLatlng(
                count(gnrmc1.latlng.latitude, gnrmc2.latlng.latitude, ratio),
                count(gnrmc1.latlng.longitude, gnrmc2.latlng.longitude, ratio),
                gnrmc1.latlng.gpsType
        );
        data.speed = (float) count(gnrmc1.speed, gnrmc2.speed, ratio);
        // Signed shortest turn from gnrmc1 to gnrmc2, in [-180, 180). For example, 350 to 10 gives
        // (-340 + 540) % 360 - 180 = 20, so halfway the direction is (350 + 10 + 360) % 360 = 0
        // rather than 180.
        double delta = ((gnrmc2.direc - gnrmc1.direc) % 360 + 540) % 360 - 180;
        // Adding 360 before the modulo keeps the result non-negative when the turn is negative.
        data.direc = (float) ((gnrmc1.direc + delta * ratio + 360) % 360);
        // Altitude, satellite count, validity and GPS type are held from the first sample rather
        // than interpolated.
        data.altitude = gnrmc1.altitude;
        data.starNum = gnrmc1.starNum;
        data.sensorX = (float) count(gnrmc1.sensorX, gnrmc2.sensorX, ratio);
        data.sensorY = (float) count(gnrmc1.sensorY, gnrmc2.sensorY, ratio);
        data.sensorZ = (float) count(gnrmc1.sensorZ, gnrmc2.sensorZ, ratio);
        return data;
    }

    /** 在区间内取值：x(5) = 10 + (0 - 10)/10 * 5 */
    private static double count(final double one, final double two, final float ratio) {
        return one + (two - one) * ratio;
    }

    /** Whether the status field of the last RMC sentence in the fields is "A". */
    private static boolean isRmcActive(final String[] datas) {
        // Scans from the end so the last RMC tag decides. The status is two fields after the tag:
        // $GPRMC,hhmmss,A gives true. It gives false if that field is missing or holds anything
        // but A or a, or if no tag exists.
        for (int i = datas.length - 1; i >= 0; i--) {
            if (datas[i].contains("$GPRMC") || datas[i].contains("$GNRMC")) {
                return i + 2 < datas.length && datas[i + 2].equalsIgnoreCase("A");
            }
        }
        return false;
    }

    /** 解析GNRMC格式 */
    @SuppressWarnings("checkstyle:FinalParameters")
    public void parse(String gnrmc) {
        // Cleared first so every early return and every caught exception leaves the sample
        // invalid; only the final assignment or an SP: branch sets it back to true.
        valid = false;

        try {
            // The raw line is stored before any parsing, so toString and the isGpsDataValid log
            // show it even when parsing fails. A null argument throws on indexOf and is caught
            // below.
            this.gnrmc = gnrmc;
            String[] datas;
            // A comma after the first character selects comma splitting. CRLF breaks become
            // separators, so multi-sentence input yields one flat field array. String.split drops
            // trailing empty fields, which changes the count used for layout dispatch below.
            if (gnrmc.indexOf(",") > 0) {
                gnrmc = gnrmc.replace("\r\n", ",");
                datas = gnrmc.split(",");
            } else {
                gnrmc = gnrmc.replace("\r\n", " ");
                // Whitespace runs collapse into one separator, so a yyyy/MM/dd HH:mm:ss stamp
                // becomes two fields.
                datas = gnrmc.split("\\s+");
            }

            // An SP: first field selects a source-specific parser, and the method returns after
            // the switch. An unknown tag matches no case and leaves valid false.
            if (datas.length > 0 && datas[0].startsWith(GPS_LINE_SP_FLAG)) {
                // The tag after SP: is matched exactly and case-sensitively.
                String sourceType = datas[0].substring(GPS_LINE_SP_FLAG.length());
                switch (sourceType) {
                    case "BOTAI":
                        // BOTAI layout: [1] date, [2] time, [3]/[4] latitude and longitude behind
                        // a two-character hemisphere prefix, [5] speed used as given, [7]-[9]
                        // prefixed sensor axes, [10] prefixed altitude; [6] is not read.
                        time = new SimpleDateFormat(GNRMC_DATE_TIME).parse(
                                datas[1] + " " + datas[2]).getTime();
                        // Any prefix other than N or E makes the coordinate string negative before
                        // PositionUtil.format reads it; for example, S:22.5 becomes -22.5.
                        boolean north = datas[3].startsWith("N");
                        boolean east = datas[4].startsWith("E");
                        String latitudeString = datas[3].substring(2);
                        String longitudeString = datas[4].substring(2);
                        double[] point = PositionUtil.format(new String[]{
                                north ? latitudeString : "-" + latitudeString,
                                east ? longitudeString : "-" + longitudeString}, null);
                        // EFFECTIVE_GPS_DATA is 0, so a zero for either coordinate leaves the
                        // sample invalid without setting speed or sensors.
                        if (point[0] != EFFECTIVE_GPS_DATA && point[1] != EFFECTIVE_GPS_DATA) {
                            latlng = new VLatlng(point[0], point[1], 0);
                            speed = Float.valueOf(datas[5]);
                            calculateBearing();


                            if (datas[7].equals(UNSUPPORT_DATA)) {
                                sensorX = UNSUPPORT_DATA_UI;
                                sensorY = UNSUPPORT_DATA_UI;
                                sensorZ = UNSUPPORT_DATA_UI;
                            } else {
                                sensorX = Float.valueOf(datas[7].substring(2));
                                sensorY = Float.valueOf(datas[8].substring(2));
                                sensorZ = Float.valueOf(datas[9].substring(2));
                            }
                            altitude = Float.valueOf(datas[10].substring(2));
                            valid = true;
                        }
                        break;
                    case "MSTARUDP":
                        /*
                         * 解析UDP的GPS数据：
                         * $GPRMC -> 时间、经纬度、速度、方向
                         * $GPGGA -> 星数、海拔
                         * $GSENSORD -> G-sensor
                         */
                        if (datas.length > 4 && !isRmcActive(datas)) {
                            // A status other than A in the last RMC sentence rejects the whole
                            // packet. With four or fewer fields the check is skipped and parsing
                            // proceeds.
                            valid = false;
                        } else {
                            // Reset to -999 first, so any sentence missing from the packet, or a
                            // field that fails to parse, reads as unsupported.
                            altitude = UNSUPPORT_DATA_UI;
                            starNum = UNSUPPORT_DATA_UI;
                            sensorX = UNSUPPORT_DATA_UI;
                            sensorY = UNSUPPORT_DATA_UI;
                            sensorZ = UNSUPPORT_DATA_UI;
                            int gsensorPos = -1;
                            int rmcPos = -1;
                            int ggaPos = -1;
                            // Records where each sentence tag sits; if a tag appears more than
                            // once, the last occurrence wins. GP and GN RMC tags share one position.
                            for (int i = 0; i < datas.length; i++) {
                                if (datas[i].contains("$GSENSORD")) {
                                    gsensorPos = i;
                                } else if (datas[i].contains("$GPRMC")
                                        || datas[i].contains("$GNRMC")) {
                                    rmcPos = i;
                                } else if (datas[i].contains("$GPGGA")) {
                                    ggaPos = i;
                                }
                            }

                            // The axes are the three fields after $GSENSORD. A parse error is
                            // logged and the remaining axes keep -999, without aborting the
                            // packet.
                            if (gsensorPos >= 0 && datas.length >= gsensorPos + 3) {
                                try {
                                    sensorX = Float.valueOf(datas[gsensorPos + 1]);
                                    sensorY = Float.valueOf(datas[gsensorPos + 2]);
                                    sensorZ = Float.valueOf(datas[gsensorPos + 3]);
                                } catch (Exception e) {
                                    LogHelper.logError(TAG, "G-sensor error.");
                                }
                            }
                            // GGA offsets: +7 is satellites and +9 is altitude. Failures are
                            // logged locally so the RMC part is still read.
                            if (ggaPos >= 0 && datas.length >= ggaPos + 7) {
                                try {
                                    starNum = Integer.parseInt(datas[ggaPos + 7]);
                                    altitude = Float.parseFloat(datas[ggaPos + 9]);
                                } catch (Exception e) {
                                    LogHelper.logError(TAG, "starNum or altitude error.");
                                }
                            }
                            // RMC offsets from the tag: +1 hhmmss time, +3/+4 latitude and
                            // hemisphere, +5/+6 longitude and hemisphere, +7 speed in knots, +8
                            // course, +9 ddMMyy date. Only the first six time characters are used,
                            // so fractional seconds are dropped. The result is read as UTC.
                            if (rmcPos >= 0 && datas.length >= rmcPos + 9) {
                                String timeString = datas[rmcPos + 1];
                                String dateString = datas[rmcPos + 9];
                                // A new formatter pinned to UTC is built each time; the date field
                                // comes first to match the ddMMyyHHmmss pattern.
                                SimpleDateFormat rmcFormat = new SimpleDateFormat("ddMMyyHHmmss");
                                rmcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                time = rmcFormat.parse(dateString
                                        + timeString.substring(0, 6)).getTime();

                                // Hemisphere fields are separate here and compared
                                // case-insensitively with N and E, unlike the prefixed layouts.
                                boolean north2 = datas[rmcPos + 4].equalsIgnoreCase("N");
                                boolean east2 = datas[rmcPos + 6].equalsIgnoreCase("E");
                                String latitudeString2 = datas[rmcPos + 3];
                                String longitudeString2 = datas[rmcPos + 5];
                                double[] point2 = PositionUtil.format(new String[]{
                                        north2 ? latitudeString2 : "-" + latitudeString2,
                                        east2 ? longitudeString2 : "-" + longitudeString2}, null);
                                // A zero coordinate returns before the final valid = true, so the
                                // packet stays invalid even if G-sensor and GGA values were
                                // already stored.
                                if (point2[0] == EFFECTIVE_GPS_DATA
                                        || point2[1] == EFFECTIVE_GPS_DATA) {
                                    return;
                                }
                                latlng = new VLatlng(point2[0], point2[1], 0);
                                // RMC speed is in knots; for example, 10 knots becomes 18.52 km/h.
                                // The course is taken as sent, and calculateBearing replaces it
                                // only when it is 0 or -1.
                                speed = Float.valueOf(datas[rmcPos + 7]) * SPEED_RATIO;
                                direc = Float.valueOf(datas[rmcPos + 8]);
                                calculateBearing();
                            }
                            // Reaching here marks the sample valid even when no RMC tag was found,
                            // leaving latlng as it was; isGpsDataValid still requires a valid
                            // position.
                            valid = true;
                        }
                        break;
                    default:
                }
                // SP: lines never fall through to the field-count layouts below.
                return;
            }

            // Without an SP: tag the layout is chosen by field count: 7, 8, 9, 10, 11, 12, 15, 17,
            // or at least 19. Any other count returns with valid false.
            if (datas.length < 19) {
                if (datas.length >= 11) {
                    if (datas.length == 15) {
                        // 15-field layout: [0] date, [1] time, [2]/[3] prefixed coordinates, [4]
                        // integer speed in km/h, [5] altitude, [6] direction, [7]-[9] sensors,
                        // [10] pressure, [11]-[14] race step, type, duration and distance. A
                        // decimal speed such as 12.5 throws, and the catch leaves the sample
                        // invalid.
                        time = new SimpleDateFormat(GNRMC_DATE_TIME).parse(datas[0] + " "
                                + datas[1]).getTime();
                        boolean north = datas[2].startsWith("N");
                        boolean east = datas[3].startsWith("E");
                        String latitudeString = datas[2].substring(2);
                        String longitudeString = datas[3].substring(2);
                        double[] point = PositionUtil.format(new String[]{
                                north ? latitudeString : "-" + latitudeString,
                                east ? longitudeString : "-" + longitudeString}, null);
                        if (point[0] == EFFECTIVE_GPS_DATA || point[1] == EFFECTIVE_GPS_DATA) {
                            return;
                        }
                        latlng = new VLatlng(point[0], point[1], 0);
                        // 特殊--km/h
                        speed = Integer.valueOf(datas[4]);
                        altitude = Float.valueOf(datas[5]);

                        // On - or NA the direction keeps its previous value, 0 for a new instance,
                        // which calculateBearing then treats as missing.
                        if (!datas[6].equals(UNSUPPORT_DATA) && !datas[6].equals(INVALID_DATA)) {
                            direc = Float.valueOf(datas[6]);
                        }

                        calculateBearing();


                        if (datas[7].equals(UNSUPPORT_DATA)) {
                            sensorX = UNSUPPORT_DATA_UI;
                            sensorY = UNSUPPORT_DATA_UI;
                            sensorZ = UNSUPPORT_DATA_UI;
                        } else {
                            sensorX = Float.valueOf(datas[7].substring(2));
                            sensorY = Float.valueOf(datas[8].substring(2));
                            sensorZ = Float.valueOf(datas[9].substring(2));
                        }
                        // Race fields here carry no prefix, and raceDuration is not scaled, unlike
                        // in the 17- and 19-field layouts.
                        press = Double.valueOf(datas[10]);
                        raceStep = Integer.valueOf(datas[11]);
                        raceType = Integer.valueOf(datas[12]);
                        raceDuration = Integer.valueOf(datas[13]);
                        raceDistance = Integer.valueOf(datas[14]);
                    } else if (datas.length == 11 || datas.length == 12) {
                        // The first 11/12-field order applies unless [6] starts with x, [9] with
                        // A, or [10] with H, compared case-insensitively. Any of these selects the
                        // other order in the else branch.
                        if (!(datas[6].toLowerCase(Locale.ENGLISH).startsWith("x")
                                || datas[9].toUpperCase(Locale.ENGLISH).startsWith("A")
                                || datas[10].toUpperCase(Locale.ENGLISH).startsWith("H"))) {
                            // Order here: [4] speed, [5] not read, [6] direction with an optional
                            // A: prefix, [7] altitude with an optional H: prefix, [8] satellite
                            // count, [9]-[11] sensors. random() produces this shape.
                            time = new SimpleDateFormat(GNRMC_DATE_TIME).parse(datas[0] + " "
                                    + datas[1]).getTime();
                            // A missing coordinate marks the sample invalid before any coordinate
                            // parsing; the time has already been stored.
                            if (datas[2].equals(INVALID_DATA) || datas[2].equals(UNSUPPORT_DATA)
                                    || datas[3].equals(INVALID_DATA)
                                    || datas[3].equals(UNSUPPORT_DATA)) {
                                valid = false;
                                return;
                            }

                            boolean north = datas[2].startsWith("N");
                            boolean east = datas[3].startsWith("E");
                            String latitudeString = datas[2].substring(2);
                            String longitudeString = datas[3].substring(2);
                            double[] point = PositionUtil.format(new String[]{
                                    north ? latitudeString : "-" + latitudeString,
                                    east ? longitudeString : "-" + longitudeString}, null,
                                    forceDF);
                            if (point[0] == EFFECTIVE_GPS_DATA
                                    || point[1] == EFFECTIVE_GPS_DATA) {
                                return;
                            }
                            latlng = new VLatlng(point[0], point[1], 0);
                            // 特殊--km/h
                            speed = datas[4].equals(INVALID_DATA) || datas[4].equals(
                                    UNSUPPORT_DATA) ? INVALID_DATA_UI
                                    : Float.valueOf(datas[4]);

                            // The A: prefix is stripped in place so the same array element can
                            // then be compared with the markers.
                            if (datas[6].startsWith("A:")) {
                                datas[6] = datas[6].substring(2);
                            }
                            if (datas[6].equals(INVALID_DATA) || datas[6].equals(UNSUPPORT_DATA)) {
                                direc = INVALID_DATA_UI;
                            } else {
                                direc = Float.valueOf(datas[6]);
                            }

                            calculateBearing();

                            if (datas[7].startsWith("H:")) {
                                datas[7] = datas[7].substring(2);
                            }
                            // An NA altitude is stored as the literal -1, the same value as
                            // INVALID_DATA_UI.
                            if (datas[7].equals(INVALID_DATA)) {
                                altitude = -1;
                            } else if (datas[7].equals(UNSUPPORT_DATA)) {
                                altitude = UNSUPPORT_DATA_UI;
                            } else {
                                altitude = Float.valueOf(datas[7]);
                            }

                            if (datas[8].equals(INVALID_DATA)) {
                                starNum = INVALID_DATA_UI;
                            } else if (datas[8].equals(UNSUPPORT_DATA)) {
                                starNum = UNSUPPORT_DATA_UI;
                            } else {
                                starNum = Integer.valueOf(datas[8]);
                            }

                            // Both markers map the sensors to -999 here, while for direction both
                            // map to -1.
                            if (datas[9].equals(UNSUPPORT_DATA) || datas[9].equals(INVALID_DATA)) {
                                sensorX = UNSUPPORT_DATA_UI;
                                sensorY = UNSUPPORT_DATA_UI;
                                sensorZ = UNSUPPORT_DATA_UI;
                            } else {
                                sensorX = Float.valueOf(datas[9].substring(2));
                                sensorY = Float.valueOf(datas[10].substring(2));
                                sensorZ = Float.valueOf(datas[11].substring(2));
                            }
                        } else {
                            // Other order: [6]-[8] sensors, [9] direction behind a two-character
                            // prefix, [10] altitude behind a prefix. [5] is not read, and a
                            // twelfth field is ignored.
                            time = new SimpleDateFormat(GNRMC_DATE_TIME).parse(datas[0] + " "
                                    + datas[1]).getTime();
                            boolean north = datas[2].startsWith("N");
                            boolean east = datas[3].startsWith("E");
                            String latitudeString = datas[2].substring(2);
                            String longitudeString = datas[3].substring(2);
                            double[] point = PositionUtil.format(new String[]{
                                    north ? latitudeString : "-" + latitudeString,
                                    east ? longitudeString : "-" + longitudeString}, null,
                                    forceDF);
                            if (point[0] == EFFECTIVE_GPS_DATA
                                    || point[1] == EFFECTIVE_GPS_DATA) {
                                return;
                            }
                            latlng = new VLatlng(point[0], point[1], 0);
                            // 特殊--km/h
                            speed = datas[4].equals(INVALID_DATA) || datas[4].equals(
                                    UNSUPPORT_DATA) ? INVALID_DATA_UI
                                    : Float.valueOf(datas[4]);


                            if (datas[6].equals(UNSUPPORT_DATA) || datas[6].equals(INVALID_DATA)) {
                                sensorX = UNSUPPORT_DATA_UI;
                                sensorY = UNSUPPORT_DATA_UI;
                                sensorZ = UNSUPPORT_DATA_UI;
                            } else {
                                sensorX = Float.valueOf(datas[6].substring(2));
                                sensorY = Float.valueOf(datas[7].substring(2));
                                sensorZ = Float.valueOf(datas[8].substring(2));
                            }

                            // 方向
                            if (datas[9].contains(INVALID_DATA)
                                    || datas[9].equals(UNSUPPORT_DATA)) {
                                direc = INVALID_DATA_UI;
                            } else {
                                direc = Float.valueOf(datas[9].substring(2));
                            }
                            calculateBearing();

                            // An altitude containing NA anywhere, such as H:NA, becomes -1, while
                            // an exact - becomes -999.
                            if (datas[10].equals(UNSUPPORT_DATA)) {
                                altitude = UNSUPPORT_DATA_UI;
                            } else if (datas[10].contains(INVALID_DATA)) {
                                altitude = INVALID_DATA_UI;
                            } else {
                                altitude = Float.valueOf(datas[10].substring(2));
                            }
                        }
                    } else if (datas.length == 17) {
                        // 17-field layout: like the 15-field one, but with prefixed pressure at
                        // [11], a time offset behind a three-character prefix at [12], and
                        // prefixed race values at [13]-[16].
                        time = new SimpleDateFormat(GNRMC_DATE_TIME).parse(datas[0] + " "
                                + datas[1]).getTime();
                        if (datas[2].equals(INVALID_DATA) || datas[2].equals(UNSUPPORT_DATA)
                                || datas[3].equals(INVALID_DATA)
                                || datas[3].equals(UNSUPPORT_DATA)) {
                            valid = false;
                            return;
                        }
                        boolean north = datas[2].startsWith("N");
                        boolean east = datas[3].startsWith("E");
                        String latitudeString = datas[2].substring(2);
                        String longitudeString = datas[3].substring(2);
                        double[] point = PositionUtil.format(new String[]{
                                north ? latitudeString : "-" + latitudeString,
                                east ? longitudeString : "-" + longitudeString}, null);
                        if (point[0] == EFFECTIVE_GPS_DATA || point[1] == EFFECTIVE_GPS_DATA) {
                            return;
                        }
                        latlng = new VLatlng(point[0], point[1], 0);
                        // 特殊--km/h
                        speed = datas[4].equals(INVALID_DATA) || datas[4].equals(UNSUPPORT_DATA)
                                ? INVALID_DATA_UI : Float.valueOf(datas[4]);
                        // Direction [6] and altitude [7] are unprefixed in this layout; [5] is not
                        // read.
                        direc = datas[6].equals(INVALID_DATA) || datas[6].equals(UNSUPPORT_DATA)
                                ? INVALID_DATA_UI : Float.valueOf(datas[6]);
                        calculateBearing();
                        if (datas[7].equals(INVALID_DATA)) {
                            altitude = INVALID_DATA_UI;
                        } else if (datas[7].equals(UNSUPPORT_DATA)) {
                            altitude = UNSUPPORT_DATA_UI;
                        } else {
                            altitude = Float.valueOf(datas[7]);
                        }

                        if (datas[8].equals(UNSUPPORT_DATA) || datas[8].equals(INVALID_DATA)) {
                            sensorX = UNSUPPORT_DATA_UI;
                            sensorY = UNSUPPORT_DATA_UI;
                            sensorZ = UNSUPPORT_DATA_UI;
                        } else {
                            sensorX = Float.valueOf(datas[8].substring(2));
                            sensorY = Float.valueOf(datas[9].substring(2));
                            sensorZ = Float.valueOf(datas[10].substring(2));
                        }

                        if (datas[11].equals(INVALID_DATA)) {
                            press = INVALID_DATA_UI;
                        } else if (datas[11].equals(UNSUPPORT_DATA)) {
                            press = UNSUPPORT_DATA_UI;
                        } else {
                            press = Float.valueOf(datas[11].substring(2));
                        }

                        // 偏移时间
                        int timePtCount = Integer.valueOf(datas[12].substring(3));
                        // Each count adds 100 ms to the parsed time; for example, a value of 5
                        // adds 500 ms.
                        time += (long) (timePtCount * 100);

                        raceStep = Integer.valueOf(datas[13].substring(2));
                        raceType = Integer.valueOf(datas[14].substring(2));
                        // Duration is scaled by 100 like the time offset; for example, 123 becomes
                        // 12300.
                        raceDuration = Integer.valueOf(datas[15].substring(2)) * 100;
                        raceDistance = Integer.valueOf(datas[16].substring(2));
                    } else {
                        // Field counts 13, 14, 16 and 18 have no layout and return with valid
                        // false.
                        return;
                    }
                } else if (datas.length == 10) {
                    // 10-field layout: the last field chooses the order. If it contains H: sensors
                    // at [5]-[7], direction at [8], altitude at [9]. Otherwise, if it contains A:
                    // sensors at [6]-[8], direction at [9], altitude -999. Otherwise: altitude at
                    // [5], direction at [6], sensors at [7]-[9]. H is tested first, so a token
                    // containing both letters takes the first order.
                    time = new SimpleDateFormat(GNRMC_DATE_TIME).parse(datas[0] + " "
                            + datas[1]).getTime();
                    boolean north = datas[2].startsWith("N");
                    boolean east = datas[3].startsWith("E");
                    String latitudeString = datas[2].substring(2);
                    String longitudeString = datas[3].substring(2);
                    double[] point = PositionUtil.format(new String[]{
                            north ? latitudeString : "-" + latitudeString,
                            east ? longitudeString : "-" + longitudeString}, null);
                    if (point[0] == EFFECTIVE_GPS_DATA || point[1] == EFFECTIVE_GPS_DATA) {
                        return;
                    }
                    latlng = new VLatlng(point[0], point[1], 0);
                    // Speed is used as given, with no knot conversion, in all three orders.
                    speed = Float.parseFloat(datas[4]);
                    // 方向+海拔
                    if (datas[9].contains("H")) {
                        if (datas[5].equals(UNSUPPORT_DATA) || datas[5].equals(INVALID_DATA)) {
                            sensorX = UNSUPPORT_DATA_UI;
                            sensorY = UNSUPPORT_DATA_UI;
                            sensorZ = UNSUPPORT_DATA_UI;
                        } else {
                            sensorX = Float.valueOf(datas[5].substring(2));
                            sensorY = Float.valueOf(datas[6].substring(2));
                            sensorZ = Float.valueOf(datas[7].substring(2));
                        }
                        direc = Float.valueOf(datas[8].substring(2));
                        altitude = Float.valueOf(datas[9].substring(2));
                        // 方向
                    } else if (datas[9].contains("A")) {
                        if (datas[6].equals(UNSUPPORT_DATA) || datas[6].equals(INVALID_DATA)) {
                            sensorX = UNSUPPORT_DATA_UI;
                            sensorY = UNSUPPORT_DATA_UI;
                            sensorZ = UNSUPPORT_DATA_UI;
                        } else {
                            sensorX = Float.valueOf(datas[6].substring(2));
                            sensorY = Float.valueOf(datas[7].substring(2));
                            sensorZ = Float.valueOf(datas[8].substring(2));
                        }

                        if (datas[9].contains(INVALID_DATA)
                                || datas[9].equals(UNSUPPORT_DATA)) {
                            direc = INVALID_DATA_UI;
                        } else {
                            direc = Float.valueOf(datas[9].substring(2));
                        }
                        altitude = UNSUPPORT_DATA_UI;
                        // 海拔
                    } else {
                        altitude = Float.valueOf(datas[5]);
                        direc = Float.valueOf(datas[6]);
                        if (datas[7].equals(UNSUPPORT_DATA)) {
                            sensorX = UNSUPPORT_DATA_UI;
                            sensorY = UNSUPPORT_DATA_UI;
                            sensorZ = UNSUPPORT_DATA_UI;
                        } else {
                            sensorX = Float.valueOf(datas[7].substring(2));
                            sensorY = Float.valueOf(datas[8].substring(2));
                            sensorZ = Float.valueOf(datas[9].substring(2));
                        }
                    }
                } else if (datas.length == 9) {
                    // 9-field layout: [4] speed, [5] not read, [6]-[8] prefixed sensors; altitude
                    // is set to -999.
                    time = new SimpleDateFormat(GNRMC_DATE_TIME).parse(datas[0] + " "
                            + datas[1]).getTime();
                    boolean north = datas[2].startsWith("N");
                    boolean east = datas[3].startsWith("E");
                    String latitudeString = datas[2].substring(2);
                    String longitudeString = datas[3].substring(2);
                    String[] parts = new String[]{
                            north ? latitudeString : "-" + latitudeString,
                            east ? longitudeString : "-" + longitudeString};
                    // parts keeps the signed coordinate strings so their format can also decide
                    // the speed unit below. When PositionUtil.isDdDotMMM accepts the latitude
                    // string, speed is used as given; otherwise it is multiplied by 1.852.
                    double[] point = PositionUtil.format(parts, null);
                    if (point[0] == EFFECTIVE_GPS_DATA || point[1] == EFFECTIVE_GPS_DATA) {
                        return;
                    }
                    latlng = new VLatlng(point[0], point[1], 0);
                    // 根据经纬度格式决定速度是否需要换算
                    speed = PositionUtil.isDdDotMMM(parts[0]) ? Float.valueOf(datas[4])
                            : Float.valueOf(datas[4]) * SPEED_RATIO;
                    altitude = UNSUPPORT_DATA_UI;
                    calculateBearing();
                    sensorX = Float.valueOf(datas[6].substring(2));
                    sensorY = Float.valueOf(datas[7].substring(2));
                    sensorZ = Float.valueOf(datas[8].substring(2));
                } else if (datas.length == 8) {
                    // 8-field layout: the speed at [4] is converted from knots by multiplying by
                    // 1.852, and [5]-[7] are prefixed sensors; altitude is set to -999.
                    time = new SimpleDateFormat(GNRMC_DATE_TIME).parse(datas[0] + " "
                            + datas[1]).getTime();
                    boolean north = datas[2].startsWith("N");
                    boolean east = datas[3].startsWith("E");
                    String latitudeString = datas[2].substring(2);
                    String longitudeString = datas[3].substring(2);
                    double[] point = PositionUtil.format(new String[]{
                            north ? latitudeString : "-" + latitudeString,
                            east ? longitudeString : "-" + longitudeString}, null);
                    if (point[0] == EFFECTIVE_GPS_DATA || point[1] == EFFECTIVE_GPS_DATA) {
                        return;
                    }
                    latlng = new VLatlng(point[0], point[1], 0);
                    speed = Float.valueOf(datas[4]) * SPEED_RATIO;
                    altitude = UNSUPPORT_DATA_UI;
                    calculateBearing();
                    sensorX = Float.valueOf(datas[5].substring(2));
                    sensorY = Float.valueOf(datas[6].substring(2));
                    sensorZ = Float.valueOf(datas[7].substring(2));
                } else if (datas.length == 7) {
                    // 7-field layout: [0] compact yyyyMMddHHmmss timestamp in the default time
                    // zone, [1] latitude, [2] its hemisphere, [3] longitude, [4] its hemisphere,
                    // [5] speed in knots, [6] altitude; sensors become -999.
                    time = new SimpleDateFormat("yyyyMMddHHmmss")
                            .parse(datas[0]).getTime();
                    boolean north = datas[2].startsWith("N");
                    // Hemisphere fields stand alone, so the coordinates are not prefix-stripped;
                    // only startsWith N or E is checked.
                    boolean east = datas[4].startsWith("E");
                    String latitudeString = datas[1];
                    String longitudeString = datas[3];
                    double[] point = PositionUtil.format(new String[]{
                            north ? latitudeString : "-" + latitudeString,
                            east ? longitudeString : "-" + longitudeString}, null);
                    if (point[0] == EFFECTIVE_GPS_DATA || point[1] == EFFECTIVE_GPS_DATA) {
                        return;
                    }
                    latlng = new VLatlng(point[0], point[1], 0);
                    speed = Float.valueOf(datas[5]) * SPEED_RATIO;
                    altitude =  Float.valueOf(datas[6]);
                    calculateBearing();
                    sensorX = UNSUPPORT_DATA_UI;
                    sensorY = UNSUPPORT_DATA_UI;
                    sensorZ = UNSUPPORT_DATA_UI;
                } else {
                    // Fewer than 7 fields returns with valid false.
                    return;
                }
            } else {
                // Layout of 19 or more fields: [4] speed, [6]-[8] sensors, [9] direction, [11]
                // altitude, [12] pressure, [13] time offset behind a three-character prefix,
                // [14]-[17] race values, [18] dip. Most values carry a two-character prefix. [5]
                // and [10] are not read, and fields beyond [18] are ignored.
                time = new SimpleDateFormat(GNRMC_DATE_TIME).parse(datas[0] + " "
                        + datas[1]).getTime();
                if (datas[2].equals(INVALID_DATA) || datas[2].equals(UNSUPPORT_DATA)
                        || datas[3].equals(INVALID_DATA)
                        || datas[3].equals(UNSUPPORT_DATA)) {
                    valid = false;
                    return;
                }
                boolean north = datas[2].startsWith("N");
                boolean east = datas[3].startsWith("E");
                String latitudeString = datas[2].substring(2);
                String longitudeString = datas[3].substring(2);
                double[] point = PositionUtil.format(new String[]{
                        north ? latitudeString : "-" + latitudeString,
                        east ? longitudeString : "-" + longitudeString}, null);
                if (point[0] == EFFECTIVE_GPS_DATA || point[1] == EFFECTIVE_GPS_DATA) {
                    return;
                }
                latlng = new VLatlng(point[0], point[1], 0);
                // 特殊--km/h
                speed = datas[4].equals(INVALID_DATA) || datas[4].equals(UNSUPPORT_DATA)
                        ? INVALID_DATA_UI : Float.valueOf(datas[4]);

                if (datas[6].equals(UNSUPPORT_DATA) || datas[6].equals(INVALID_DATA)) {
                    sensorX = UNSUPPORT_DATA_UI;
                    sensorY = UNSUPPORT_DATA_UI;
                    sensorZ = UNSUPPORT_DATA_UI;
                } else {
                    sensorX = Float.valueOf(datas[6].substring(2));
                    sensorY = Float.valueOf(datas[7].substring(2));
                    sensorZ = Float.valueOf(datas[8].substring(2));
                }

                // 方向
                if (datas[9].contains(INVALID_DATA) || datas[9].equals(UNSUPPORT_DATA)) {
                    direc = INVALID_DATA_UI;
                } else {
                    direc = Float.valueOf(datas[9].substring(2));
                }
                calculateBearing();

                if (datas[11].equals(UNSUPPORT_DATA)) {
                    altitude = UNSUPPORT_DATA_UI;
                } else if (datas[11].contains(INVALID_DATA)) {
                    altitude = INVALID_DATA_UI;
                } else {
                    altitude = Float.valueOf(datas[11].substring(2));
                }

                if (datas[12].equals(INVALID_DATA)) {
                    press = INVALID_DATA_UI;
                } else if (datas[12].equals(UNSUPPORT_DATA)) {
                    press = UNSUPPORT_DATA_UI;
                } else {
                    press = Float.valueOf(datas[12].substring(2));
                }

                // 偏移时间
                int timePtCount = Integer.valueOf(datas[13].substring(3));
                // Same offset rule as the 17-field layout: each count adds 100 ms.
                time += (long) (timePtCount * 100);

                raceStep = Integer.valueOf(datas[14].substring(2));
                raceType = Integer.valueOf(datas[15].substring(2));
                raceDuration = Integer.valueOf(datas[16].substring(2)) * 100;
                raceDistance = Integer.valueOf(datas[17].substring(2));
                // Only this layout sets dip.
                dip = Integer.valueOf(datas[18].substring(2));
            }
            // Reached only by the unprefixed layouts once all their fields parse; any exception
            // skips it.
            valid = true;
        } catch (Exception e) {
            // Errors are logged by message only. Fields assigned before the failure keep their new
            // values while valid stays false.
            LogHelper.logError(TAG, e.getMessage());
        }
    }

    /**
     * Copies every parsed field and both constructor inputs, but not gpsSource. latlng and
     * lastData are shared references, so later changes to those objects show in both samples.
     */
    public void copy(final Gnrmc newGnrmc) {
        time = newGnrmc.time;
        latlng = newGnrmc.latlng;
        speed = newGnrmc.speed;
        direc = newGnrmc.direc;
        altitude = newGnrmc.altitude;
        starNum = newGnrmc.starNum;
        sensorX = newGnrmc.sensorX;
        sensorY = newGnrmc.sensorY;
        sensorZ = newGnrmc.sensorZ;
        gnrmc = newGnrmc.gnrmc;
        valid = newGnrmc.valid;
        lastData = newGnrmc.lastData;
        press = newGnrmc.press;
        raceStep = newGnrmc.raceStep;
        raceType = newGnrmc.raceType;
        raceDuration = newGnrmc.raceDuration;
        raceDistance = newGnrmc.raceDistance;
        dip = newGnrmc.dip;
        forceDF = newGnrmc.forceDF;
    }

    /**
     * Returns the raw line as passed to parse, or an empty string when there is none.
     */
    @NonNull
    @Override
    public String toString() {
        return gnrmc != null ? gnrmc : "";
    }
}
