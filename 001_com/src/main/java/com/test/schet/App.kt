/*
 * Application entry point. Before any activity starts, it registers one Koin module declaring
 * ViewModelSchet, and each instance is built around a new ModelUser.
 */
package com.test.schet

import android.app.Application
import com.test.schet.variables.ModelUser
import com.test.schet.variables.ViewModelSchet
import org.koin.android.ext.android.startKoin
import org.koin.android.viewmodel.ext.koin.viewModel
import org.koin.dsl.module.module

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin(this, listOf(module { viewModel { ViewModelSchet(ModelUser()) } }))
    }
}
