// Small replacement for Koin 1.0 (not served): makes the modules' definitions current.
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import android.content.Context
import org.koin.dsl.module.Module
import org.koin.dsl.module.StartedDefinitions

fun ComponentCallbacks.startKoin(androidContext: Context, modules: List<Module>) {
    StartedDefinitions.definitions = modules.flatMap { it.definitions.entries }.associate { it.key to it.value }
}
