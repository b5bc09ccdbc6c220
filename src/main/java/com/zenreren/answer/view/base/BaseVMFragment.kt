/*
 * Inflates the layout getLayoutId() names and binds it, through BindingReflect, to the binding
 * class of the type argument. Once the view exists it calls initView and then initData, in that
 * order.
 */
package com.zenreren.answer.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** A fragment showing the layout getLayoutId() names, bound to the binding of its type argument. */
abstract class BaseVMFragment<VB : ViewBinding?> : Fragment() {
    var mBinding: VB? = null

    abstract fun getLayoutId(): Int

    abstract fun initData()

    abstract fun initView(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        // bind reflects on this class's generic superclass, so a subclass must pass a concrete
        // binding class as the type argument.
        mBinding = BindingReflect.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }
}
