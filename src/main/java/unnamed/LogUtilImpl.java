/*
 * Android log adapter that uses the given format strategy and lets every message through, whatever
 * its level or tag.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class LogUtilImpl extends com.orhanobut.logger.AndroidLogAdapter {

    LogUtilImpl(com.orhanobut.logger.FormatStrategy printer) {
        super(printer);
    }

    /**
     * 判断是否可记录日志，此处对所有级别和标签均返回 true。
     */
    @Override
    public boolean isLoggable(int level, @Nullable String tag) {
        return true;
    }

}
