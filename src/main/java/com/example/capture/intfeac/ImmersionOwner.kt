package com.example.capture.intfeac

/**
 * Contract for screens that opt into immersion bar setup.
 */
interface ImmersionOwner {

    /**
     * @return Whether using ImmersionBar.
     */
    fun immersionBarEnabled(): Boolean

    /**
     * Initializes the immersion bar.
     */
    fun initImmersionBar()

}
