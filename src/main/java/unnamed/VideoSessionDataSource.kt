package unnamed

/** The playing video as the live AR overlay sees it: where its picture lies and whether it plays. */
interface VideoSessionDataSource {
    fun getViewBounds(): ArViewBounds

    fun isPlaying(): Boolean
}
