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
}
