/*
 * Builds a nested map of one question's student answers from an ExamViewBean. The top level holds
 * the question's fields, AnswerList holds one map per child, and each child's ItemList holds one
 * map per item. Each item map starts from the item's raw fields, then writing-type questions
 * overwrite the answer fields, and the item's ask-list answers are added. A null field forced with
 * !! along the way throws a NullPointerException.
 */
package com.zenreren.znbkxx.testreview.aibkTools

import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Item
import org.json.JSONException

object CollegeExamViewBeanHelper {

    /**
     * Every field except Selected and WrittingAnswerType is forced with !!, so one null field
     * throws before the map is built.
     */
    private fun getItemMap(item: Item): MutableMap<String, Any> = hashMapOf(
        "Selected" to item.selected,
        "SortIndex" to item.sortIndex!!,
        "ItemSortIndex" to item.itemSortIndex!!,
        "ItemAnswer" to item.itemAnswer!!,
        "StuAnswer" to item.stuAnswer!!,
        "ImagePath" to item.imagePath!!,
        "AudioPath" to item.audioPath!!,
        "WrittingAnswerType" to item.writtingAnswerType,
    )

    // For writing-type questions, the answer fields depend on how the answer was given
    private fun handleCompositeWritingType(typeNo: String, item: Item, itemMap: MutableMap<String, Any>) {
        if (typeNo == "W" || typeNo == "H" || typeNo == "f") {
            // Only answer types 1 and 2 change the map; any other value keeps the raw fields from
            // getItemMap.
            when (item.writtingAnswerType) {
                1 -> {
                    itemMap["StuAnswer"] = item.stuAnswer!!
                    itemMap["ImagePath"] = ""
                    itemMap["AudioPath"] = item.audioPath!!
                }
                2 -> {
                    // For type 2 the answer text comes from imgRecognitionTxt, not stuAnswer.
                    itemMap["StuAnswer"] = item.imgRecognitionTxt!!
                    itemMap["ImagePath"] = item.imagePath!!
                    itemMap["AudioPath"] = ""
                }
            }
        }
    }

    private fun handleItemAskList(item: Item) = item.itemAskList!!.map {
        hashMapOf("StuAnswer" to it.stuAnswer!!)
    }

    /**
     * indexA picks the entry in typeList and indexB the question within it; an out-of-range index
     * throws IndexOutOfBoundsException.
     */
    @Throws(JSONException::class)
    fun getSingleQuesStuAnswer(examViewBean: ExamViewBean, indexA: Int, indexB: Int): Map<String, Any> =
        examViewBean.typeList!![indexA].quesList!![indexB].let { quesBean ->
            val typeNo = quesBean.typeNo
            hashMapOf<String, Any>(
                "QuesID" to quesBean.quesID!!,
                "Duration" to quesBean.duration!!,
                "TypeNo" to typeNo!!,
                "GenreID" to quesBean.genreID!!,
                "GenreType" to quesBean.genreType!!.ifEmpty { "0" },
            ).apply {
                this["AnswerList"] = quesBean.childList!!.map { pair ->
                    hashMapOf<String, Any>(
                        "SortIndexType" to pair.sortIndexType!!
                    ).apply {
                        val children = pair.itemList!!.map { item ->
                            getItemMap(item).apply {
                                // Runs after getItemMap so its values replace the defaults.
                                handleCompositeWritingType(typeNo, item, this)
                                this["ItemAskList"] = handleItemAskList(item)
                            }
                        }
                        this["ItemList"] = children
                    }
                }
            }
        }
}
