/*
 * Helpers that turn training question bags into plain question text, find the first unanswered
 * sub-question, and tally scores and pass, fail and unanswered counts over a list of
 * CommonTrainBag. They also render those tallies as colored SpannableStrings. Each bag is read
 * through newSubTopicTrainBags when that list is non-null and through subTopicTrainBags otherwise,
 * so the counting functions never mix both lists for one bag. The other helpers build placeholder
 * SubSystemData, compute a centering scroll offset, format seconds as a clock string and decide
 * whether data must be fetched again.
 */
package com.zenreren.proengtrain.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.vellavex.x.mvvm_lib.ext.toPoint1Str
import com.zenreren.proengtrain.entity.CommonTrainBag
import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.entity.SubTopicTrainBag
import com.zenreren.proengtrain.entity.WordBags
import org.jsoup.Jsoup

fun SubTopicTrainBag.getQuestionStr(): String {
  // Parses quesAsk as an HTML body fragment, keeps only its visible text and drops every
  // underscore.
  return Jsoup.parseBodyFragment(quesAsk).body().text().replace("_","")
}

fun CommonTrainBag.getCommonQuestionStr():String {
  // topicContent is used only when it is non-empty and is not the text "null" in any letter case;
  // otherwise only the joined sub-questions remain.
  val originalQuestionStr = if (topicContent?.isNotEmpty() == true && !topicContent.equals("null", true)) {
    topicContent + (subTopicQuesList?.joinToString("") ?: "")
  } else {
    subTopicQuesList?.joinToString("") ?: ""
  }
  // If that text is empty, falls back to the joined quesAsk of newSubTopicTrainBags, then to that
  // of subTopicTrainBags.
  return originalQuestionStr.ifEmpty { newSubTopicTrainBags?.joinToString("", transform = { it.quesAsk }) ?: "" }
    .ifEmpty {
      return@ifEmpty subTopicTrainBags.joinToString("", transform = { it.quesAsk })
    }
}

/**
 * Returns the bag index and sub-bag index of the first empty answer in list order, or -1 to -1
 * when all are filled; a new-style sub-bag matches if any of its quesBags has an empty answer.
 */
fun List<CommonTrainBag>.firstUnfilled(): Pair<Int, Int> {
  forEachIndexed { i: Int, it: CommonTrainBag ->
    it.newSubTopicTrainBags?.let { subBags ->
      subBags.forEachIndexed { i2:Int, it2: SubTopicTrainBag ->
        it2.quesBags?.forEach { trainBagItem ->
          if (trainBagItem.answerStr.isEmpty()) return i to i2
        }
      }
    } ?: it.subTopicTrainBags.forEachIndexed { i2: Int, it2: SubTopicTrainBag ->
      if (it2.answerStr.isEmpty()) return i to i2
    }
  }
  return -1 to -1
}

fun parseStatisticsSpannableStringRatio(passRatio: String, empty: String): SpannableString {
  return SpannableString("得分率：${passRatio}，未作答：${empty}").apply {
    // Offset 4 is the length of "得分率：", and 9 adds the five characters of "，未作答："; e.g. passRatio
    // "80%" colors characters 4 to 7 and the empty count starts at 12.
    setSpan(ForegroundColorSpan(Color.parseColor("#FF009900")), 4, 4 + passRatio.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    setSpan(ForegroundColorSpan(Color.parseColor("#FFFF6600")), 9 + passRatio.length, 9 + passRatio.length + empty.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
  }
}

fun parseStatisticsSpannableString(pass: String, fail: String, empty: String): SpannableString {
  return SpannableString("正确：${pass}，错误：${fail}，未作答：${empty}").apply {
    // Offsets count the fixed labels: 3 for "正确：", 4 more for "，错误：" and 5 more for "，未作答：".
    setSpan(ForegroundColorSpan(Color.parseColor("#FF009900")), 3, 3 + pass.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    setSpan(ForegroundColorSpan(Color.parseColor("#FFFF0000")), 7 + pass.length, 7 + pass.length + fail.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    setSpan(ForegroundColorSpan(Color.parseColor("#FFFF6600")), 7 + pass.length + fail.length + 5, 7 + pass.length + fail.length + 5 + empty.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
  }
}


/**
 * Over undeleted bags, sums stuScore and quesScore of answered sub-bags and counts unanswered
 * ones; an unanswered sub-bag adds nothing to either sum, because return@forEach only skips to the
 * next sub-bag.
 */
fun List<CommonTrainBag>.parseStatisticsRatio(): Pair<String, Int> {
  var passRatio = 0f
  var total = 0f
  var empty = 0
  this.forEach {
    if (!it.isDelete) {
      it.newSubTopicTrainBags?.let { subBags ->
        subBags.forEach { it2 ->
          if (it2.quesBags?.any { it3 -> it3.answerStr.isEmpty() } == true) {
            ++empty
            return@forEach
          }
          passRatio += it2.stuScore
          total += it2.quesScore
        }
      }
      if (it.newSubTopicTrainBags == null) {
        it.subTopicTrainBags.forEach { it1 ->
          if (it1.answerStr.isEmpty()) {
            ++empty
            return@forEach
          }
          passRatio += it1.stuScore
          total += it1.quesScore
        }
      }
    }
  }

  // A total below 0.5 is replaced by 100, so the division never uses a zero total.
  total = if (total < 0.5) 100f else total


  // When the formatted number ends in '0', everything from the dot on is dropped, e.g. "75.0"
  // becomes "75%" while "75.5" stays "75.5%"; text with no dot is kept whole.
  return (passRatio / total * 100).toPoint1Str().run {
    if (this.last() == '0') substringBefore('.') else this
  } + "%" to empty
}

/**
 * Counts answered sub-bags by isPass and unanswered ones, with the same bag-selection and
 * emptiness rules as parseStatisticsRatio.
 */
fun List<CommonTrainBag>.parseStatistics(): Triple<Int, Int, Int> {
  var pass = 0
  var fail = 0
  var empty = 0
  this.forEach {
    if (!it.isDelete) {
      it.newSubTopicTrainBags?.let { subBags ->
        subBags.forEach { it2 ->
          if (it2.quesBags?.any { it3 -> it3.answerStr.isEmpty() } == true) {
            ++empty
            return@forEach
          }
          if (it2.isPass) ++pass else ++fail
        }
      }
      if (it.newSubTopicTrainBags == null) {
        it.subTopicTrainBags.forEach { it1 ->
          if (it1.answerStr.isEmpty()) {
            ++empty
            return@forEach
          }
          if (it1.isPass) ++pass else ++fail
        }
      }
    }
  }
  return Triple(pass, fail, empty)
}

/**
 * Placeholder with trainStatus 1, the given id and type, and every other field zero or empty.
 */
fun generateEmptySubSystemData(subSystemId: String, subSystemType: String) = SubSystemData(
  moduleContent = "",
  moduleId = subSystemId,
  trainStatus = 1,
  commonMaxNum = 0,
  description = "",
  moduleName = "",
  moduleType = subSystemType,
  newContent = "",
  score = 0F,
  subScore = 0F,
  subTopicWordsMaxNum = 0,
  trainTime = 0,
  wordBags = WordBags(0, 0, "", emptyList()),
  commonTrainBags = emptyList(),
  id = ""
)

/**
 * Same as the two-argument version, but with the caller's trainStatus.
 */
fun generateEmptySubSystemData(subSystemId: String, subSystemType: String, trainStatus: Int) = SubSystemData(
  moduleContent = "",
  moduleId = subSystemId,
  trainStatus = trainStatus,
  commonMaxNum = 0,
  description = "",
  moduleName = "",
  moduleType = subSystemType,
  newContent = "",
  score = 0F,
  subScore = 0F,
  subTopicWordsMaxNum = 0,
  trainTime = 0,
  wordBags = WordBags(0, 0, "", emptyList()),
  commonTrainBags = emptyList(),
  id = ""
)


//滑动到指定元素居中
fun computeScrollY(rootHeight: Int, scrollY: Int, offsetTop: Int): Int {
  val center: Int = rootHeight / 2
  // Items in the top half give 0; e.g. rootHeight 1000 and offsetTop 800 give 800 - 500 = 300.
  val y = if (offsetTop < center) {
    0
  } else {
    offsetTop - center
  }
  return y
}

/**
 * Pads each part to two digits and adds hours only when there is at least one; e.g. 3725 gives
 * 01:02:05 and 65 gives 01:05.
 */
fun Int.toTimeClockStrBySec():String {
  val toTimeClockStr = {i: Int ->  if (i >= 10) "$i" else "0$i"}
  //时
  val hour = this / 3600
  //分
  val min = this % 3600 / 60
  //秒
  val sec = this % 3600 % 60
  var sb = StringBuilder()
  if (hour > 0) {
    sb.append(toTimeClockStr(hour)).append(":")
  }
  sb.append(toTimeClockStr(min)).append(":")
    .append(toTimeClockStr(sec))
  return sb.toString()
}

/**
 * True when trainStatus is non-zero and the module is subjective but not yet reviewed.
 */
fun SubSystemData.checkReFetch() = this.trainStatus != 0  && this.isSubjective && !this.isReviewed
