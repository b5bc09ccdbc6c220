/*
 * Shows a college paper's result through an FzResultFragment. initView adds the fragment and asks
 * the view model for the paper. The observer reshapes the returned typeList and publishes the bean
 * through ConstantBean, then tells the fragment to show it. Child taps arrive over EventBus and
 * open the answered paper at the tapped child, using the bean kept from the last response.
 */
package com.zenreren.znbkxx.testreview.paperLookAnalysis.aiKf

import android.app.Activity
import android.content.Intent
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.CognitiveBean
import com.zenreren.answer.model.eventBean.ResultChildClickEvent
import com.zenreren.answer.util.paperUtils.PaperDataUtils
import com.zenreren.answer.view.fzResult.FzResultFragment
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aibkTools.DemoCreateJson
import com.zenreren.znbkxx.testreview.databinding.ActivityPaperLookResultviewMiddleBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel
import com.zenreren.znbkxx.testreview.paperLookAnalysis.aiPersonal.AiPersonalLookPaperActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Result of a teacher-assigned college paper (GetPaperRecognitionAndResult of the KAOFU service):
 * score and answer sheet; a tapped child opens the answered paper at it.
 */
class CollegeKfLookResultViewActivity :
    BaseVBActivity<PublicViewModel, ActivityPaperLookResultviewMiddleBinding>(ActivityPaperLookResultviewMiddleBinding::inflate) {

    /**
     * Each extra reads as the text "null" when absent, because toString is called on a nullable
     * String; that text is passed to the view model as is.
     */
    private val paperId by lazy { intent.getStringExtra("PaperID").toString() }
    private val setId by lazy { intent.getStringExtra("SetID").toString() }
    private val examType by lazy { intent.getStringExtra("ExamType").toString() }
    private val courseClassId by lazy { intent.getStringExtra("CourseClassID").toString() }
    private lateinit var fragment: FzResultFragment
    private var cognitiveBean: CognitiveBean? = null

    companion object {
        fun launch(activity: Activity, paperId: String, setId: String, examType: String, courseClassId: String, sysId: String) {
            val intent = Intent(activity, CollegeKfLookResultViewActivity::class.java)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("SetID", setId)
            intent.putExtra("ExamType", examType)
            intent.putExtra("CourseClassID", courseClassId)
            intent.putExtra("SysId", sysId)
            activity.startActivity(intent)
        }
    }

    override fun providerVMClass(): Class<PublicViewModel> = PublicViewModel::class.java

    override fun initView() {
        fragment = FzResultFragment.loadFragment()
        supportFragmentManager.beginTransaction().replace(R.id.layout_result_view, fragment).commit()
        viewModel.getKfPaperLookCollege(paperId, setId, courseClassId, examType)
    }

    override fun startObserve() {
        super.startObserve()
        // Runs on each response; the typeList !! calls throw if the server sent no list. Each
        // rebuild call's return value is ignored, so each one works on the list it is given.
        viewModel.kfPaperLookCollege.observe(this) {
            it.globalGrade = CurrentUser.GlobalGrade
            PaperDataUtils.rebuildSortIndexListData(it.typeList)
            DemoCreateJson.rebuildImagePathList(it.typeList!!)
            DemoCreateJson.rebuildItemAskList(it.typeList!!)
            DemoCreateJson.rebuildIndentArticle(it.typeList!!)
            DemoCreateJson.rebuildItemScore(it.typeList!!)
            cognitiveBean = it
            // Set before showResultView so the shared bean is already the new one when the
            // fragment draws; the local copy serves onClickChild.
            ConstantBean.cognitiveBean = it
            fragment.showResultView()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered only between onResume and onPause, so child taps are handled only while this
        // screen is in front.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onClickChild(event: ResultChildClickEvent) {
        // A tap before the first response has no bean to show and is dropped.
        val bean = cognitiveBean ?: return
        AiPersonalLookPaperActivity.launch(event.kindIndex, event.quesIndex, event.childIndex, this, bean)
    }
}
