/*
 * Answers whether the first configured locale is European by checking its full tag and then its
 * bare language code against a fixed set. The first answer is cached in the instance and reused on
 * every later call.
 */
package unnamed

import android.content.Context
import java.util.Locale

class EuropeanLanguageDetector : EuropeanLanguageCheck {
    /**
     * Null until the first isEuropean call; afterwards the stored answer is returned even if the
     * locale has changed.
     */
    private var cachedResult: Boolean? = null

    private val EUROPEAN_LANGUAGES = setOf(
        // 单语言码
        "en","fr","de","it","es","pt","ru","uk","be","nl","sv","da","no","fi","is","ga","el",
        "pl","cs","sk","hu","bg","ro","sr","hr","bs","sh","sl","mk","sq","ca","lv","lt","et",
        "lb","tr","rm","el","ga","bg","mk","sq","ca","mt","lb",

        // 完整语言标签
        "en-GB","fr-FR","de-DE","it-IT","es-ES","pt-PT","ru-RU","uk-UA","be-BY","nl-NL",
        "sv-SE","da-DK","no-NO","fi-FI","is-IS","ga-IE","el-GR","pl-PL","cs-CZ","sk-SK",
        "hu-HU","bg-BG","ro-RO","ro-MD","sr-RS","hr-HR","bs-BA","sh-ME","sl-SI","mk-MK",
        "sq-AL","ca-ES","lv-LV","lt-LT","et-EE","de-CH","fr-CH","it-CH","rm-CH","lb-LU",
        "en-MT","tr-TR","tr-TR","sr-RS","sq-AL"
    )

    private fun getLocale(context: Context): Locale {
        val list = context.resources.configuration.locales
        // Uses the JVM default locale when the configuration has none.
        return if (list.isEmpty) Locale.getDefault() else list[0]
    }

    override fun isEuropean(context: Context): Boolean {
        if (cachedResult != null) return cachedResult!!

        val locale = getLocale(context)
        val code = locale.toLanguageTag()
        val lang = locale.language

        // Example: "pt-BR" is not listed as a tag, but "pt" is, so the result is true.
        val result = EUROPEAN_LANGUAGES.contains(code) || EUROPEAN_LANGUAGES.contains(lang)
        cachedResult = result
        return result
    }
}
