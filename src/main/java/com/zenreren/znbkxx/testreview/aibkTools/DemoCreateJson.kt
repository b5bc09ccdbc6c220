/*
 * Converts a loaded question tree (Type, then Ques, child, item, itemAsk) into nested maps for
 * answer JSON, and provides in-place passes that rewrite fields of that same tree.
 * examViewBean2SameAnswer reads child.selectedItemIndex and item.imgRecognitionTxt, which in this
 * object are set only by rebuildImagePathList, and reads itemAsk.imgRecognitionTxt, which only the
 * two itemAsk passes fill. Those passes therefore have to run before a question is serialized.
 * Almost every field is dereferenced with !!, so any null list or required field throws a
 * NullPointerException instead of being skipped.
 */
package com.zenreren.znbkxx.testreview.aibkTools

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.Type
import java.io.File
import java.math.BigDecimal

object DemoCreateJson {

    /**
     * 得到出题动作产生的新JSON
     * @return Map
     */
    fun examViewBean2SameAnswer(ques: Ques): Map<String, Any> {
        // Builds the answer map for one question. The key names are the PascalCase JSON field
        // names, and each level nests as a list of maps under ChildList, ItemList and ItemAskList.
        val oneQuesMap = HashMap<String, Any>()
        oneQuesMap["QuesID"] = ques.quesID!!
        // toInt drops any fractional part, so a duration of 12.9 is stored as 12.
        oneQuesMap["Duration"] = BigDecimal(ques.duration!!).toInt()
        oneQuesMap["TypeNo"] = ques.typeNo!!//题型
        oneQuesMap["GenreID"] = ques.genreID!!//子题类型
        // An empty genreType is sent as "0", but a null one throws.
        oneQuesMap["GenreType"] = if (ques.genreType!!.isEmpty()) "0" else ques.genreType!!//子题自定义类型

        val childListMap = ArrayList<Any>()
        ques.childList!!.forEachIndexed { childIndex, child ->
            val childMap1 = HashMap<String, Any>()
            val sortIndexType = child.sortIndexType!!

            childMap1["SortIndexType"] = sortIndexType

            childMap1["ChildAnswerType"] = child.tkAnswerType//子题目类型
            childMap1["ChildAsk"] = child.childAsk!!

            // Read once per child and compared against each item's index further down; only the f
            // and W branch uses it.
            val selectedItemIndex = child.selectedItemIndex

            val itemListMap = ArrayList<Any>()
            child.itemList!!.forEachIndexed { index, item ->
                val itemMap = HashMap<String, Any>()

                    // These are default values for every question type; the H, f and W branches
                    // below overwrite some of these keys afterwards.
                    itemMap["Selected"] = item.selected
                    itemMap["SortIndex"] = item.sortIndex!!//序号
                    itemMap["ItemSortIndex"] = item.itemSortIndex!!//序号
                    itemMap["ItemAnswer"] = item.itemAnswer!!//答案
                    itemMap["StuAnswer"] = item.stuAnswer!!//学生作答

                    itemMap["ImagePath"] = item.imagePath!!//手写图片路径
                    itemMap["AudioPath"] = item.audioPath ?: ""
                    itemMap["WrittingAnswerType"] = item.writtingAnswerType
                    val writtingAnswerType = item.writtingAnswerType

                    // For H, only the last child gets the writing-type overrides. For example,
                    // with 3 children only childIndex 2 is rewritten, and children 0 and 1 keep
                    // their default StuAnswer and ImagePath.
                    if (ques.typeNo == "H") {
                        if (childIndex == ques.childList!!.size - 1) {// 只有最后一个子题使用手写识别结果(保证前面的子题 itemAnswer字段不丢失)
                            // Type 1 clears ImagePath and keeps the typed answer. Type 2 sends the
                            // recognized text and clears AudioPath. Any other value leaves the
                            // defaults in place.
                            if (writtingAnswerType == 1) {
                                itemMap["StuAnswer"] = item.stuAnswer!!
                                itemMap["ImagePath"] = ""
                                itemMap["AudioPath"] = item.audioPath ?: ""
                            } else if (writtingAnswerType == 2) {
                                itemMap["StuAnswer"] = item.imgRecognitionTxt//使用手写识别结果
                                itemMap["ImagePath"] = item.imagePath!!//保留图片路径数据
                                itemMap["AudioPath"] = ""
                            }
                        } else {
                            itemMap["ItemAnswer"] = item.itemAnswer!!
                        }
                    }

                    // f 与 W 题型：按所选下标还原选中状态
                    if (ques.typeNo == "f" || ques.typeNo == "W") {
                        // Replaces item.selected with a check on position. With selectedItemIndex
                        // 2, only the third item is marked true and all others are false.
                        itemMap["Selected"] = index == selectedItemIndex

                        if (writtingAnswerType == 1) {
                            itemMap["StuAnswer"] = item.stuAnswer!!
                            itemMap["ImagePath"] = ""
                            itemMap["AudioPath"] = item.audioPath ?: ""
                        } else if (writtingAnswerType == 2) {
                            itemMap["StuAnswer"] = item.imgRecognitionTxt//使用手写识别结果
                            itemMap["ImagePath"] = item.imagePath!!//保留图片路径数据
                            itemMap["AudioPath"] = ""
                        }

                    }



                // Each ask is filled according to its parent item's writtingAnswerType, not a type
                // of its own.
                val itemAskListMap = ArrayList<Any>()
                item.itemAskList!!.forEach { itemAsk ->
                    val itemAskMap = HashMap<String, Any>()

                    // If the type is neither 1 nor 2, the ask map gets no StuAnswer, ImagePath or
                    // AudioPath keys at all.
                    if (writtingAnswerType == 1) {
                        itemAskMap["StuAnswer"] = itemAsk.stuAnswer!!
                        itemAskMap["ImagePath"] = ""
                        itemAskMap["AudioPath"] = itemAsk.audioPath ?: ""
                    } else if (writtingAnswerType == 2) {
                        // !! requires that a pass such as rebuildItemAskList has already copied
                        // answer into imgRecognitionTxt for type 2 items.
                        itemAskMap["StuAnswer"] = itemAsk.imgRecognitionTxt!!//使用手写识别结果
                        itemAskMap["ImagePath"] = itemAsk.imagePath!!//保留图片路径数据
                        itemAskMap["AudioPath"] = ""
                    }
                    itemAskMap["Answer"] = itemAsk.answer!!
                    itemAskMap["AskTip"] = itemAsk.askTip!!
                    itemAskMap["Ask"] = itemAsk.ask!!
                    itemAskListMap.add(itemAskMap)
                }
                itemMap["ItemAskList"] = itemAskListMap
                itemListMap.add(itemMap)
            }
            childMap1["ItemList"] = itemListMap
            childListMap.add(childMap1)
        }

        oneQuesMap["ChildList"] = childListMap
        return oneQuesMap
    }


    /**
     * 重构答题图片路径列表
     */
    @Suppress("NAME_SHADOWING")
    fun rebuildImagePathList(typeList: List<Type>) {
        // Prepares items for display after loading.
        for (type in typeList) {
            for (ques in type.quesList!!) {
                for (child in ques.childList!!) {
                    for (item in child.itemList!!.withIndex()) {
                        val itemIndex = item.index
                        val item = item.value
                        // State 0 marks an item whose score is set to -1. rebuildItemScore later
                        // keeps -1 unchanged, because its fractional part is 0.
                        if (item.state == 0) item.evalScore = -1f
                        if (!TextUtils.isEmpty(item.imagePath)) {
                            // "a.png|b.png" becomes a list of two paths. The typed answer is
                            // copied in as recognition text only when images exist.
                            item.imagePathList = item.imagePath!!.split("|")
                            item.imgRecognitionTxt = item.stuAnswer ?: ""
                        }
                        // 浏览图片路径赋值
                        item.scanImagePath = item.imagePath
                        // If several items are selected, the last one wins. If none is selected,
                        // selectedItemIndex keeps whatever value it had before.
                        if (item.selected) {
                            child.selectedItemIndex = itemIndex
                        }

                        // 展示图片路径
                        if (child.tkAnswerType == 4) {
                            if (!TextUtils.isEmpty(child.imagePath)) {
                                child.scanImagePath = child.imagePath
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 重构每个答题点的AudioPath为AudioHttpPath
     */
    fun rebuildItemAskList(typeList: List<Type>) {
        // Moves each ask's audioPath into audioHttpPath and empties audioPath.
        for (type in typeList) {
            for (ques in type.quesList!!) {
                for (child in ques.childList!!) {
                    for (item in child.itemList!!) {
                        if (item.itemAskList.isNullOrEmpty()) {
                            continue
                        }
                        for (itemAsk in item.itemAskList!!) {
                            // Non-empty audioHttpPath together with empty audioPath means this
                            // pass already ran. Skipping the copy keeps a second call from
                            // overwriting the saved path with "".
                            if (!TextUtils.isEmpty(itemAsk.audioHttpPath) && TextUtils.isEmpty(itemAsk.audioPath)) {
                                Log.d("dev", "AudioHttpPath非空 且 AudioPath为空 说明此重构造方法被重复调用了 不处理")
                            } else {
                                itemAsk.audioHttpPath = itemAsk.audioPath
                            }
                            // Cleared in both branches, so afterwards audioPath is always "".
                            itemAsk.audioPath = ""
                            // For handwriting items, the stored answer becomes the recognition
                            // text and stuAnswer is emptied, which matches what
                            // examViewBean2SameAnswer sends for type 2.
                            if (item.writtingAnswerType == 2) {
                                itemAsk.imgRecognitionTxt = itemAsk.answer ?: ""
                                itemAsk.stuAnswer = ""
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 重构每个答题点的AudioPath字段 优先使用本地路径
     */
    fun rebuildItemAskListNew(context: Context, typeList: List<Type>) {
        // Both lookup folders sit under the app's own directory on external storage; temp is
        // searched before klg.
        val rootDir = Environment.getExternalStorageDirectory().path + "/Android/data/" + context.applicationInfo.packageName + "/files/"
        val fileDir = rootDir + "record/klg/"
        val tempDir =
            rootDir + "record/klg/temp/"
        for (type in typeList) {
            for (ques in type.quesList!!) {
                for (child in ques.childList!!) {
                    for (item in child.itemList!!) {
                        if (item.itemAskList.isNullOrEmpty()) {
                            continue
                        }
                        for (itemAsk in item.itemAskList!!) {
                            val targetPath = itemAsk.audioPath
                            // A null or empty audioPath skips the whole block, so audioHttpPath is
                            // left untouched for that ask.
                            if (targetPath != null && targetPath.length > 0) {
                                itemAsk.audioHttpPath = itemAsk.audioPath
                                // Keeps the text after the last "/": ".../a/b.mp3" gives "b.mp3".
                                // A path with no slash gives lastIndexOf -1, plus 1 equals 0, so
                                // the whole string is used.
                                val fileName = targetPath.substring(targetPath.lastIndexOf("/") + 1)
                                val targetFile = File(tempDir + fileName)
                                // Cleared before the lookup, so if neither folder holds the file,
                                // audioPath stays "".
                                itemAsk.audioPath = ""
                                // 1、如果缓存文件已经存在本地 那么使用缓存文件路径
                                if (targetFile.exists()) {
                                    Log.e("本地音频路径", "klg/temp/下找到了")
                                    itemAsk.audioPath = tempDir + fileName
                                } else {
                                    // 2、如果缓存文件没有 则尝试 klg/ 目录
                                    val fileTarget = File(fileDir + fileName)
                                    if (fileTarget.exists()) {
                                        Log.e("本地音频路径", "klg/下找到了")
                                        itemAsk.audioPath = fileDir + fileName
                                    } else {
                                        Log.e("本地音频路径", "没有找到对应音频文件")
                                    }
                                }
                                Log.e("本地音频路径", "========本地路径========" + itemAsk.audioPath)
                            }
                            if (item.writtingAnswerType == 2) {
                                itemAsk.imgRecognitionTxt = itemAsk.answer ?: ""
                                itemAsk.stuAnswer = ""
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 重构每道题是否缩进 说明
     */
    fun rebuildIndentArticle(typeList: List<Type>) {
        for (type in typeList) {
            for (ques in type.quesList!!) {
                // Copies the per-question indent flag into the field that the display reads.
                ques.isIndentArticle = ques.isIndentQuesArticle
            }
        }
    }

    /**
     * 重构 子题中的评分数据
     */
    fun rebuildItemScore(typeList: List<Type>) {
        for (type in typeList) {
            for (ques in type.quesList!!) {
                for (child in ques.childList!!) {
                    for (item in child.itemList!!) {
                        // Every item is flagged as answered, whatever its state.
                        item.isAnswer = true

                        // 得分小数部分按规则取整：[0,0.25) 取 0，[0.25,0.75) 取 0.5，其余取 1
                        // 例：0.25 应该为 0.5
                        val num = item.evalScore - item.evalScore.toInt()
                        run exit@{
                            item.evalScore = item.evalScore.toInt() + when {
                                num >= 0.00f && num < 0.25 -> {
                                    0f
                                }
                                num >= 0.25 && num < 0.75 -> {
                                    0.5f
                                }
                                else -> 1f
                            }
                        }
                    }
                }
            }
        }
    }


}
