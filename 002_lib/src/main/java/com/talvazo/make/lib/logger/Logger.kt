/*
 * Sends debug lines, and errors with their stack traces, to Logcat under one tag.
 */
package com.talvazo.make.lib.logger

import android.util.Log

private const val TAG = "ASTERIX"

fun log(message: String) {
    Log.d(TAG, message)
}

fun logE(throwable: Throwable) {
    Log.e(TAG, throwable.message, throwable)
}
