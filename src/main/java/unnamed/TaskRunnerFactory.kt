package unnamed

import android.content.Context
import com.veltetia.composer.ArComposeTaskRunner

/**
 * Creates the runner of the share screen's LNA compose (burn the LNA AR overlay into the clip).
 */
object TaskRunnerFactory {

    @JvmStatic
    fun create(context: Context): TaskRunner = ArComposeTaskRunner(context)
}
