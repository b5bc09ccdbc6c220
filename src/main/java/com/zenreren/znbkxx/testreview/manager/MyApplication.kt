/*
 * Sets up the app once its Application is created: it stores itself for getInstance, initializes
 * ProEngTrainModule, then starts Koin with a single module that builds MarkViewModel on a new
 * MarkRepo.
 */
package com.zenreren.znbkxx.testreview.manager

import com.zenreren.proengtrain.ProEngTrainModule
import com.zenreren.znbkk.base.base.BaseApp
import com.zenreren.znbkk.base.networkRequest.repo.MarkRepo
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class MyApplication: BaseApp() {

    companion object{
        /**
         * Assigned only in onCreate, so calling getInstance before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance : MyApplication
        fun getInstance() : MyApplication = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        ProEngTrainModule.init(this)
        // The view models that screens take with Koin's viewModel() delegate.
        stopKoin()
        // The stopKoin call above clears any Koin context that is still running, because startKoin
        // fails if one is already started.
        startKoin {
            androidContext(this@MyApplication)
            modules(module { viewModel { MarkViewModel(MarkRepo()) } })
        }
    }

}
