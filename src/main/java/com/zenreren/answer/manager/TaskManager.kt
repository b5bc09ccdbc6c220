/*
 * Puts TaskFragment into a container through the given FragmentManager and finds it again by
 * TaskFragment.TAG. Every later query or command therefore reaches the fragment most recently
 * placed under that tag. Loading also writes the shared ConstantBean fields that other code reads.
 * The pinyin setup is separate: it links the window's layout changes to PinyinUtil's keyboard
 * state for the lifetime of a LifecycleOwner.
 */
package com.zenreren.answer.manager

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zenreren.answer.R
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.view.task.TaskFragment
import org.zenreren.soft.input.pinyin.PinyinUtil
import org.zenreren.soft.input.view.OnKeyboardStateChangeListener

/**
 * Puts a paper's answering pages (TaskFragment) into a screen and answers the screen's questions
 * about them: where the student is, the answer sheet, audio, the keyboard.
 */
class TaskManager {

    data class AllRealIndex(val currentPageIndex: Int, val typeIndex: Int, val quesIndex: Int, val childIndex: Int)

    /** The whole paper, into R.id.layout_question_info; it also becomes the shared paper. */
    fun loadTaskFragment(fm: FragmentManager, control: TaskControlBean, examViewBean: ExamViewBean) {
        /**
         * Set before the commit, which runs at once, so the new fragment can already read the
         * shared paper.
         */
        ConstantBean.constantExamBean = examViewBean
        loadTaskFragment(fm, control, examViewBean.typeList, R.id.layout_question_info)
    }

    /** Every load makes its control the shared one that the photo recognition checks. */
    fun loadTaskFragment(fm: FragmentManager, control: TaskControlBean, typeList: List<Type>?, containerId: Int) {
        ConstantBean.taskControlBean = control
        // replace removes whatever fragment sits in the container. commitNowAllowingStateLoss runs
        // the transaction synchronously even after the host saved its state, so the fragment
        // exists when this returns but may be lost on restore.
        fm.beginTransaction()
            .replace(containerId, TaskFragment.newInstance(control, typeList), TaskFragment.TAG)
            .commitNowAllowingStateLoss()
    }

    fun loadTaskFragment(fm: FragmentManager, control: TaskControlBean, typeList: List<Type>?) {
        loadTaskFragment(fm, control, typeList, R.id.frame_layout)
    }

    fun getTaskFragment(fm: FragmentManager): Fragment? = fm.findFragmentByTag(TaskFragment.TAG)

    /**
     * Null when nothing carries the tag or the tagged fragment is of another class; every helper
     * below then does nothing or returns its default.
     */
    private fun task(fm: FragmentManager): TaskFragment? = getTaskFragment(fm) as? TaskFragment

    fun showPaperAnswerSheetDialog(fm: FragmentManager) {
        task(fm)?.showAnswerSheet()
    }

    fun closeAllPaperAudioPlay(fm: FragmentManager) {
        task(fm)?.closeAudioPlay()
    }

    /**
     * Without a loaded fragment all three parts are null.
     */
    fun getCurrentIndex(fm: FragmentManager): Triple<Int?, Int?, Int?> =
        task(fm)?.getCurrentIndex() ?: Triple(null, null, null)

    /**
     * Unlike getCurrentIndex, gaps become 0. No fragment gives (0, 0, 0, 0), and a null part of
     * the fragment's index becomes 0 while the page is kept. For example, page 3 with index (1,
     * null, null) gives (3, 1, 0, 0).
     */
    fun getAllRealIndex(fm: FragmentManager): AllRealIndex {
        val task = task(fm) ?: return AllRealIndex(0, 0, 0, 0)
        val index = task.getCurrentIndex()
        return AllRealIndex(task.currentPage, index.first ?: 0, index.second ?: 0, index.third ?: 0)
    }

    /**
     * Tells PinyinUtil's listeners when the activity's keyboard opens or closes (the window's visible
     * frame shrinks by more than a sixth), and makes PinyinUtil.hideSoftInput close it; both end
     * with the owner.
     */
    fun initPinyin(activity: Activity, owner: LifecycleOwner) {
        // The decor view serves both to measure the visible frame and, when nothing has focus, to
        // supply the window token.
        val root = activity.window.decorView
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            val height = root.rootView.height
            // On a root height of 1920, the keyboard counts as open once more than 320 px (1920 /
            // 6) lie below the visible frame. A height of 0 before the first layout is skipped so
            // no state is reported from it.
            if (height > 0) PinyinUtil.setKeyboardShowing(height - frame.bottom > height / 6)
        }
        // Only the closing change acts; it hides the input method of whichever view has focus,
        // falling back to the decor view's token.
        val hideListener = OnKeyboardStateChangeListener { isShow ->
            if (!isShow) {
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow((activity.currentFocus ?: root).windowToken, 0)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        PinyinUtil.addOnKeyboardStateChangeListener(hideListener)
        // On destroy both listeners are taken off and the keyboard state is reset to closed, so a
        // later screen does not inherit an open state; the observer then removes itself.
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                    PinyinUtil.removeOnKeyboardStateChangeListener(hideListener)
                    PinyinUtil.setKeyboardShowing(false)
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }
}
