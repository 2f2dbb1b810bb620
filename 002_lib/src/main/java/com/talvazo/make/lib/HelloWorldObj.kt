/*
 * Writes one fixed debug-level message to the Android log whenever sayHello is called.
 */
package com.talvazo.make.lib

import android.util.Log

class HelloWorldObj {
    fun sayHello() {
        Log.d("ASTERIX", "HelloWorldObj INJECTED!!!")

    }
}
