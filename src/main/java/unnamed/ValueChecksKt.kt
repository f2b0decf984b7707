/*
 * Null and emptiness helpers. isNotEmpty and allNotEmpty negate and combine isEmpty, and
 * requireNotNull throws NullPointerException with the given message.
 */
package unnamed

import org.json.JSONObject

fun requireNotNull(any: Any?,message:String){
    if (any==null){
        throw NullPointerException(message)
    }
}
fun <T> isEmpty(value: T?): Boolean {
    if (value == null) return true

    // Types not listed, such as Set or numbers, fall to else, so isEmpty(emptySet<Int>()) is
    // false.
    return when (value) {
        is String -> value.isEmpty()
        is List<*> -> value.size == 0
        is Map<*, *> -> value.size == 0
        is JSONObject -> value.length() == 0
        is Array<*> -> value.size == 0
        else -> false
    }
}

fun isJsonObjectLike(value: String): Boolean =
    value.isNotEmpty() && value.startsWith("{")

fun <T> isNotEmpty(value: T?): Boolean {
   return !isEmpty(value);
}
fun <T> allNotEmpty(vararg values: T): Boolean {
    return values.all { isNotEmpty(it) }
}
