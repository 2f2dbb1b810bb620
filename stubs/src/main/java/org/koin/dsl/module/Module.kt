// Small replacement for Koin 1.0 (not served): a module of definitions and those that startKoin made current.
package org.koin.dsl.module

import org.koin.core.parameter.ParameterList
import kotlin.reflect.KClass

typealias Definition = ParameterList.() -> Any

class Module {
    val definitions = mutableMapOf<KClass<*>, Definition>()
}

fun module(body: Module.() -> Unit): Module = Module().apply(body)

object StartedDefinitions {
    var definitions: Map<KClass<*>, Definition> = emptyMap()
}
