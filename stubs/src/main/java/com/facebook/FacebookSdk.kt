// Stand-in for the Facebook SDK (an ad service): just the member FaceBookProvider calls.
package com.facebook

import android.content.Context

object FacebookSdk {
    @JvmStatic
    fun sdkInitialize(context: Context) {
    }
}
