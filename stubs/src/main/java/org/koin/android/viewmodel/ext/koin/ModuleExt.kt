// Small replacement for Koin 1.0 (not served): declares a ViewModel in a module.
package org.koin.android.viewmodel.ext.koin

import android.arch.lifecycle.ViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.module.Module

inline fun <reified T : ViewModel> Module.viewModel(noinline definition: ParameterList.() -> T) {
    definitions[T::class] = definition
}
