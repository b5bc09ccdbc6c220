/*
 * Turns one question of an ExamViewBean, picked by type index and question index, into nested
 * maps. The top level holds the question fields and a ChildList; each child map holds an ItemList,
 * and each item map holds an ItemAskList. Item maps start from the stored item values, then typeNo
 * decides overrides. For "H", only the last child is rewritten by the writing mode. For "f" and
 * "W", every item gets a recomputed Selected flag and the writing-mode rewrite. Any required field
 * that is null throws, and an index out of range throws too.
 */
package com.zenreren.znbkxx.testreview.aibkTools

import com.zenreren.answer.model.bean.Child
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Item
import org.json.JSONException

object MiddleExamViewBeanHelper {

    /**
     * 获取指定的大题、小题的作答结果、统计信息
     */
    @Throws(JSONException::class)
    fun getSingleQuesStuAnswer(
        examViewBean: ExamViewBean,
        indexA: Int,
        indexB: Int
    ): Map<String, Any> {
        val quesMiddleResult = mutableMapOf<String, Any>()
        val typeBean = examViewBean.typeList!![indexA]
        val quesBean = typeBean.quesList!![indexB]
        val typeNo = quesBean.typeNo
        // A null childList returns an empty map, not a partial one with only the basic fields.
        val childList:List<Child> = quesBean.childList ?:return mutableMapOf()
        // 初始化结果Map，添加基本信息
        quesMiddleResult.put("QuesID", quesBean.quesID!!)
        quesMiddleResult.put("Duration", quesBean.duration!!)
        quesMiddleResult.put("TypeNo", typeNo!!)
        quesMiddleResult.put("GenreID", quesBean.genreID!!)
        // GenreType is the only top-level field with a fallback; it becomes "0" when missing.
        quesMiddleResult.put("GenreType", quesBean.genreType ?:"0")

        // 处理ChildList
        val childArray = ArrayList<Any>()
        for (i in childList.indices) {
            val childBean = childList[i]
            val childMap = mutableMapOf<String, Any>("SortIndexType" to childBean.sortIndexType!!)

            // 处理ItemList
            val itemArray = ArrayList<Any>()
            for (d in childBean.itemList!!.indices) {
                val itemBean = childBean.itemList!![d]
                // These are default values; the typeNo handling below may replace Selected,
                // StuAnswer, ImagePath and AudioPath.
                val subMap = mutableMapOf<String, Any>(
                    "Selected" to itemBean.selected,
                    "SortIndex" to itemBean.sortIndex!!,
                    "ItemSortIndex" to itemBean.itemSortIndex!!,
                    "ItemAnswer" to itemBean.itemAnswer!!,
                    "StuAnswer" to itemBean.stuAnswer!!,
                    "ImagePath" to itemBean.imagePath!!,
                    "AudioPath" to itemBean.audioPath!!,
                    "WrittingAnswerType" to itemBean.writtingAnswerType!!,
                )
                val writtingAnswerType = itemBean.writtingAnswerType
                val selectIndex = childBean.selectedItemIndex
                // For any typeNo other than "H", "f" or "W", the defaults are kept. With three
                // children under "H", only child index 2 goes through handleCompositeWriting. For
                // the other children, ItemAnswer is written again with the value it already has.
                when (typeNo) {
                    "H" -> {
                        // 综合题处理
                        if (i == childList.size - 1) {
                            // 最后一小题处理
                            handleCompositeWriting(subMap, writtingAnswerType!!, itemBean)
                        } else {
                            // 其他小题处理
                            subMap["ItemAnswer"] = itemBean.itemAnswer!!
                        }
                    }

                    "f", "W" -> {
                        // 书面表达题处理
                        handleEssayQuestion(subMap, writtingAnswerType!!, selectIndex, d, itemBean)
                    }
                }

                // 处理ItemAskList
                val itemAskList: List<Any> = itemBean.itemAskList?.map { askBean ->
                    mutableMapOf<String, Any>(
                        "StuAnswer" to askBean.stuAnswer!!,
                        "ImagePath" to askBean.imagePath!!,
                        "AudioPath" to askBean.audioPath!!,
                        "Answer" to askBean.answer!!,
                        "AskTip" to askBean.askTip!!,
                        "Ask" to askBean.ask!!
                    )
                } ?: emptyList()
                // A null ask list becomes an empty list, so ItemAskList is always present.
                subMap["ItemAskList"] = itemAskList
                itemArray.add(subMap)
            }

            childMap["ItemList"] = itemArray
            childArray.add(childMap)
        }

        // ChildList keeps the order of the source childList, and each ItemList keeps its item
        // order.
        quesMiddleResult.put("ChildList", childArray)

        return quesMiddleResult
    }

    // 处理综合题最后一小题的写作输入方式
    private fun handleCompositeWriting(
        itemMap: MutableMap<String, Any>,
        writingAnswerType: Int,
        item: Item
    ) {
        // Mode 1 keeps the typed answer and audio and clears the image. Mode 2 replaces the answer
        // with the text recognized from the image and clears the audio. Any other mode leaves the
        // defaults unchanged.
        when (writingAnswerType) {
            1 -> {
                itemMap["StuAnswer"] = item.stuAnswer!!
                itemMap["ImagePath"] = ""
                itemMap["AudioPath"] = item.audioPath!!
            }

            2 -> {
                itemMap["StuAnswer"] = item.imgRecognitionTxt!!
                itemMap["ImagePath"] = item.imagePath!!
                itemMap["AudioPath"] = ""
            }
        }
    }

    // 处理书面表达题
    private fun handleEssayQuestion(
        itemMap: MutableMap<String, Any>,
        writingAnswerType: Int,
        selectIndex: Int,
        d: Int,
        item: Item
    ) {
        // This replaces the item's own selected flag. With selectedItemIndex 1, only the item at
        // index 1 is marked true.
        itemMap["Selected"] = (d == selectIndex)
        // The mode handling here matches handleCompositeWriting exactly.
        when (writingAnswerType) {
            1 -> {
                itemMap["StuAnswer"] = item.stuAnswer!!
                itemMap["ImagePath"] = ""
                itemMap["AudioPath"] = item.audioPath!!
            }

            2 -> {
                itemMap["StuAnswer"] = item.imgRecognitionTxt!!
                itemMap["ImagePath"] = item.imagePath!!
                itemMap["AudioPath"] = ""
            }
        }
    }

}
