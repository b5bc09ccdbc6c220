package com.zenreren.znbkxx.testreview.manager

import com.zenreren.znbkk.base.base.BaseApp

class MyApplication: BaseApp() {

    companion object{
        private lateinit var instance : MyApplication
        fun getInstance() : MyApplication = instance
    }

    override fun onCreate() {
        super.onCreate()
        // getInstance() throws UninitializedPropertyAccessException if called before onCreate has
        // run.
        instance = this
    }

}
