package unnamed

/**
 * Setup hooks shared by the MVVM base activity and fragment. Each step does nothing unless the
 * screen overrides it.
 */
interface BaseView {
    fun initViewModel() {}

    fun initDialog() {}

    fun initTitleBar() {}

    fun initView() {}

    fun setListener() {}

    fun initData() {}

    /** Subscribes the screen to its view model's LiveData. */
    fun initViewObservable() {}

    /** Starts the view model's repeating task. */
    fun observeInterval() {}

    fun onNetworkChanged(isConnected: Boolean) {}
}
