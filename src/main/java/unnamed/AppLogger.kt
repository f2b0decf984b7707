package unnamed

/**
 * The app logger under the name most Kotlin files import: the same logger as LogHelper.
 */
typealias AppLogger = LogHelper
