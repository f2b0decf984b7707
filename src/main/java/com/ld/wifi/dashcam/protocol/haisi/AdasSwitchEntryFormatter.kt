/*
 * Formats a map entry as key=1 when the value is true and key=0 when false; for example, an entry
 * a→true gives "a=1".
 */
package com.ld.wifi.dashcam.protocol.haisi

internal object AdasSwitchEntryFormatter :
    (Map.Entry<String, Boolean>) -> CharSequence {
    override fun invoke(it: Map.Entry<String, Boolean>): CharSequence {
        val key = it.key
        return key + "=" + (if (it.value) 1 else 0)
    }
}
