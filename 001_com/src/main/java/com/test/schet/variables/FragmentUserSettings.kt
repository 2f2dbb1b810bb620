/*
 * Shows the user's overall score on a settings screen. The view model is taken from the host
 * activity's store, so it is shared with everything else scoped to that activity. Each user it
 * posts rewrites two text views: the solved-task count and the points.
 */
package com.test.schet.variables

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelStoreOwner
import android.widget.TextView

import com.test.lib.constants.BaseFragment
import com.test.schet.R

import org.koin.android.viewmodel.ext.android.viewModelByClass
import org.koin.core.parameter.emptyParameterDefinition

@SuppressLint("ValidFragment")
class FragmentUserSettings(override val resource: Int = R.layout.fragment_user_settings) : BaseFragment() {

    // Shared with the host activity
    private val viewModel by viewModelByClass(ViewModelSchet::class, null, null, { activity as ViewModelStoreOwner }, emptyParameterDefinition())

    override fun onInit() {
        viewModel.userStateListener.observe(this, Observer {
            view!!.findViewById<TextView>(R.id.scoreValue2)!!.apply {
                // With a total of 7, the first view shows "7 из 20" and the second shows "70
                // баллов"; a null user counts as 0.
                text = "${it?.totalScore ?: 0} из 20"
            }
            view!!.findViewById<TextView>(R.id.scoreValue)!!.apply {
                text = "${(it?.totalScore ?: 0) * 10} баллов"
            }
        })
    }

}
