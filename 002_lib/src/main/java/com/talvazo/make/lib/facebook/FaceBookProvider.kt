/*
 * Building an instance is the whole use. Both calls get the application context, and the cast
 * throws ClassCastException if that context is not an Application.
 */
package com.talvazo.make.lib.facebook

import android.app.Application
import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

/**
 * Starts the Facebook SDK and its app-event logging.
 */
class FaceBookProvider(context: Context) {
    init {
        FacebookSdk.sdkInitialize(context.applicationContext)
        AppEventsLogger.activateApp(context.applicationContext as Application)
    }
}
