/*
 * Lets a coroutine on any dispatcher open the live 4G screen on the main thread.
 */
package com.jalnenor.fourth.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DevHomePageActivity.openLiveFourGOnMain() {
    withContext(Dispatchers.Main) {
        openLiveFourG()
    }
}
