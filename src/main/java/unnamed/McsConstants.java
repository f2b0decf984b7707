/*
 * Groups string keys, numeric codes and buffer and prefix settings into three nested interfaces,
 * whose fields Java makes implicitly public static final.
 */
package unnamed;

/**
 * Constants related to the MCS mode.
 */
public class McsConstants {

    public interface StatisticsKeys {
        public static final String IS_MCS_KEY = "isMcs";
        public static final String CLIENT_STATISTIC_DATA_KEY = "clientStatisticData";
        public static final String SORT_ARRAY_KEY = "SORT_ARRAY";
        int VERSION = 3;
    }

    public interface ModeCodes {
        /**
         * The other codes are offsets from this base: ALT 23, FULL 24, EXTRA 26, LAST 30.
         */
        int TYPE_BASE = 20;
        int TYPE_ALT = TYPE_BASE + 3;
        int TYPE_FULL = TYPE_BASE + 4;
        int TYPE_EXTRA = TYPE_BASE + 6;
        int TYPE_LAST = TYPE_BASE + 10;


    }

    public interface McsSettings {
        int BUFFER_SIZE = 4096;


        String PREFIX = "mcs.";
        /**
         * Concatenation yields "mcs.enable.", which is still a compile-time constant.
         */
        String ENABLE_PREFIX = PREFIX + "enable.";
    }

}
