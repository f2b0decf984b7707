/*
 * Capitalizes one character: a multi-letter uppercase form keeps only its first letter upper,
 * except for 'ŉ'; otherwise the title-case form is used.
 */
package unnamed

import java.util.Locale

fun Char.capitalizeChar(): String {
    // char to string
    val s = toString()

    val capitalized = s.uppercase(Locale.ROOT)
    return if (capitalized.length > 1) {
        if (this != 'ŉ') {
            capitalized[0] + capitalized.substring(1).lowercase(Locale.ROOT)
        } else {
            capitalized
        }
    } else {
        this.titlecaseChar().toString()
    }
}
