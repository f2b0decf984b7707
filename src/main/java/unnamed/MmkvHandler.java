/*
 * Declares callbacks that pick an MMKVRecoverStrategic when a CRC or length check fails for an
 * mmapID, receive MMKV log records, and report whether logs are redirected.
 */
package unnamed;

import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

public interface MmkvHandler {
    MMKVRecoverStrategic onCrcFailure(String mmapID);
    MMKVRecoverStrategic onLengthFailure(String mmapID);
    void onLog(MMKVLogLevel level, String file, int line, String function, String message);
    boolean shouldRedirectLog();
}
