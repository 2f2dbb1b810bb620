/*
 * Subclasses only name a layout and a setup step. Android calls onCreateView before onViewCreated,
 * so onInit can already look up the inflated views.
 */
package com.test.lib.constants

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates resource as its view and calls onInit once the view exists.
 */
abstract class BaseFragment : Fragment() {
    abstract val resource: Int

    abstract fun onInit()

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(resource, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInit()
    }
}
