/*
 * Drives a ViewPager2 whose pages are the questions of a paper, flattened from typeList into a
 * list of (typeIndex, quesIndex) pairs. Each page's views are built on bind: option components for
 * choice children, edit fields otherwise, plus a photo link for writing types and answer and
 * comment views in look mode. Answers are written straight into the model's Item objects, so the
 * typeList carries them. Page changes post SwitchQuesEventBean and stop audio, and a picked photo
 * passes through photoTarget to recognition. TaskAnswerSheetDialog reads pages and typeList and
 * navigates back through setCurrentPage.
 */
package com.zenreren.answer.view.task

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ivan.easyphotos.callback.RecogniteCallback
import com.ivan.easyphotos.models.EasyPhotoLifeEvent
import com.ivan.easyphotos.models.album.entity.Photo
import com.zenreren.answer.R
import com.zenreren.answer.component.OptionComponent
import com.zenreren.answer.helper.PictureRecognitionHelper
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.Item
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.bean.Type
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.eventBean.CommentDetailEventBean
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean
import com.zenreren.answer.util.HtmlUtils
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException

/**
 * Answers or shows one paper: one page per question (as PaperDataUtils.getRealIndex counts them),
 * with the type name, the question brief, each answer area's ask and its items. Choice answers and
 * typed answers go into item.stuAnswer. Writing questions (typeNo H, f, W) can also be answered by a
 * photo of the handwriting (writtingAnswerType 2), typing chooses the typed answer (1).
 * Each fragment keeps its own typeList and TaskControlBean.
 */
class TaskFragment : Fragment(), FragmentCommunicationUtils.SoftKeyBoardStateListener {

    /**
     * Set by newInstance; when still null at view creation, it is filled from ConstantBean.
     */
    var typeList: List<Type>? = null
    /**
     * Keeps this default instance until newInstance or the ConstantBean fallback replaces it.
     */
    var control: TaskControlBean = TaskControlBean()

    /** The state the paper was loaded in: pages of several live fragments keep their own. */
    var taskState: TaskState = ConstantBean.taskState
        private set

    /** (typeIndex, quesIndex) of every page. */
    private val pages = ArrayList<Pair<Int, Int>>()
    /**
     * Cleared in onDestroyView, so the fragment holds no pager once its view is gone; currentPage
     * then reads 0.
     */
    private var viewPager: ViewPager2? = null
    /**
     * The last page onPageShown handled; -1 means none yet, so the first call always runs.
     */
    private var shownPage = -1
    /**
     * The child of the current page the student last touched; reset to 0 on each page change.
     */
    var currentChildIndex = 0
        private set
    /**
     * At most one player exists at a time, because playAudio and closeAudioPlay release the
     * previous one first.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * 0 when there is no pager, that is before onViewCreated and after onDestroyView.
     */
    val currentPage: Int get() = viewPager?.currentItem ?: 0

    /** The item a photo is being taken for, its answer field and its question's typeNo. */
    private var photoTarget: Triple<Item, EditText, String>? = null
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches STARTED; a cancelled pick yields a null uri, which is ignored.
     */
    private val getPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onPhotoPicked(uri)
    }

    companion object {
        const val TAG = "TaskFragment"

        /**
         * Fields are set directly instead of through arguments, so a fragment the system recreates
         * arrives with them empty; onViewCreated handles that case.
         */
        @JvmStatic
        fun newInstance(control: TaskControlBean, typeList: List<Type>?): TaskFragment {
            val fragment = TaskFragment()
            fragment.control = control
            fragment.typeList = typeList
            return fragment
        }

        /** A question counts as answered once any of its items holds a typed, photo or audio answer. */
        @JvmStatic
        fun isAnswered(ques: Ques): Boolean = ques.childList?.any { child ->
            child.itemList?.any { item ->
                !item.stuAnswer.isNullOrEmpty() || !item.imagePath.isNullOrEmpty() || !item.audioPath.isNullOrEmpty() ||
                        item.itemAskList?.any { !it.stuAnswer.isNullOrEmpty() } == true
            } == true
        } == true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ev_fragment_task, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment the system recreated has lost its fields: it shows the shared paper.
        if (typeList == null) {
            typeList = ConstantBean.constantExamBean?.typeList
            ConstantBean.taskControlBean?.let { control = it }
        }
        // Rebuilt on every view creation; e.g. types holding 3 and 2 questions give pages
        // (0,0),(0,1),(0,2),(1,0),(1,1), so type 1's first question is page 3.
        pages.clear()
        typeList?.forEachIndexed { t, type -> type.quesList?.forEachIndexed { q, _ -> pages.add(t to q) } }
        val pager = view.findViewById<ViewPager2>(R.id.vp_task)
        viewPager = pager
        pager.adapter = PageAdapter()
        // Every page selection, whether by swipe or by setCurrentItem, goes through onPageShown.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPageShown(position)
            }
        })
        // indexOf returns -1 when the control's load position is not a page, and coerceAtLeast
        // turns that into page 0.
        val start = pages.indexOf(control.loadTypIndex to control.loadQuesIndex).coerceAtLeast(0)
        pager.setCurrentItem(start, false)
        // Called directly because setCurrentItem to the item already shown (e.g. page 0 on a fresh
        // pager) need not fire onPageSelected; shownPage stops a double run.
        onPageShown(start)
    }

    private fun onPageShown(position: Int) {
        // Skips repeats of the same page and positions outside pages, e.g. when pages is empty.
        if (position == shownPage || position !in pages.indices) return
        shownPage = position
        currentChildIndex = 0
        closeAudioPlay()
        val (t, q) = pages[position]
        // The first argument is always 0 here; t and q are the type and question indices of the
        // page.
        EventBus.getDefault().post(SwitchQuesEventBean(0, t, q))
    }

    fun setCurrentPage(page: Int) {
        // Moves without smooth scrolling; onPageSelected then runs onPageShown.
        viewPager?.setCurrentItem(page, false)
    }

    fun getCurrentIndex(): Triple<Int?, Int?, Int?> {
        // With no pager currentPage is 0, so an empty pages list gives three nulls.
        val page = pages.getOrNull(currentPage) ?: return Triple(null, null, null)
        return Triple(page.first, page.second, currentChildIndex)
    }

    /**
     * -1 when the pair is not a page.
     */
    fun pageOf(typeIndex: Int, quesIndex: Int): Int = pages.indexOf(typeIndex to quesIndex)

    fun showAnswerSheet() {
        // The sheet is shown as a child fragment so that it finds this fragment as its
        // parentFragment.
        TaskAnswerSheetDialog().show(childFragmentManager, TaskAnswerSheetDialog.TAG)
    }

    /**
     * Fields are disabled both in look mode and when the control's enableAnwer is 0.
     */
    private fun isReadOnly(): Boolean =
        taskState == TaskState.LOOKING || control.enableAnwer == 0

    /** The keyboard closing ends the typing: the typed answer is kept and the focus let go. */
    override fun onSoftKeyBoardState(isShow: Boolean) {
        if (!isShow) view?.findFocus()?.clearFocus()
    }

    /** Plays the question's clips one after another. */
    private fun playAudio(paths: List<String>) {
        closeAudioPlay()
        // An empty list ends the chain; each completion recurses with the first clip dropped, e.g.
        // [a, b] plays a, then b, then stops.
        val path = paths.firstOrNull() ?: return
        val player = MediaPlayer()
        mediaPlayer = player
        try {
            // A locally cached copy from audioLocalPathMap is used when present, otherwise the
            // path itself.
            player.setDataSource(ConstantBean.audioLocalPathMap?.get(path) ?: path)
            player.setOnPreparedListener { it.start() }
            player.setOnCompletionListener { playAudio(paths.drop(1)) }
            player.prepareAsync()
        } catch (e: Exception) {
            // A bad source or a failed prepare call releases the player at once.
            closeAudioPlay()
        }
    }

    fun closeAudioPlay() {
        val player = mediaPlayer ?: return
        // Cleared first, so a repeated call returns early instead of releasing the same player
        // twice.
        mediaPlayer = null
        try {
            // stop can throw IllegalStateException in some player states; the player is released
            // either way.
            if (player.isPlaying) player.stop()
        } catch (e: IllegalStateException) {
        }
        player.release()
    }

    override fun onDestroyView() {
        // Audio is tied to the view, and the pager reference is dropped along with it.
        closeAudioPlay()
        viewPager = null
        super.onDestroyView()
    }

    private class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTypeName: TextView = view.findViewById(R.id.tv_task_type_name)
        val tvAudio: TextView = view.findViewById(R.id.tv_task_audio)
        val tvQuesBrief: TextView = view.findViewById(R.id.tv_task_ques_brief)
        val llChildren: LinearLayout = view.findViewById(R.id.ll_task_children)
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun getItemCount(): Int = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
            PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.ev_item_task_page, parent, false))

        /**
         * Each bind rebuilds the whole page, so the views hold no state; answers survive recycling
         * because they live in the Item objects.
         */
        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val (t, q) = pages[position]
            // The !! holds because pages was built from typeList's non-null quesLists.
            val type = typeList!![t]
            val ques = type.quesList!![q]
            holder.tvTypeName.text = type.typeName
            holder.tvQuesBrief.text = HtmlUtils.setText(ques.quesBrief ?: "")
            // Null and empty audio paths are dropped; with none left the audio link is hidden.
            val audios = ques.audioList?.mapNotNull { it.path?.takeIf { p -> p.isNotEmpty() } } ?: emptyList()
            holder.tvAudio.visibility = if (audios.isEmpty()) View.GONE else View.VISIBLE
            holder.tvAudio.setOnClickListener { playAudio(audios) }
            bindChildren(holder.llChildren, ques)
        }
    }

    private fun bindChildren(container: LinearLayout, ques: Ques) {
        // Views of the previous question this holder showed are removed first.
        container.removeAllViews()
        val context = container.context
        val readOnly = isReadOnly()
        val looking = taskState == TaskState.LOOKING
        val childCount = ques.childList?.size ?: 0
        ques.childList?.forEachIndexed { childIndex, child ->
            val ask = child.childAsk ?: ""
            // The child's ask is shown only when it is not empty and differs from the question
            // brief.
            if (ask.isNotEmpty() && ask != ques.quesBrief) {
                container.addView(TextView(context).apply { text = HtmlUtils.setText(ask) })
            }
            val items = child.itemList ?: emptyList<Item>()
            // A child with options becomes one OptionComponent whose choice is stored in its first
            // item; other children get one edit field per item.
            if (!child.optionList.isNullOrEmpty()) {
                val option = OptionComponent(context)
                option.ques = ques
                option.setChildIndex(childIndex)
                option.child = child
                // The child label is shown only when the question has more than one child.
                option.setTvChildVisibility(if (childCount > 1) View.VISIBLE else View.GONE)
                option.enableAnswer(!readOnly)
                // A stored answer is restored into the component; an empty one leaves it
                // unchecked.
                items.firstOrNull()?.stuAnswer?.takeIf { it.isNotEmpty() }?.let { option.updateCheck(it) }
                option.setCallback(object : OptionComponent.OptionCallback {
                    override fun clickCallback(item: EvOptionBean) {
                        currentChildIndex = childIndex
                        // optionIndex replaces the first item's stuAnswer; a child without items
                        // records nothing.
                        items.firstOrNull()?.stuAnswer = item.optionIndex
                    }
                })
                container.addView(option)
                // In look mode each item still gets its right answer and comment link under the
                // options.
                if (looking) items.forEachIndexed { itemIndex, item -> addLookingViews(container, ques, childIndex, itemIndex, item) }
            } else {
                items.forEachIndexed { itemIndex, item ->
                    val edit = EditText(context)
                    edit.setHint(R.string.ev_task_input_hint)
                    edit.setText(item.stuAnswer)
                    edit.isEnabled = !readOnly
                    val writing = ques.typeNo == "H" || ques.typeNo == "f" || ques.typeNo == "W"
                    // Added after setText, so restoring the stored answer does not mark it as
                    // typed; each later edit writes through and switches writing items to type 1.
                    edit.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable?) {
                            currentChildIndex = childIndex
                            item.stuAnswer = s?.toString() ?: ""
                            if (writing) item.writtingAnswerType = 1
                        }
                    })
                    container.addView(edit)
                    // The photo link is offered only when the field can be edited.
                    if (writing && !readOnly) {
                        container.addView(TextView(context).apply {
                            setText(R.string.ev_task_take_photo)
                            setTextColor(0xFF0099FF.toInt())
                            setOnClickListener {
                                currentChildIndex = childIndex
                                // The !! holds because writing is true only when typeNo equals one
                                // of the three codes.
                                photoTarget = Triple(item, edit, ques.typeNo!!)
                                // Posted as the photo session starts: the training screens' onRestart,
                                // which runs before the result comes back, must know of it.
                                EventBus.getDefault().post(EasyPhotoLifeEvent())
                                // Opens a system picker for any image type; the result arrives in
                                // getPhoto's callback.
                                getPhoto.launch("image/*")
                            }
                        })
                    }
                    if (looking) addLookingViews(container, ques, childIndex, itemIndex, item)
                }
            }
        }
    }

    /**
     * The picked photo is copied into the cache dir and recognised; the item then holds it as its
     * handwriting answer (imagePathList, imagePath joined by "|") and the field shows the text.
     */
    private fun onPhotoPicked(uri: Uri) {
        // Nothing happens without a pending target or a host activity.
        val (item, edit, typeNo) = photoTarget ?: return
        val activity = activity ?: return
        // A time-stamped name gives each photo's copy its own file.
        val file = File(activity.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        try {
            // A null stream from the resolver also ends here, without recognition.
            activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        } catch (e: IOException) {
            return
        }
        PictureRecognitionHelper.startPictureRecognition(activity, arrayListOf(Photo(file.path)), object : RecogniteCallback {
            override fun onStart() {}

            // A failed recognition leaves the item as it was.
            override fun onFailed(photos: ArrayList<Photo>, message: String) {}

            override fun onSuccess(photos: ArrayList<Photo>) {
                // setText fires the field's watcher, which sets writtingAnswerType to 1, so type 2
                // must be set after it, as below.
                edit.setText(item.imgRecognitionTxt)
                // Photos accumulate; e.g. a second photo gives an imagePath of "a.jpg|b.jpg".
                item.imagePathList = (item.imagePathList ?: emptyList()) + file.path
                item.imagePath = item.imagePathList.joinToString("|")
                item.writtingAnswerType = 2
            }
        }, item, typeNo)
    }

    /** In look mode: the item's right answer and a link to its marking comment. */
    private fun addLookingViews(container: LinearLayout, ques: Ques, childIndex: Int, itemIndex: Int, item: Item) {
        val context = container.context
        container.addView(TextView(context).apply {
            // A missing itemAnswer shows as an empty string in the format.
            text = getString(R.string.ev_task_answer, item.itemAnswer ?: "")
        })
        container.addView(TextView(context).apply {
            setText(R.string.ev_task_look_comment)
            setTextColor(0xFF0099FF.toInt())
            setOnClickListener {
                // quesID falls back to an empty string; the last argument is always 0 here.
                EventBus.getDefault().post(CommentDetailEventBean(ques.quesID ?: "", childIndex, itemIndex, 0))
            }
        })
    }
}
