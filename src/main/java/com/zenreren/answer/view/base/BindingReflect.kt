/*
 * Looks up the binding class that a subclass passes as the first type argument of its generic
 * base, then reflectively calls that class's static inflate or bind.
 */
package com.zenreren.answer.view.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.lang.reflect.ParameterizedType

/** Finds the binding class a base class was given as its first type argument, and uses its statics. */
internal object BindingReflect {
    private fun bindingClass(owner: Any): Class<*> {
        var type = owner.javaClass.genericSuperclass
        // Walks up the superclasses until one is parameterised; e.g. a direct subclass of
        // XBaseFragment<SomeBinding> stops at once and yields SomeBinding.
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        return type.actualTypeArguments[0] as Class<*>
    }

    @Suppress("UNCHECKED_CAST")
    fun <VB> inflate(owner: Any, inflater: LayoutInflater, parent: ViewGroup?): VB =
        bindingClass(owner).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, parent, false) as VB

    @Suppress("UNCHECKED_CAST")
    fun <VB> bind(owner: Any, view: View): VB =
        bindingClass(owner).getMethod("bind", View::class.java).invoke(null, view) as VB
}
