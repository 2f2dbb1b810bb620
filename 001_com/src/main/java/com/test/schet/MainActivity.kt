/*
 * Launcher screen that reacts to two view models. When ViewModelBase's loadingListener reports
 * true, it shows FragmentNative in R.id.root. Each value emitted by the LiveData that
 * KloViewModel.start returns opens KloActivity, with that value as the "link" extra. Resume and
 * pause are forwarded to KloViewModel.
 */
package com.test.schet

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.test.lib.constants.KloActivity
import com.test.lib.constants.KloViewModel
import com.test.lib.constants.ViewModelBase
import com.test.schet.variables.FragmentNative

class MainActivity : AppCompatActivity() {

    /**
     * Resolved on first use. ViewModelProviders returns the same KloViewModel for this activity
     * after a configuration change, so start, onResume and onPause reach one object.
     */
    private val kloViewModel by lazy { ViewModelProviders.of(this).get(KloViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ViewModelProviders.of(this).get(ViewModelBase::class.java).loadingListener.observe(this, Observer {
            // After a recreation the main screen comes back on its own, so it is added only once.
            if (it == true && supportFragmentManager.findFragmentById(R.id.root) == null) supportFragmentManager.beginTransaction().add(R.id.root, FragmentNative()).commit()
        })
        // start runs again on every onCreate, recreation included. Each emitted value starts one
        // KloActivity.
        kloViewModel.start(this).observe(this, Observer {
            startActivity(Intent(this, KloActivity::class.java).putExtra("link", it))
        })
    }

    override fun onResume() {
        super.onResume()
        kloViewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        kloViewModel.onPause()
    }
}
