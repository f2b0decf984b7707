/*
 * Implements the library's ILogger by joining the prefix, tag and text into one string and handing
 * it to the shared LogHelper instance, so library messages appear in the app's own log. The
 * overloads differ only in which level they use and in whether the throwable is written.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.dalterex.libs.core.ILogger;

/**
 * Routes the library's logger to LogHelper, prefixing each message with "DalterexAr". Only e uses
 * the error level; i, v and w log as debug. Null tag or text prints as "null".
 */
public final class DalterexLoggerAdapter implements ILogger {
	@Override
	public void d(@Nullable String tag, @Nullable String text) {
		LogHelper.INSTANCE.logDebug("DalterexAr " + tag + " " + text);
	}
	
	@Override
	public void e(@Nullable String tag, @Nullable String text) {
		LogHelper.INSTANCE.logError("DalterexAr " + tag + " " + text);
	}
	
	@Override
	public void i(@Nullable String tag, @Nullable String text) {
		LogHelper.INSTANCE.logDebug("DalterexAr " + tag + " " + text);
	}
	
	@Override
	public void v(@Nullable String tag, @Nullable String text) {
		LogHelper.INSTANCE.logDebug("DalterexAr " + tag + " " + text);
	}
	
	@Override
	public void w(@Nullable String tag, @Nullable String text) {
		LogHelper.INSTANCE.logDebug("DalterexAr " + tag + " " + text);
	}
	
	/**
	 * Drops the throwable, so only the tag and text reach the log.
	 */
	@Override
	public void d(@Nullable String tag, @Nullable String text, @Nullable Throwable t) {
		LogHelper.INSTANCE.logDebug("DalterexAr " + tag + " " + text);
	}
	
	@Override
	public void e(@Nullable String tag, @Nullable String text, @Nullable Throwable t) {
		// String concatenation appends the throwable's toString, or "null" when it is absent; no
		// stack trace is written.
		LogHelper.INSTANCE.logError("DalterexAr " + tag + " " + text + " " + t);
	}
	
	@Override
	public void i(@Nullable String tag, @Nullable String text, @Nullable Throwable t) {
		LogHelper.INSTANCE.logDebug("DalterexAr " + tag + " " + text);
	}
	
	@Override
	public void v(@Nullable String tag, @Nullable String text, @Nullable Throwable t) {
		// Writes the throwable twice: first its toString, then its message alone, which is null
		// when t is null.
		LogHelper.INSTANCE.logDebug("DalterexAr " + tag + " " + text + " " + t + " " + (t != null ? t.getMessage() : null));
	}
	
	@Override
	public void w(@Nullable String tag, @Nullable String text, @Nullable Throwable t) {
		LogHelper.INSTANCE.logDebug("DalterexAr " + tag + " " + text + " " + t);
	}
}
