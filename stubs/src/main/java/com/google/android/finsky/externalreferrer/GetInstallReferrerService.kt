// Stand-in for the Play Store's install-referrer service, the host of the referrer, for runs under
// Robolectric: register(referrer) installs a Play Store package that binds this service.
package com.google.android.finsky.externalreferrer

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class GetInstallReferrerService(private val referrer: String) : IGetInstallReferrerService.Stub() {

    override fun getInstallReferrer(request: Bundle): Bundle =
            Bundle().apply { putString("install_referrer", referrer) }

    companion object {
        fun register(referrer: String) {
            val application = RuntimeEnvironment.getApplication()
            val component = ComponentName("com.android.vending", GetInstallReferrerService::class.java.name)
            shadowOf(application.packageManager).apply {
                installPackage(PackageInfo().apply { packageName = component.packageName; versionCode = 80837300 })
                addServiceIfNotPresent(component)
                addIntentFilterForService(component, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
            }
            shadowOf(application).setComponentNameAndServiceForBindService(component, GetInstallReferrerService(referrer))
        }
    }
}
