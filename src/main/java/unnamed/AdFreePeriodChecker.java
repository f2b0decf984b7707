/*
 * Decides whether third-party ads should show for a bound device. shouldShowAd checks two integer
 * switches first. If a bind time is given, it then asks isWithinFreePeriod, which parses that time
 * with the shared DATE_FORMAT and compares whole elapsed days with the free-day count.
 * remainingFreeDays reuses the same parsing and day math to report the days left, and
 * shouldShowAdDefaults fills in defaults picked by a bit mask.
 */
package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

/**
 * 免广告期检查器
 * 检查是否在绑定后的免广告期内
 */
public final class AdFreePeriodChecker {

    @NotNull
    public static final AdFreePeriodChecker INSTANCE = new AdFreePeriodChecker();
    /**
     * One parser is shared by both parsing methods. Bind times must match this pattern in the
     * device's default locale, or parsing throws and the exception is caught.
     */
    @NotNull
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private AdFreePeriodChecker() {
        super();
    }

    /**
     * 检查是否在免广告期内
     *
     * @param bindTime 绑定时间 (格式: yyyy-MM-dd HH:mm:ss)
     * @param freeAdDays 免广告期天数
     * @return true 表示在免广告期内，不应显示广告；false 表示已过免广告期或解析失败
     */
    private final boolean isWithinFreePeriod(String bindTime, int freeAdDays) {
        // Stays false when parsing throws, so a bad bind time makes shouldShowAd show ads.
        boolean withinFreePeriod = false;
        try {
            Date bindDate = DATE_FORMAT.parse(bindTime);
            if (bindDate == null) {
                return false;
            }
            long elapsedMillis = new Date().getTime() - bindDate.getTime();
            // toDays truncates. With freeAdDays 7, a bind 6 days 23 hours ago gives 6 and is still
            // inside; exactly 7 days gives 7 and is outside. A future bind time gives zero or a
            // negative count.
            long elapsedDays = TimeUnit.MILLISECONDS.toDays(elapsedMillis);
            boolean inPeriod;
            if (elapsedDays < freeAdDays) {
                inPeriod = true;
            } else {
                inPeriod = false;
            }
            Log.d("biejiAd",
                    "\u7ed1\u5b9a\u65f6\u95f4: " + bindTime + ", \u5df2\u8fc7\u53bb: " + elapsedDays
                    + " \u5929, \u514d\u8d39\u671f: " + freeAdDays + " \u5929, \u5728\u514d\u8d39\u671f\u5185: " + inPeriod);
            withinFreePeriod = inPeriod;
        } catch (Exception e) {
            Log.e("biejiAd", "\u89e3\u6790\u7ed1\u5b9a\u65f6\u95f4\u5931\u8d25: " + e.getMessage());
        }
        return withinFreePeriod;
    }

    /**
     * 计算剩余免广告天数
     *
     * @param bindTime 绑定时间字符串 (格式: yyyy-MM-dd HH:mm:ss)
     * @param freeAdDays 免广告期天数
     * @return 剩余天数（不小于 0）；时间为空或解析失败时返回 null
     */
    @Nullable
    public final Integer remainingFreeDays(@Nullable
    String bindTime, int freeAdDays) {
        Integer remainingDays = null;
        if (bindTime != null && !StringsKt.isBlank(bindTime)) {
            try {
                Date bindDate = DATE_FORMAT.parse(bindTime);
                if (bindDate == null) {
                    return null;
                }
                long elapsedMillis = new Date().getTime() - bindDate.getTime();
                // Truncated days are subtracted before the cast and the floor. With 7 free days,
                // 3.5 elapsed days give 4, and 10 elapsed give -3, floored to 0. Any parse failure
                // leaves null.
                remainingDays = Math.max(0, (int) (freeAdDays - TimeUnit.MILLISECONDS.toDays(elapsedMillis)));
            } catch (Exception e) {}
        }
        return remainingDays;
    }

    /**
     * 判断是否应该显示广告
     *
     * @param bindTime 绑定时间字符串 (格式: yyyy-MM-dd HH:mm:ss)
     * @param freeAdDays 免广告期天数
     * @param thirdPartyAdSwitch 第三方广告总开关 (0=关闭)
     * @param localAdSwitch 本地第三方广告开关 (0=关闭)
     * @return true 表示应该显示广告，false 表示不显示广告
     */
    public final boolean shouldShowAd(@Nullable
    String bindTime, int freeAdDays, int thirdPartyAdSwitch, int localAdSwitch) {
        // Only 0 means off; any other value lets the check go on. The switches are tested before
        // the bind time, so a switch that is off returns false even with no bind time.
        if (thirdPartyAdSwitch == 0) {
            Log.d("biejiAd",
                    "\u7b2c\u4e09\u65b9\u5e7f\u544a\u603b\u5f00\u5173\u5173\u95ed\uff0c\u4e0d\u663e\u793a\u5e7f\u544a");
            return false;
        }
        if (localAdSwitch == 0) {
            Log.d("biejiAd",
                    "\u672c\u5730\u7b2c\u4e09\u65b9\u5e7f\u544a\u5f00\u5173\u5173\u95ed\uff0c\u4e0d\u663e\u793a\u5e7f\u544a");
            return false;
        }
        if (bindTime != null && !StringsKt.isBlank(bindTime)) {
            return !isWithinFreePeriod(bindTime, freeAdDays);
        }
        Log.d("biejiAd", "\u7ed1\u5b9a\u65f6\u95f4\u4e3a\u7a7a\uff0c\u663e\u793a\u5e7f\u544a");
        return true;
    }

    public static boolean shouldShowAdDefaults(AdFreePeriodChecker adFreePeriodChecker, String bindTime, int freeAdDays, int thirdPartyAdSwitch, int localAdSwitch, int mask, Object handler) {
        // Bit 2 defaults freeAdDays to 7, and bits 4 and 8 default the two switches to 1. bindTime
        // is always passed through, and handler is ignored.
        return adFreePeriodChecker.shouldShowAd(bindTime, (mask & 2) != 0 ? 7 : freeAdDays,
                (mask & 4) != 0 ? 1 : thirdPartyAdSwitch, (mask & 8) != 0 ? 1 : localAdSwitch);
    }
}
