/*
 * Runs an action on the Android main thread after a delay in whole seconds, discarding the
 * subscription so callers get no handle to cancel it.
 */
package com.test.lib.constants

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
fun Any.delay(sec: Long, action: () -> Unit) {
    Observable.just(true)
            .delay(sec, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                action()
            })
}
