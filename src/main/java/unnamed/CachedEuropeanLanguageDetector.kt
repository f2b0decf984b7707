/*
 * Decides from the device's first configured locale whether the interface language is European or
 * Chinese, and remembers each answer for the life of the instance. Both checks share getLocale and
 * follow the same path: try the full language tag, then the bare language code, against a fixed
 * set. The two caches are separate, so a locale change after the first call is only seen by a new
 * instance.
 */
package unnamed

import android.content.Context
import java.util.Locale

class CachedEuropeanLanguageDetector : CachedEuropeanLanguageCheck, ChineseLanguageCheck {
    /**
     * Null means not yet computed; once set, isEuropean returns it without reading the locale
     * again.
     */
    private var cachedEuropean: Boolean? = null
    private var cachedChinese: Boolean? = null

    // 欧洲语言标签 + 子语言标签（欧洲国家/地区）
    private val EUROPEAN_LANGUAGES = setOf(
        // 核心单语言码
        "en", "fr", "de", "it", "es", "pt", "ru", "uk", "be", "nl", "sv", "da", "no", "fi", "is", "ga", "el",
        "pl", "cs", "sk", "hu", "bg", "ro", "sr", "hr", "bs", "sh", "sl", "mk", "sq", "ca", "lv", "lt", "et",
        "lb", "tr", "rm", "el", "ga", "bg", "mk", "sq", "ca", "mt", "lb",
        // 精准子语言标签
        "en-GB", "fr-FR", "de-DE", "it-IT", "es-ES", "pt-PT", "ru-RU", "uk-UA", "be-BY", "nl-NL", "sv-SE",
        "da-DK", "no-NO", "fi-FI", "is-IS", "ga-IE", "el-GR", "pl-PL", "cs-CZ", "sk-SK", "hu-HU", "bg-BG",
        "ro-RO", "ro-MD", "sr-RS", "hr-HR", "bs-BA", "sh-ME", "sl-SI", "mk-MK", "sq-AL", "ca-ES", "lv-LV",
        "lt-LT", "et-EE", "de-CH", "fr-CH", "it-CH", "rm-CH", "lb-LU", "en-MT", "tr-TR", "tr-TR", "sr-RS", "sq-AL"
    )

    // 中文标签：zh-CN(簡體)、zh-HK(繁體-港式)、zh-TW(繁體-臺式)
    private val CHINESE_LANGUAGES = setOf("zh", "zh-CN", "zh-HK", "zh-TW")

    private fun getLocale(context: Context): Locale {
        val list = context.resources.configuration.locales
        // Falls back to the JVM default locale when the configuration lists none.
        return if (list.isEmpty) Locale.getDefault() else list[0]
    }

    // 欧洲语言判定
    override fun isEuropean(context: Context): Boolean {
        cachedEuropean?.let { return it }
        val locale = getLocale(context)
        val code = locale.toLanguageTag()
        val lang = locale.language
        // Example: "de-AT" is not in the set, but its language "de" is, so the result is true.
        val result = EUROPEAN_LANGUAGES.contains(code) || EUROPEAN_LANGUAGES.contains(lang)
        cachedEuropean = result
        return result
    }

    // 判定是否中文语言
    override fun isChinese(context: Context): Boolean {
        cachedChinese?.let { return it } // 复用缓存
        val locale = getLocale(context)
        val tag = locale.toLanguageTag() // 拿如 zh-CN/zh-HK/zh-TW/zh ……
        val lang = locale.language       // 拿纯语言码 zh
        // Example: "zh-SG" misses as a tag but its language "zh" matches, so it counts as Chinese.
        val result = tag in CHINESE_LANGUAGES || lang in CHINESE_LANGUAGES
        cachedChinese = result
        return result
    }
}
