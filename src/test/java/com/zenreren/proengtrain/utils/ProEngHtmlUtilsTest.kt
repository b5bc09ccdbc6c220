/*
 * Checks convert2FillHtml by parsing its output with Jsoup. The function turns a text with blanks
 * into HTML inputs filled from the bags' answers. The third argument of the sub-system data in the
 * shared info manager picks the mode. With 1, the inputs are editable; with 2, every input is
 * readonly and classed pass or fail.
 */
package com.zenreren.proengtrain.utils

import com.zenreren.proengtrain.entity.SubTopicTrainBag
import com.zenreren.proengtrain.manager.ProEngInfoManager
import org.jsoup.Jsoup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProEngHtmlUtilsTest {

    /**
     * The first bag has full marks (2 of 2) and the second is blank with 0, which gives one pass
     * and one fail mark.
     */
    private val bags = listOf(
        SubTopicTrainBag(quesAsk = "1", answerStr = "went", stuScore = 2f, quesScore = 2f),
        SubTopicTrainBag(quesAsk = "2", answerStr = "", stuScore = 0f, quesScore = 2f)
    )

    private fun inputs(html: String) = Jsoup.parse(html).getElementsByTag("input")

    @Test
    fun fillPageHoldsTheAnswersEditableWhileTheBagIsTrained() {
        ProEngInfoManager.subSystemData = generateEmptySubSystemData("LJ-001", "CS", 1)
        // Blanks of three and four underscores each become one input, filled in bag order.
        val inputs = inputs(convert2FillHtml("I ___ home and he ____ to school.", bags))
        assertEquals(listOf("went", ""), inputs.map { it.attr("value") })
        assertFalse(inputs.any { it.hasAttr("readonly") })
    }

    @Test
    fun completedBagIsReadOnlyAndMarksEachBlank() {
        ProEngInfoManager.subSystemData = generateEmptySubSystemData("LJ-001", "CS", 2)
        val inputs = inputs(convert2FillHtml("I ___ home and he ____ to school.", bags))
        assertTrue(inputs.all { it.hasAttr("readonly") })
        assertEquals(listOf("pet_input pass", "pet_input fail"), inputs.map { it.attr("class") })
    }
}
