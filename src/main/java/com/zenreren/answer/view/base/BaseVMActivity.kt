package com.zenreren.answer.view.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/** An activity showing the layout setLayoutID() names, bound to the binding of its type argument. */
abstract class BaseVMActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var mBinding: VB

    abstract fun setLayoutID(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = BindingReflect.bind(this, layoutInflater.inflate(setLayoutID(), null))
        setContentView(mBinding.root)
        initView()
    }
}
