/*
 * Exposes an activity's view binding as a delegated property, made by calling the binding class's
 * static bind(View) on the first child of the content frame; bind is looked up by reflection once.
 */
package com.vellavex.x.mvvm_lib.bindinglib.delegate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityBindingDelegate<VB : ViewBinding>(activity: Activity, private val classes: Class<VB>) : ReadOnlyProperty<Activity, VB> {

    private var binding: VB? = null

    private val bindMethod: Method by lazy(LazyThreadSafetyMode.NONE) {
        classes.getMethod("bind", View::class.java)
    }

    override fun getValue(thisRef: Activity, property: KProperty<*>): VB {
        // This lookup runs on every read, so a read before the content view is set throws even
        // when a binding is already cached.
        val contentView = (thisRef.findViewById<View>(android.R.id.content) as? ViewGroup)
            ?.getChildAt(0)
            ?: throw IllegalArgumentException("content view must not be null")
        binding = (binding ?: bindMethod.invoke(null, contentView) as VB)
        return binding!!
    }
}
