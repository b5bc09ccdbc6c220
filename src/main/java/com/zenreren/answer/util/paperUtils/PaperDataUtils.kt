package com.zenreren.answer.util.paperUtils

import com.zenreren.answer.model.bean.SortIndex
import com.zenreren.answer.model.bean.Type

object PaperDataUtils {
    /** Position of a page of the paper: type, question, answer area and entry. */
    data class RealIndex(val typeIndex: Int, val quesIndex: Int, val childIndex: Int, val itemIndex: Int)

    /**
     * Numbers every answer entry of the paper in order (1, 2, 3, ... across the types) into
     * newSortIndex. A question without a sort list gets one entry per item of its answer areas.
     */
    @JvmStatic
    fun rebuildSortIndexListData(typeList: List<Type>?) {
        var number = 0
        typeList?.forEach { type ->
            type.quesList?.forEach { ques ->
                if (ques.sortIndexList.isNullOrEmpty()) {
                    val list = mutableListOf<SortIndex>()
                    ques.childList?.forEach { child ->
                        child.itemList?.forEach { item ->
                            list.add(SortIndex(item.sortIndex, ques.scoreRate.toDouble(), item.state))
                        }
                    }
                    ques.sortIndexList = list
                }
                ques.sortIndexList?.forEach { it.newSortIndex = (++number).toString() }
            }
        }
    }

    /** The question shown on page pageIndex when every question of the paper is one page. */
    @JvmStatic
    fun getRealIndex(pageIndex: Int, typeList: List<Type>): RealIndex {
        var page = 0
        typeList.forEachIndexed { t, type ->
            type.quesList?.forEachIndexed { q, _ ->
                if (page == pageIndex) return RealIndex(t, q, 0, 0)
                page++
            }
        }
        return RealIndex(0, 0, 0, 0)
    }
}
