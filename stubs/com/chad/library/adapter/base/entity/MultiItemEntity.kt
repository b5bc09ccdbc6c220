/*
 * Part of a small stand-in for BaseRecyclerViewAdapterHelper 3.0 (BRVAH, com.chad.library), which
 * no registry here serves (it is published on JitPack only). An adapter binds its data and fires
 * its listeners.
 */
package com.chad.library.adapter.base.entity

/** An item that says which view type it is. */
interface MultiItemEntity {
    val itemType: Int
}
