/*
 * Shows the analysis of a set of similar questions that a caller has already stored in
 * JumpActivityHelp, with the question views hosted by a TaskManager fragment. initView registers
 * for EventBus and reads the "From" title extra. initData copies the start indexes and the result
 * bean, runs the DemoCreateJson passes, and loads the fragment after a 500 ms delay. EventBus
 * events keep currentIndex in step with the shown question and request comments, whose results
 * come back through the viewModel observer. The favourite, note and index-label code all read
 * currentIndex against typeList[0].
 */
package com.zenreren.znbkxx.testreview.quesSame

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View

import com.hjq.toast.Toaster
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.TaskState
import com.zenreren.answer.model.bean.ExamViewBean
import com.zenreren.answer.model.entity.TaskControlBean
import com.zenreren.answer.model.eventBean.CommentDetailEventBean
import com.zenreren.answer.model.eventBean.SwitchQuesEventBean
import com.zenreren.answer.view.activity.CompositionCommentActivity
import com.zenreren.note.entity.create.NoteBuildParamsBean
import com.zenreren.note.manager.NoteManager
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.networkRequest.entity.NewSameResultBean
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aibkTools.DemoCreateJson
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp
import com.zenreren.znbkxx.testreview.databinding.AibkActivitySameAnalysisBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 同类题  解析
 */
class SameQuesAnalysisActivity : BaseVBActivity<PublicViewModel, AibkActivitySameAnalysisBinding>(
	AibkActivitySameAnalysisBinding::inflate
), View.OnClickListener {
	/**
	 * Position in typeList[0].quesList of the question on screen; it starts at quesIndex and
	 * changes on each SwitchQuesEventBean.
	 */
	private var currentIndex = 0
	private var typeIndex = 0 //typeList的index
	private var quesIndex = 0 //quesList的index
	private var childIndex = 0 //items的index
	private var examViewBean: ExamViewBean? = null
	private lateinit var taskManager: TaskManager
	private var from = ""

	override fun providerVMClass(): Class<PublicViewModel> {
		return PublicViewModel::class.java
	}

	override fun initView() {
		EventBus.getDefault().register(this)
		ConstantBean.setTaskState(TaskState.LOOKING)
		// If the extra is absent, getStringExtra gives null and toString turns it into the text
		// "null", which then appears in the title.
		from = intent.getStringExtra("From").toString()
		binding.tvTitle.text = "$from" + "的详情"
		binding.ivBack.setOnClickListener(this)
		binding.ivNote.setOnClickListener(this)
		binding.ivFavorite.setOnClickListener(this)
		binding.ivAnswerSheet.setOnClickListener(this)
	}

	private var sameQuesDetail: NewSameResultBean? = null
	override fun initData() {
		typeIndex = 0
		// JumpActivityHelp.clickBean and sameQuesDetail must be set before this screen opens, or
		// these !! calls throw.
		quesIndex = JumpActivityHelp.clickBean!!.quesIndex
		childIndex = JumpActivityHelp.clickBean!!.childIndex
		// typeIndex stays 0, so every later lookup uses the first type only.
		currentIndex = quesIndex
		taskManager = TaskManager()
		sameQuesDetail = JumpActivityHelp.sameQuesDetail!!
		examViewBean = getSameBean()
		// These three passes run on typeList before any fragment is built from it.
		DemoCreateJson.rebuildImagePathList(examViewBean!!.typeList!!)
		DemoCreateJson.rebuildItemAskList(examViewBean!!.typeList!!)
		DemoCreateJson.rebuildIndentArticle(examViewBean!!.typeList!!)
		showQuesIndexInfo(sameQuesDetail!!)

		// loadQuesFragment reads frameLayout.measuredHeight, which is 0 until a layout pass; the
		// 500 ms delay runs it after the view has had time to be measured.
		startLoad()
		Handler().postDelayed({
			loadQuesFragment()
			stopLoad()
		}, 500)
	}

	/**
	 * typeList 赋值:
	 *
	 */
	private fun getSameBean(): ExamViewBean {
		val bean = ExamViewBean()
		bean.typeList = sameQuesDetail!!.typeList
		return bean
	}

	/**
	 * 加载题目
	 */
	private fun loadQuesFragment() {
		try {
			val quesLayoutHeight = binding.frameLayout.measuredHeight
			val controlBean = TaskControlBean()
			controlBean.isCloseTypeLeader = 0
			controlBean.loadTypIndex = typeIndex
			controlBean.loadQuesIndex = quesIndex
			controlBean.loadChildIndex = childIndex
			// The measured container height is handed on as the answer-sheet dialog height.
			controlBean.answerSheetDialogHeight = quesLayoutHeight
			controlBean.hideAnswerSheetTypeName = true
			taskManager.loadTaskFragment(
				supportFragmentManager, controlBean, examViewBean!!.typeList,
				binding.frameLayout.id
			)
		} catch (e: Exception) {
			// A failure is only logged, so the screen stays open with an empty container.
			Log.e("SameQuesAnalysis", "loadQuesFragment failed", e)
		}
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.iv_back -> {
				finish()
			}
			R.id.iv_note -> {
				note()
			}
			R.id.iv_favorite -> {
				fav()
			}
			R.id.iv_answer_sheet -> {
				// Works on the taskManager whose fragment loadQuesFragment loaded.
				taskManager.showPaperAnswerSheetDialog(supportFragmentManager)
			}
		}
	}

	private fun fav() {
		val isFav: Int
		val quesIndex = currentIndex // the shown question
		// Toggles the flag; for example, true becomes false, shows the unselected icon and sends
		// isFav = 0.
		if (sameQuesDetail!!.typeList[0].quesList!![quesIndex].isFavourite) {
			sameQuesDetail!!.typeList[0].quesList!![quesIndex].isFavourite = false
			binding.ivFavorite.setImageResource(R.mipmap.icon_collection_unselect)
			Toaster.show("取消收藏")
			isFav = 0
		} else {
			sameQuesDetail!!.typeList[0].quesList!![quesIndex].isFavourite = true
			binding.ivFavorite.setImageResource(R.mipmap.icon_collection_select)
			Toaster.show("收藏成功")
			isFav = 1
		}
		// genreID is parsed with toInt, so a null or non-numeric value throws here.
		val quesTypeCode = sameQuesDetail!!.typeList[0].quesList!![quesIndex].genreID!!.toInt()
		val quesName = sameQuesDetail!!.typeList[0].quesList!![quesIndex].quesBrief
		val quesID = sameQuesDetail!!.typeList[0].quesList!![quesIndex].quesID
		val typeNo = sameQuesDetail!!.typeList[0].quesList!![quesIndex].typeNo

		viewModel.saveOrDeleteFavourite(isFav, quesTypeCode, quesName!!, quesID!!, typeNo!!, 0, "640")
	}

	private fun note() {
		val quesIndex = currentIndex // the shown question
		val bean = NoteBuildParamsBean()
		bean.sysID = "640"
		bean.materialID = sameQuesDetail!!.typeList[0].quesList!![quesIndex].quesID
		bean.materialName = sameQuesDetail!!.typeList[0].quesList!![quesIndex].genreName
		bean.resourceName = "同类题训练"
		// Joins type and material name with a trailing bar; typeName "A" and genreName "B" give
		// "A|B|".
		bean.resourceID = "${sameQuesDetail!!.typeList[0].quesList!![quesIndex].typeName}|${bean.materialName}|"
		NoteManager.launcherNoteListActivity(this, bean)
	}

	private fun showQuesIndexInfo(sameBean: NewSameResultBean) {
		val quesTitle = sameBean.typeList[0].quesList!![currentIndex].genreName
		val quesType = sameBean.typeList[0].quesList!![currentIndex].typeName ?: ""
		// Falls back to typeName when genreName is null or empty, and to "" when typeName is also
		// null.
		val realTile = if (quesTitle.isNullOrEmpty()) quesType else quesTitle
		val total = sameBean.typeList[0].quesList!!.size
		// The position is shown 1-based: currentIndex 2 in a list of 5 gives 3 and 5.
		binding.tvQuesIndex.text = Html.fromHtml(
			resources.getString(
				R.string.aibk_question_index,
				realTile, currentIndex + 1, total
			)
		)
	}

	//题目切换时，切换序号
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onQuesChangeSelect(eventBean: SwitchQuesEventBean) {
		Log.e("onQuesChangeSelect", "onQuesChangeSelect===AAA=======" + eventBean.quesIndex)
		// The event index is used directly as an index into typeList[0].quesList.
		currentIndex = eventBean.quesIndex
		// Guards events that arrive before initData has set sameQuesDetail.
		if (sameQuesDetail != null) {
			showQuesIndexInfo(sameQuesDetail!!)
		}
	}

	//获取评语
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onCommentGet(eventBean: CommentDetailEventBean) {
		startLoad()
		val quesID = eventBean.quesID

		// Kept in a field so the detailComment observer can pass it on when the result arrives.
		commentType = eventBean.commentType
		// The child and item indexes are zero-based in the event and are sent 1-based.
		viewModel.getRecDetailComment(quesID, eventBean.childIndex + 1, eventBean.itemIndex + 1)
	}

	private var commentType = 0
	override fun startObserve() {
		super.startObserve()
		viewModel.detailComment.observe(this) {
			// A null comment value makes the !! throw before stopLoad runs.
			CompositionCommentActivity.launch(this, it!!, 1, commentType)
			stopLoad()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		//关闭EventBus
		EventBus.getDefault().unregister(this)
	}

	companion object {
		/**
		 * Only the title goes into the intent; the question data must already be in
		 * JumpActivityHelp.
		 */
		fun launch(activity: Activity, from: String) {
			val intent = Intent(activity, SameQuesAnalysisActivity::class.java)
			intent.putExtra("From", from)
			activity.startActivity(intent)
		}
	}
}
