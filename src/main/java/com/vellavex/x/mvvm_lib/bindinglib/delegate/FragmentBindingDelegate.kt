/*
 * Exposes a fragment's view binding as a delegated property, created through the binding class's
 * reflected static bind(View) on the fragment's current view. A lifecycle observer added at
 * construction clears the cached binding and unregisters itself on ON_DESTROY, so the delegate
 * keeps no binding after the fragment is destroyed.
 */
package com.vellavex.x.mvvm_lib.bindinglib.delegate

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingDelegate<VB : ViewBinding>(fragment: Fragment, private val classes: Class<VB>) : ReadOnlyProperty<Fragment, VB> {

    private var binding: VB? = null

    private val bindMethod: Method by lazy(LazyThreadSafetyMode.NONE) {
        classes.getMethod("bind", View::class.java)
    }

    init {
        fragment.lifecycle.addObserver(LifecycleObserveForRelease())
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        // Reads are refused once the fragment is being removed.
        if (thisRef.isRemoving) {
            throw IllegalArgumentException("Fragment has been removed")
        }
        // thisRef.view is null before onCreateView and after the view is destroyed. The binding is
        // created on the first read and then cached until the fragment's view changes.
        binding = (binding?.takeIf { thisRef.view == null || it.root === thisRef.view } ?: (bindMethod.invoke(null, thisRef.view) as VB).also { Log.d("binding", "inflate viewBinding:${it.javaClass.simpleName}") })
        return binding!!
    }

    private fun release() {
        binding = null
    }

    inner class LifecycleObserveForRelease : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    // Removed before releasing so that no later events reach this observer.
                    source.lifecycle.removeObserver(this)
                    release()
                }
                else -> Unit
            }
        }
    }
}
