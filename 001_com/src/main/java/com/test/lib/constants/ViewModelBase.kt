/*
 * Exposes a loading flag that starts false and is posted true about three seconds after the view
 * model is created.
 */
package com.test.lib.constants

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

open class ViewModelBase : ViewModel() {
    val loadingListener: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        postValue(false)

        delay(3) {
            postValue(true)
        }
    }
}
