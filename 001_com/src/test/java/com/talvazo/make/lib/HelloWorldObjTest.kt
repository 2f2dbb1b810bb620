/*
 * Robolectric test that HelloWorldObj.sayHello leaves the line "HelloWorldObj INJECTED!!!" in
 * ShadowLog's records under ASTERIX, the tag Logger.kt writes with.
 */
package com.talvazo.make.lib

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HelloWorldObjTest {
    @Test
    fun sayHelloLogsUnderAsterix() {
        HelloWorldObj().sayHello()
        assertTrue(ShadowLog.getLogsForTag("ASTERIX").any { it.msg == "HelloWorldObj INJECTED!!!" })
    }
}
