package unnamed

/** A model name that can be used (not blank). */
fun String.isUsable(): Boolean = isNotBlank()
