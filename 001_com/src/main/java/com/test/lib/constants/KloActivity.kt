/*
 * Hosts a screen that hands all its work to a KloBridge built from the "link" intent extra,
 * forwarding layout setup, state saving, resume, pause and back presses.
 */
package com.test.lib.constants

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.talvazo.make.lib.webUi.KloBridge
import com.test.lib.R

class KloActivity : AppCompatActivity() {

    /**
     * Throws if the extra is missing; first read in onCreate, when the bridge is created.
     */
    val link by lazy { intent.getStringExtra("link")!! }
    val bridge: KloBridge by lazy { KloBridge(this, link) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_klo)
        bridge.init(findViewById(R.id.kloRoot)!!, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        bridge.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        bridge.onResume()
    }

    override fun onPause() {
        super.onPause()
        bridge.onPause()
    }

    /**
     * super is not called, so back handling is left entirely to the bridge.
     */
    override fun onBackPressed() {
        bridge.onBackPressed()
    }
}
