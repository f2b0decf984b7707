package unnamed

import android.app.Application

/**
 * Keeps the application the 4G module's device database is opened with. init is called once the
 * user has agreed to the privacy terms.
 */
object DatabaseManager {
    @Volatile
    var application: Application? = null
        private set

    fun init(application: Application) {
        this.application = application
    }
}
