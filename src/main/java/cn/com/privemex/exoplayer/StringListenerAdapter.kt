package cn.com.privemex.exoplayer

/**
 * Forwards date selection, including a null date, to a plain lambda.
 */
class StringListenerAdapter(
    private val block: (String?) -> Unit
) : BaseTimelineFragment.DateListener {
    override fun onDateSelected(date: String?) {
        block(date)
    }
}
