/*
 * Suspend callback that redraws the whole device list through the fragment's adapter, then clears
 * the fragment's car-name-changed flag.
 */
package cn.com.jalnenor.module_index.fragment

import kotlinx.coroutines.CoroutineScope

internal class DeviceFragmentCarNameRefresh(
    private val fragment: DeviceFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.adapter.notifyDataSetChanged()
        fragment.mIsCarNameChange = false
    }
}
