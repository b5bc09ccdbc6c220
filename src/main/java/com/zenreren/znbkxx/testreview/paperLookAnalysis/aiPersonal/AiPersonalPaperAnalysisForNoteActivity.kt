/*
 * Shows one paper's personal analysis in review mode, opened at a chosen question, and lets the
 * user favourite the current question, open its notes and knowledge points, and open the answer
 * sheet. initView starts the paper request, and the personalPaperLook observer reshapes the
 * returned CognitiveBean into the companion-held paperAnalysisInfo and hands its type list to
 * TaskManager, which then hosts the question pages and reports the current indices. EventBus
 * switch events fetch note and favourite state for the newly shown question, and comment events
 * fetch a comment detail that opens in CompositionCommentActivity. Leaving the screen posts a
 * learning-activity record covering the time it was open, then finishes.
 */
package com.zenreren.znbkxx.testreview.paperLookAnalysis.aiPersonal

import android.app.Activity
import android.content.Intent
import android.view.View
import com.hjq.toast.Toaster
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.eventBean.CommentDetailEventBean
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean
import com.zenreren.answer.util.paperUtils.PaperDataUtils
import com.zenreren.answer.view.activity.CompositionCommentActivity
import com.zenreren.answer.view.activity.EvKnowledgeListActivity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.note.entity.create.NoteBuildParamsBean
import com.zenreren.note.manager.NoteManager
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.bean.MyNoteItemBean
import com.zenreren.znbkk.base.helper.BaseDataHelper
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aibkTools.DemoCreateJson
import com.zenreren.znbkxx.testreview.databinding.AibkActivityNewPaperAnalysisBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AiPersonalPaperAnalysisForNoteActivity :
    BaseVBActivity<PublicViewModel, AibkActivityNewPaperAnalysisBinding>(AibkActivityNewPaperAnalysisBinding::inflate),
    View.OnClickListener {

    /**
     * Kotlin's toString on a null String? gives the text "null", so a missing extra becomes "null"
     * rather than an exception; the same holds for quesId.
     */
    private val paperId: String by lazy { intent.getStringExtra("PaperID").toString() }
    private val quesId: String by lazy { intent.getStringExtra("QuesID").toString() }
    /**
     * Set from the TaskManager page index on each switch event of type 0.
     */
    private var currentVpParentIndex: Int = 0
    private var paperName: String = ""
    private var setName: String = ""
    /**
     * typeIndex and quesIndex record which question the latest note/favourite request was for; the
     * noteAndFav observer writes its answer to that slot.
     */
    private var typeIndex = 0
    private var quesIndex = 0
    private var childIndex = 0
    /**
     * Formats both ends of the learning-activity span, e.g. "2000-01-01 08:30:00".
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * Captured when the activity object is built, so the posted span runs from construction to
     * exit.
     */
    private val startTime = System.currentTimeMillis()

    /**
     * 任务管理器
     */
    private val manager by lazy { TaskManager() }

    /**
     * Grades containing "K" use "P18", all others "P17"; the value goes to the favourite, note and
     * note/fav lookup calls.
     */
    private val sysId by lazy { if (CurrentUser.GlobalGrade.contains("K")) "P18" else "P17" }

    override fun providerVMClass(): Class<PublicViewModel> = PublicViewModel::class.java

    /**
     * The task state is set before any page loads so the pages are built in viewing mode.
     */
    override fun initView() {
        /**
         * 设置任务状态为查看
         */
        ConstantBean.taskState = TaskState.LOOKING
        // Registration lets onQuesChangeSelect and onCommentGet receive events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivNote.setOnClickListener(this)
        binding.ivFavorite.setOnClickListener(this)
        binding.ivKnowledge.setOnClickListener(this)
        binding.ivAnswerSheet.setOnClickListener(this)
        binding.tvQuesInfo.setOnClickListener(this)
        // The loading indicator stays up until the personalPaperLook observer calls stopLoad.
        startLoad("正在获取试卷...")
        viewModel.getPaperRecognitionAndResultPersonal(paperId, BaseDataHelper.sTrainingExamTypeID)
    }

    override fun startObserve() {
        super.startObserve()
        observeDetailComment()
        // Each paper result replaces the shared paperAnalysisInfo. The sort index is rebuilt
        // first, then the DemoCreateJson passes reshape images, item asks, indented articles and
        // item scores in place. Only then is the view loaded. typeList must be non-null here.
        viewModel.personalPaperLook.observe(this) {
            paperAnalysisInfo = it
            paperAnalysisInfo.globalGrade = CurrentUser.GlobalGrade
            PaperDataUtils.rebuildSortIndexListData(paperAnalysisInfo.typeList)
            DemoCreateJson.rebuildImagePathList(paperAnalysisInfo.typeList!!)
            DemoCreateJson.rebuildItemAskList(paperAnalysisInfo.typeList!!)
            DemoCreateJson.rebuildIndentArticle(paperAnalysisInfo.typeList!!)
            DemoCreateJson.rebuildItemScore(paperAnalysisInfo.typeList!!)
            loadPaperView(paperAnalysisInfo)
            stopLoad()
        }
        // Writes to the question chosen by the last getNoteAndFavInfo call, so that call must come
        // first. isGetInfor becomes true, which is what allows fav() to proceed. The first list
        // element supplies the noteID and the favourite state, and the star icon is set to match.
        viewModel.noteAndFav.observe(this) {
            paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].isGetInfor = true
            paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].noteID = it!![0].noteID
            paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].isFavourite =
                it[0].isFavourite
            if (it[0].isFavourite) {
                binding.ivFavorite.setImageResource(R.mipmap.icon_collection_select)
            } else {
                binding.ivFavorite.setImageResource(R.mipmap.icon_collection_unselect)
            }
        }
    }

    /**
     * 加载试卷内容和相关button状态
     *
     * @param cognitiveBean
     */
    private fun loadPaperView(cognitiveBean: CognitiveBean) {
        binding.tvTittle.visibility = View.VISIBLE
        paperName = paperAnalysisInfo.paperName!!
        // For example, paperName "A" gives "A的详情", while setName "B" would give "A(B)的详情".
        if (setName.isEmpty()) {
            binding.tvTittle.text = "$paperName" + "的详情"
        } else {
            binding.tvTittle.text = "$paperName" + "(" + "$setName" + ")" + "的详情"
        }
        binding.tvQuesInfo.visibility = View.VISIBLE
        binding.tvQuesInfo.setOnClickListener(this)
        // If no question matches quesId, both indices stay -1 when they are passed to TaskManager.
        var loadTypeIndex = -1
        var loadQuesIndex = -1
        // Scans every type and question with no early exit, so the last match wins. For example, a
        // match at type 1, question 2 loads page (1, 2) with child 0.
        cognitiveBean.typeList?.forEachIndexed { index, type ->
            type.quesList?.forEachIndexed { i, question ->
                if (question.quesID == quesId) {
                    loadTypeIndex = index
                    loadQuesIndex = i
                }
            }
        }
        manager.loadTaskFragment(
            supportFragmentManager,
            TaskControlBean().apply {
                loadTypIndex = loadTypeIndex
                this.loadQuesIndex = loadQuesIndex
                loadChildIndex = 0
            },
            cognitiveBean.typeList,
            R.id.fl
        )
    }

    /**
     * 获取收藏,笔记信息
     *
     * @param typeIndex
     * @param quesIndex
     * @param quesId
     */
    private fun getNoteAndFavInfo(typeIndex: Int, quesIndex: Int, quesId: String) {
        // Stored so the asynchronous noteAndFav answer can find the question it belongs to.
        this.typeIndex = typeIndex
        this.quesIndex = quesIndex
        viewModel.getNoteAndFavInfo(quesId, sysId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                MyNoteItemBean()
                /**
                 * 返回上一页面
                 */
                backToAnswerSheetActivity()
            }
            R.id.iv_answer_sheet -> {
                manager.showPaperAnswerSheetDialog(
                    supportFragmentManager
                )
            }
            R.id.iv_note -> {
                note()
            }
            R.id.iv_knowledge -> {
                // Both parts of the pair are asserted non-null before they are passed as the type
                // and question indices.
                val pair = manager.getCurrentIndex(supportFragmentManager)
                EvKnowledgeListActivity.loadActivity(
                    this,
                    pair.first!!,
                    pair.second!!,
                    true
                )
            }
            R.id.iv_favorite -> {
                fav()

            }
            R.id.tv_ques_info -> {

            }
        }
    }


    /**
     * 收藏操作
     */
    private fun fav() {
        // Acts on the page TaskManager reports as current, not on the typeIndex/quesIndex fields.
        val pair = manager.getCurrentIndex(supportFragmentManager)
        val typeIndex = pair.first!!
        val quesIndex = pair.second!!

        // Until a noteAndFav answer has marked this question, the toggle is refused with an error
        // toast.
        if (!paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].isGetInfor) { //获取不到信息
            Toaster.showShort("访问出错...")
            return
        }
        // The model and icon are flipped before the request is sent, so the screen shows the new
        // state even if saving fails.
        if (paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].isFavourite) {
            //取消收藏
            paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].isFavourite = false
            binding.ivFavorite.setImageResource(R.mipmap.icon_collection_unselect)
            Toaster.showShort("取消收藏")
        } else {
            //收藏
            paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].isFavourite = true
            binding.ivFavorite.setImageResource(R.mipmap.icon_collection_select)
            Toaster.showShort("收藏成功")
        }
        // isSave is 1 when the question is now a favourite and 0 when it was removed. genreID must
        // be a numeric string because toInt throws otherwise. quesBrief, quesID and typeNo must be
        // non-null.
        viewModel.saveOrDeleteFavourite(
            isSave = if (paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].isFavourite) 1 else 0,
            productId = paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].genreID!!.toInt(),
            title = paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].quesBrief!!,
            quesId = paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].quesID!!,
            quesType = paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].typeNo!!,
            courseClassId = 0,
            sysId = sysId,
        )
    }

    /**
     * 发布笔记
     */
    private fun note() {
        val pair = manager.getCurrentIndex(supportFragmentManager)
        val typeIndex = pair.first!!
        val quesIndex = pair.second!!
        val s = paperAnalysisInfo.typeList!![typeIndex].typeName
        val id = paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].quesID
        val paperId = paperAnalysisInfo.paperID
        //发布笔记
        val bean = NoteBuildParamsBean().apply {
            sysID = sysId
            materialID = id
            materialName = s
            resourceName = "仿真训练"
            // "paperId|", the paper id first, as the note screen reads it back.
            resourceID = "$paperId|"
        }
        NoteManager.launcherNoteListActivity(this@AiPersonalPaperAnalysisForNoteActivity, bean)
    }

    private fun postLearnActivityC() {
        val currentTimeMillis = System.currentTimeMillis()
        val endTime = simpleDateFormat.format(currentTimeMillis)
        val startTime = simpleDateFormat.format(this.startTime)
        // For example, paper "X" gives "PaperID=X&ExamType=" followed by the training exam type.
        // For "K" grades only "PaperID=X" is sent.
        val param = "PaperID=$paperId&ExamType=${BaseDataHelper.sTrainingExamTypeID}"
        val paramE = if (CurrentUser.GlobalGrade.contains("K")) "PaperID=$paperId" else param
        viewModel.postLearnActivity(paperId, paramE, startTime, endTime)
    }

    /**
     * The system back press takes the same exit path as the back icon, so both post the learning
     * record.
     */
    override fun onBackPressed() {
        backToAnswerSheetActivity()
    }


    /**
     * The learning record is posted before finish, while the view model is still reachable.
     */
    private fun backToAnswerSheetActivity() {
        postLearnActivityC()
        finish()
    }

    /**
     * requestCode ： 0
     * resultCode : 101
     * 发布笔记完成之后
     * @param requestCode
     * @param resultCode
     * @param data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode 0 with resultCode 101 is handled, and the returned NoteID is stored on
        // the question currently shown. A missing NoteID in that case throws at the assertion.
        // Note that launch starts this screen with requestCode 1.
        if (requestCode == 0) {
            if (resultCode == 101) {
                val noteId = data?.getStringExtra("NoteID")
                val pair = manager.getCurrentIndex(supportFragmentManager)
                val typeIndex = pair.first!!
                val quesIndex = pair.second!!
                val childIndex = pair.third
                paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].noteID =
                    noteId!!
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only switchType 0 is handled. The event's own indices, not TaskManager's, choose the
     * question whose note/favourite state is fetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQuesChangeSelect(eventBean: SwitchQuesEventBean) {
        //切题卡模块
        if (eventBean.switchType == 0) {
            val pair = manager.getAllRealIndex(supportFragmentManager)
            currentVpParentIndex = pair.currentPageIndex
            val typeIndex = eventBean.typeIndex
            val quesIndex = eventBean.quesIndex
            val quesId = paperAnalysisInfo.typeList!![typeIndex].quesList!![quesIndex].quesID!!
            getNoteAndFavInfo(typeIndex, quesIndex, quesId)
        }
    }

    /**
     *  获取当前题目的信息并跳转至详情
     * @param eventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentGet(eventBean: CommentDetailEventBean) {
        // The loading indicator is stopped by the detailComment observer once the answer opens the
        // comment screen.
        startLoad()
        viewModel.getCommentDetailToC(
            paperId = paperId,
            quesId = eventBean.quesID,
            examSubjNo = eventBean.childIndex + 1,
            askNo = eventBean.itemIndex + 1,
            examType = BaseDataHelper.sTrainingExamTypeID,
            classId = UserInfoBean.courseClassID
        )
        // Kept so the detailComment observer can pass the type on when the answer arrives.
        commentType = eventBean.commentType
    }

    /** The comment type of the last comment asked for. */
    private var commentType = 0

    /** Registered once (startObserve): each answer opens the comment screen once. */
    private fun observeDetailComment() {
        viewModel.detailComment.observe(this) { compositionComment ->
            if (!CurrentUser.GlobalGrade.contains("K")) {
                compositionComment.detailComment.scoreCats =
                    compositionComment.detailComment.scoreCatList!!
                compositionComment.detailComment.sentences =
                    compositionComment.detailComment.sentList!!
                compositionComment.detailComment.sentences.forEachIndexed { index, sentence ->
                    sentence.comment =
                        compositionComment.detailComment.sentList!![index].sentList
                    sentence.sntOri = compositionComment.detailComment.sentList!![index].sentOri
                }
            }
            // The comment screen is opened with the fixed argument 1 and the stored commentType.
            CompositionCommentActivity.launch(
                this, compositionComment, 1, commentType
            )
            stopLoad()
        }
    }

    companion object {
        /**
         * Held in the companion object, so it is one value for the class and shared by every
         * instance. It is first assigned by the personalPaperLook observer, and all reads before
         * that assignment throw.
         */
        private lateinit var paperAnalysisInfo: CognitiveBean
        /**
         * Passes the paper and question IDs as the "PaperID" and "QuesID" extras. The screen is
         * started for a result with requestCode 1.
         */
        fun launch(
            activity: Activity,
            paperId: String,
            quesId: String
        ) {
            val intent =
                Intent(activity, AiPersonalPaperAnalysisForNoteActivity::class.java).apply {
                    putExtra("PaperID", paperId)
                    putExtra("QuesID", quesId)
                }

            activity.startActivityForResult(
                intent,
                1
            )
        }
    }

}
