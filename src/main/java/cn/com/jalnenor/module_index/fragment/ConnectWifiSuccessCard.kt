/*
 * Passes the Monet held in the reference to the fragment's addCard.
 */
package cn.com.jalnenor.module_index.fragment

import com.jalnenor.repository.entity.Monet
import kotlin.jvm.internal.Ref

private suspend fun DeviceFragment.connectWifiSuccessCard(monet: Ref.ObjectRef<Monet>) {
    addCard(monet.element)
}
