package unnamed

/**
 * A screen that owns a TitleBar: the shared one, or a new one wired to the given listeners.
 */
interface TitleBarProvider {
    fun getTitleBar(): TitleBar

    fun createTitleBar(listener: TitleBar.OnTitleClickListener?): TitleBar

    fun createTitleBarWithActions(
        leftListener: TitleBar.OnLeftClickListener?,
        rightListener: TitleBar.OnRightClickListener?
    ): TitleBar
}
