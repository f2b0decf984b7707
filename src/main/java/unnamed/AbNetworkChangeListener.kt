package unnamed

/**
 * A network change listener a screen keeps while it is shown; release() stops it.
 */
abstract class AbNetworkChangeListener {
    abstract fun release()
}
