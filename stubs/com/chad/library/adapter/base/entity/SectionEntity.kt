/*
 * Part of a small stand-in for BaseRecyclerViewAdapterHelper 3.0 (BRVAH, com.chad.library), which
 * no registry here serves (it is published on JitPack only). An adapter binds its data and fires
 * its listeners.
 */
package com.chad.library.adapter.base.entity

/** An item of a sectioned list: a section header or an ordinary row. */
interface SectionEntity : MultiItemEntity {
    val isHeader: Boolean

    override val itemType: Int
        get() = if (isHeader) HEADER_TYPE else NORMAL_TYPE

    companion object {
        const val HEADER_TYPE = -99
        const val NORMAL_TYPE = -100
    }
}
