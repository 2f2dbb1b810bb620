package com.talvazo.make.lib

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HelloWorldObjTest {
    @Test
    fun sayHelloLogsUnderAsterix() {
        HelloWorldObj().sayHello()
        assertEquals(listOf("HelloWorldObj INJECTED!!!"), ShadowLog.getLogsForTag("ASTERIX").map { it.msg })
    }
}
