/*
 * Contract for loading an ad, reporting to a listener, and releasing it.
 */
package com.jalnenor.fourth.ad

interface IAdStrategy {
    fun loadAd(listener: AdLoadListener)
    fun release()
}
