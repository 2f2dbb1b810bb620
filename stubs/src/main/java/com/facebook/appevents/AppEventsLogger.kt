// Stand-in for the Facebook SDK's app-event logging (an ad service): just the member FaceBookProvider calls.
package com.facebook.appevents

import android.app.Application

object AppEventsLogger {
    @JvmStatic
    fun activateApp(application: Application) {
    }
}
