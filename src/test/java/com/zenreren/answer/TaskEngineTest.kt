/*
 * Drives TaskManager's answering screen end to end under Robolectric. A paper of Type and Ques
 * beans is handed to loadTaskFragment, pages are read from the ViewPager2 inside the task
 * fragment, and taps or typing are checked against the very Item objects of that paper. The answer
 * sheet is opened through showPaperAnswerSheetDialog and found by its tag as a child
 * DialogFragment of TaskFragment. Everything the screens post on the default EventBus lands in one
 * ordered list in Events, so each check reads the latest entry. Further tests open the knowledge
 * list, the read-only similar-question screen and the photo answer to a writing question.
 */
package com.zenreren.answer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ivan.easyphotos.models.EasyPhotoLifeEvent
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.Child
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.QuesKlg
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.eventBean.KlgEventBean
import com.zenreren.answer.model.eventBean.SubmitEventBean
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean
import com.zenreren.answer.view.activity.EvKnowledgeListActivity
import com.zenreren.answer.view.task.TaskAnswerSheetDialog
import com.zenreren.answer.view.task.TaskFragment
import com.zenreren.answer.model.eventBean.ResultChildClickEvent
import com.zenreren.znbkk.base.networkRequest.entity.NewSameResultBean
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp
import com.zenreren.znbkxx.testreview.quesSame.SameQuesAnalysisActivity
import java.io.File
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TaskEngineTest {

    /**
     * A single list for all four event types keeps their arrival order, so last() is the most
     * recent post of any kind.
     */
    class Events {
        val all = ArrayList<Any>()
        @Subscribe fun on(e: SwitchQuesEventBean) { all.add(e) }
        @Subscribe fun on(e: SubmitEventBean) { all.add(e) }
        @Subscribe fun on(e: KlgEventBean) { all.add(e) }
        @Subscribe fun on(e: EasyPhotoLifeEvent) { all.add(e) }
    }

    private val events = Events()
    /**
     * A fresh manager per test. The similar-question test uses it only to look up a TaskFragment
     * it never loaded, so that lookup goes through the fragment manager passed in.
     */
    private val manager = TaskManager()

    @Before fun register() {
        EventBus.getDefault().register(events)
        // as the answering screens set it (a screen of another test may have left LOOKING)
        ConstantBean.taskState = TaskState.TRAINING
    }

    @After fun unregister() = EventBus.getDefault().unregister(events)

    /**
     * Two options, A abandon and B ability, with A stored as the item's answer; the page shows
     * them as "A. abandon" and so on.
     */
    private fun choice(id: String) = Ques(quesID = id, quesBrief = "He decided to ____ the plan.", childList = mutableListOf(
        Child(optionList = mutableListOf(EvOptionBean("A", "abandon"), EvOptionBean("B", "ability")),
            itemList = mutableListOf(Item().apply { itemAnswer = "A" }))))

    /**
     * Three questions over two types: Q1 and Q2 are choices, and Q3 is a fill-in that carries the
     * knowledge point V000 named abandon.
     */
    private fun paper() = listOf(
        Type(typeName = "单选", quesList = mutableListOf(choice("Q1"), choice("Q2"))),
        Type(typeName = "填空", quesList = mutableListOf(Ques(quesID = "Q3", quesBrief = "Fill in.",
            importKlgList = mutableListOf(QuesKlg("V000", "abandon")),
            childList = mutableListOf(Child(itemList = mutableListOf(Item().apply { itemAnswer = "went" })))))))

    /**
     * Runs every task already queued on the main looper, including ones posted by the previous
     * step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun host(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.frame_layout })
        return activity
    }

    private fun page(activity: AppCompatActivity): View {
        // Idles first so pending pager layout has run. ViewPager2's first child is its internal
        // RecyclerView, and the !! fails if the current page has no bound view holder.
        idle()
        val pager = activity.findViewById<ViewPager2>(R.id.vp_task)
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    /**
     * Depth-first search for the first TextView, Buttons included, whose text equals the given
     * string exactly, so "2" matches neither "2." nor "12". Returns null when nothing matches.
     */
    private fun byText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { byText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The dialog is a child of TaskFragment, so it is looked up in the task fragment's
     * childFragmentManager rather than in the activity's.
     */
    private fun sheet(activity: AppCompatActivity): DialogFragment {
        manager.showPaperAnswerSheetDialog(activity.supportFragmentManager)
        idle()
        val task = manager.getTaskFragment(activity.supportFragmentManager) as TaskFragment
        return task.childFragmentManager.findFragmentByTag(TaskAnswerSheetDialog.TAG) as DialogFragment
    }

    @Test
    fun answersPagesAndSubmitsThroughTheAnswerSheet() {
        val activity = host()
        val typeList = paper()
        manager.loadTaskFragment(activity.supportFragmentManager,
            TaskControlBean().apply { loadTypIndex = 0; loadQuesIndex = 1 }, typeList)
        // It opens at the asked question and says so.
        assertEquals(SwitchQuesEventBean(0, 0, 1), events.all.last())
        // Clicking option A writes A into the Item of the second question, the one loadQuesIndex 1
        // pointed at.
        byText(page(activity), "A. abandon")!!.performClick()
        assertEquals("A", typeList[0].quesList!![1].childList!![0].itemList!![0].stuAnswer)

        // The sheet marks the answered question; a tap moves to the third page.
        var dialog = sheet(activity)
        // Only the answered second question is marked selected on the sheet.
        assertTrue(byText(dialog.requireView(), "2")!!.isSelected)
        assertFalse(byText(dialog.requireView(), "1")!!.isSelected)
        byText(dialog.requireView(), "3")!!.performClick()
        idle()
        // The third page is the second type's first question, so the event's last two values
        // become 1 and 0. AllRealIndex starts with 2, which is the tapped "3" counted from zero.
        assertEquals(SwitchQuesEventBean(0, 1, 0), events.all.last())
        assertEquals(TaskManager.AllRealIndex(2, 1, 0, 0), manager.getAllRealIndex(activity.supportFragmentManager))

        (page(activity).findViewById<ViewGroup>(R.id.ll_task_children).getChildAt(0) as EditText).setText("went")
        // Typing into the first child EditText writes straight into Q3's Item, with no submit
        // needed.
        assertEquals("went", typeList[1].quesList!![0].childList!![0].itemList!![0].stuAnswer)

        dialog = sheet(activity)
        dialog.requireView().findViewById<Button>(R.id.btn_task_sheet_submit).performClick()
        idle()
        // Submit posts SubmitEventBean and closes the sheet, so its tag no longer resolves.
        assertTrue(events.all.last() is SubmitEventBean)
        assertNull(manager.getTaskFragment(activity.supportFragmentManager)!!.childFragmentManager
            .findFragmentByTag(TaskAnswerSheetDialog.TAG))

        // The knowledge list of the shown question opens from the shared paper.
        ConstantBean.constantExamBean = ExamViewBean(typeList = typeList)
        // EvKnowledgeListActivity reads the paper from ConstantBean.constantExamBean, set just
        // above. getCurrentIndex gives the shown type and question as nullable values, hence the
        // !!.
        val (t, q) = manager.getCurrentIndex(activity.supportFragmentManager)
        EvKnowledgeListActivity.loadActivity(activity, t!!, q!!, true)
        // loadActivity only starts an Intent; Robolectric records it, and the activity is then
        // built from that recorded Intent.
        val knowledge = Robolectric.buildActivity(EvKnowledgeListActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        byText(knowledge.findViewById(R.id.ll_knowledge_list), "abandon")!!.performClick()
        val klg = events.all.last() as KlgEventBean
        // The knowledge point V000 of Q3 comes back in the posted event, with isEnableTrain set.
        assertEquals("V000", klg.uniqueCode)
        assertTrue(klg.isEnableTrain)
    }

    @Test
    fun similarQuestionAnalysisShowsTheClickedQuestionReadOnly() {
        val paper = paper()
        // All three questions are merged into one type, so the sheet and the index counter count
        // them as 3.
        val typeList = listOf(Type(typeName = "单选", quesList = (paper[0].quesList!! + paper[1].quesList!!).toMutableList()))
        typeList[0].quesList!![2].childList!![0].itemList!![0].stuAnswer = "go"
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The click event names parent 0 and child 1, and the screen opens on that question with
        // the same SwitchQuesEventBean the first test expects for type 0, question 1.
        JumpActivityHelp.jumpToRecommendAnalysisActivity(host, NewSameResultBean(typeList), ResultChildClickEvent(0, 1, 0), "错题本")
        val activity = Robolectric.buildActivity(SameQuesAnalysisActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // idleFor advances the clock by 600 ms so delayed work from opening the screen runs; a
        // plain idle would leave it queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // It opens at the clicked question, read-only.
        assertEquals(SwitchQuesEventBean(0, 0, 1), events.all.last())
        byText(page(activity), "A. abandon")!!.performClick()
        // The click leaves stuAnswer empty, showing that the options take no answer on this
        // screen.
        assertEquals("", typeList[0].quesList!![1].childList!![0].itemList!![0].stuAnswer)

        activity.findViewById<View>(com.zenreren.znbkxx.testreview.R.id.iv_answer_sheet).performClick()
        idle()
        val task = manager.getTaskFragment(activity.supportFragmentManager) as TaskFragment
        val dialog = task.childFragmentManager.findFragmentByTag(TaskAnswerSheetDialog.TAG) as DialogFragment
        // On this screen the sheet hides its submit button and shows no type heading.
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.btn_task_sheet_submit).visibility)
        assertNull(byText(dialog.requireView(), "单选"))
        byText(dialog.requireView(), "3")!!.performClick()
        val shown = page(activity)
        assertEquals("3/3", activity.findViewById<TextView>(com.zenreren.znbkxx.testreview.R.id.tv_ques_index).text.toString().trim())
        // The fill-in field is disabled, and the page shows the stored answer went.
        assertFalse((shown.findViewById<ViewGroup>(R.id.ll_task_children).getChildAt(0) as EditText).isEnabled)
        assertTrue(byText(shown, "答案：went") != null)
    }

    @Test
    fun aWritingQuestionIsAnsweredByAPhoto() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // This test's container has the id layout_question_info, and the paper is passed as an
        // ExamViewBean.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.layout_question_info })
        val item = Item()
        val typeList = listOf(Type(typeName = "书面表达", quesList = mutableListOf(Ques(quesID = "Q5", typeNo = "W",
            quesBrief = "Write about your school.", childList = mutableListOf(Child(itemList = mutableListOf(item)))))))
        manager.loadTaskFragment(activity.supportFragmentManager, TaskControlBean(), ExamViewBean(typeList = typeList))

        byText(page(activity), "拍照作答")!!.performClick()
        // The photo button posts EasyPhotoLifeEvent and asks for content; receiveResult below
        // answers that request with a 3-byte file.
        assertTrue(events.all.last() is EasyPhotoLifeEvent)
        val request = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        val picture = File.createTempFile("handwriting", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        // Recognition runs off the main thread; when it finds no text it asks first, then keeps the photo.
        for (i in 0 until 100) {
            // Up to 100 rounds of idling plus 50 ms give the background recognition time to
            // finish. Any showing dialog is dismissed through 我知道了 or 取消, and the !! fails if it
            // offers neither.
            idle()
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            if (dialog != null) (byText(dialog.window!!.decorView, "我知道了") ?: byText(dialog.window!!.decorView, "取消"))!!.performClick()
            if (item.writtingAnswerType == 2) break
            Thread.sleep(50)
        }
        // 2 marks a photo answer. The kept image lies in the activity's cache directory with the
        // picked file's 3 bytes, and imagePath matches the single list entry.
        assertEquals(2, item.writtingAnswerType)
        val path = item.imagePathList.single()
        assertEquals(activity.cacheDir, File(path).parentFile)
        assertEquals(3L, File(path).length())
        assertEquals(path, item.imagePath)

        // Typing chooses the typed answer again.
        (page(activity).findViewById<ViewGroup>(R.id.ll_task_children).getChildAt(0) as EditText).setText("My school is big.")
        // Typing sets writtingAnswerType back to 1.
        assertEquals(1, item.writtingAnswerType)
    }
}
