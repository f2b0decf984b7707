package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Each flag starts with no value, so observers fire only after it is first set.
 */
class SharedViewModel : ViewModel() {
    val busyFlag = MutableLiveData<Boolean>()

    val readyFlag = MutableLiveData<Boolean>()

    val activeFlag = MutableLiveData<Boolean>()

    /** Set by the device page when the server reports a newer app version. */
    val newVersionAvailable = MutableLiveData<Boolean>()

    /** true asks the device page to request its device list again. */
    val deviceDataRefresh = MutableLiveData<Boolean>()

    /** Whether the device page shows its empty screen. */
    val deviceListEmpty = MutableLiveData<Boolean>()

    /** Observed by the devices tab to restyle the status bar. */
    val sharedBoolean = MutableLiveData<Boolean>()
}
