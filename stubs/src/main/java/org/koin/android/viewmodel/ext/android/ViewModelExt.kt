// Small replacement for Koin 1.0 (not served): view models resolved through a ViewModelStoreOwner's
// store, so fragments that name their activity share its instance.
package org.koin.android.viewmodel.ext.android

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStoreOwner
import android.support.v4.app.Fragment
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.module.StartedDefinitions
import kotlin.reflect.KClass

inline fun <reified T : ViewModel> Fragment.sharedViewModel(): Lazy<T> =
        viewModelByClass(T::class, null, null, { activity as ViewModelStoreOwner }, emptyParameterDefinition())

/**
 * Ignores name and module and finds the definition by class alone; Koin 1.0 can choose by name.
 */
fun <T : ViewModel> LifecycleOwner.viewModelByClass(clazz: KClass<T>, name: String?, module: String?,
                                                    from: () -> ViewModelStoreOwner,
                                                    parameters: ParameterDefinition): Lazy<T> = lazy {
    ViewModelProvider(from().viewModelStore, object : ViewModelProvider.Factory {
        override fun <V : ViewModel> create(modelClass: Class<V>): V =
                modelClass.cast(StartedDefinitions.definitions.getValue(clazz)(parameters()))
    }).get(clazz.java)
}
