package unnamed

/** String checks shared by the popups. */
object StringUtil {
    /** True for null and "". */
    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean = str.isNullOrEmpty()
}
