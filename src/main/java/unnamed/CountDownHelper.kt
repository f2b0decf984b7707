package unnamed

import android.os.CountDownTimer

/**
 * A count-down of total ms in steps of interval ms that runs onFinish when it ends.
 */
class CountDownHelper(
    total: Long,
    interval: Long,
    private val action: () -> Unit
) : CountDownTimer(total, interval) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        action.invoke()
    }
}
