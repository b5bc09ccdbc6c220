/*
 * Part of a small stand-in for BRV (liangjingkanji, com.drake.brv), which no registry here serves
 * (it is published on JitPack only). A RecyclerView adapter set up by a block: item types by model
 * class, click and bind callbacks, and expandable groups.
 */
package com.drake.brv.item

/** A model that can be expanded to show its sublist as the rows after it. */
interface ItemExpand {
    /** Whether the sublist is shown now. */
    var itemExpand: Boolean

    /** The models shown under this one when expanded. */
    fun getItemSublist(): List<Any?>?
}
