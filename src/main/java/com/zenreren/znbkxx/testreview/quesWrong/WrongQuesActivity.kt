/*
 * Shows the wrong questions of one type, within one mistake reason, as swipeable pages with one
 * WrongFragment per question, and drives a shared toolbar (collect, note, knowledge, show answer,
 * export) for whichever page is current. A fragment asks for its detail through
 * getWrongQuesDetail. The view model's detail result triggers a note-and-favourite lookup, and
 * that lookup's result is merged into the detail, handed to the registered OnDetailListener and
 * used to set the toolbar icons. The detail-dependent toolbar actions read the current page's
 * mWrongQuesDetail and return early while it is null. Keyboard changes are broadcast through
 * EventBus, and leaving the screen reports the session's start and end times.
 */
package com.zenreren.znbkxx.testreview.quesWrong

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.hjq.toast.Toaster
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.eventBean.KeyBoardEventBean
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils
import com.zenreren.answer.view.activity.EvKnowledgeListActivity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.note.entity.create.NoteBuildParamsBean
import com.zenreren.note.manager.NoteManager
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.data.ReasonDistribut
import com.zenreren.znbkk.base.helper.KeyboardUseHelp
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.DownloadUtils
import com.zenreren.znbkk.base.utils.FileManager
import com.zenreren.znbkk.base.utils.FileUtils
import com.zenreren.znbkk.base.utils.PermissionsUtils
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.ActivityWrongQuesBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.zenreren.soft.input.pinyin.PinyinUtil
import org.zenreren.soft.input.view.OnKeyboardStateChangeListener

/**
 * 错题本  错题业务主页面
 *
 */
class WrongQuesActivity :
    BaseVBActivity<PublicViewModel, ActivityWrongQuesBinding>(ActivityWrongQuesBinding::inflate),
    View.OnClickListener, OnKeyboardStateChangeListener {

    /**
     * Index of the selected page, updated in onPageSelected; every toolbar action uses it to find
     * its fragment. It starts at 0 so the header can read "1 of N" before any page callback fires.
     */
    private var currentPosition: Int = 0
    /**
     * Question count of the chosen type; it is also the adapter's item count, so initData must set
     * it before initVp runs.
     */
    private var quesSize: Int = 0

    /**
     * Taken when the activity object is built and reported later as the start of the learning
     * session.
     */
    private val startTime = System.currentTimeMillis()
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Index into reasonDistribut.typeList chosen by the caller, defaulting to 0; this is not the
     * pager page index.
     */
    private val position: Int by lazy { intent.getIntExtra("Position", 0) }
    /**
     * Non-null asserted, so starting the activity without this extra throws on first access in
     * initData; launch() supplies it.
     */
    private val reasonDistribut: ReasonDistribut by lazy {
        intent.getParcelableExtra("ReasonDistribut")!!
    }

    private var reason: String = ""
    private var genreName: String = ""
    private var typeName: String = ""
    private var typeNo: String = ""
    private var quesName: String = ""

    private val taskManager: TaskManager by lazy { TaskManager() }
    /**
     * FragmentStateAdapter tags each fragment "f" plus its item id, and with the default getItemId
     * that id equals the position. This returns null for a page that was never created or has
     * already been removed.
     */
    private fun wrongFragment(position: Int) = supportFragmentManager.findFragmentByTag("f$position") as WrongFragment?
    private var detailListener: OnDetailListener? = null
    /**
     * Last question id requested, used as a fallback when a returned detail has no quesID.
     */
    private var quesId: String = ""

    companion object {
        /**
         * Position and ReasonDistribut are the two extras that the lazy fields read back.
         */
        fun launch(activity: Activity, position: Int, reasonDistribut: ReasonDistribut) {
            val intent = Intent(activity, WrongQuesActivity::class.java)
            intent.putExtra("Position", position)
            val bundle = Bundle()
            bundle.putParcelable("ReasonDistribut", reasonDistribut)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun providerVMClass(): Class<PublicViewModel> {
        return PublicViewModel::class.java
    }

    override fun initView() {
        // 初始化点击事件
        binding.btnBack.setOnClickListener(this)
        binding.btnCollect.setOnClickListener(this)
        binding.btnNote.setOnClickListener(this)
        // 判断是否是B的业务描述，如果是，则不显示导出按钮
        if (UserInfoBean.appForUserGroup == "toB") {
            binding.btnExport.visibility = View.INVISIBLE
        } else {
            binding.btnExport.visibility = View.VISIBLE
            binding.btnExport.setOnClickListener(this)
        }
        binding.btnKnowledge.setOnClickListener(this)
        binding.btnShowAnswer.setOnClickListener(this)
        // 处理键盘事件
        taskManager.initPinyin(this, this)
        PinyinUtil.addOnKeyboardStateChangeListener(this)
    }

    override fun startObserve() {
        super.startObserve()
        // 接收请求试题详情的回调
        viewModel.wrongQuesDetail.observe(this) {
            // First step of the chain: the detail arrives, then the note/favourite state is
            // fetched, and the noteAndFav observer finishes the job.
            viewModel.getNoteAndFavInfo(it.quesID ?: quesId, "640")
            wrongFragment(currentPosition)?.refreshBottomView(it.existHardSolution)
        }
        // 是否有笔记和收藏的信息
        viewModel.noteAndFav.observe(this) {
            // Merges the first list element into the cached detail, so the list is expected to
            // hold at least one item.
            viewModel.wrongQuesDetail.value?.apply {
                this.isFavourite = it[0].isFavourite
                this.noteID = it[0].noteID
            }
            // The listener, the toolbar icons and stopLoad all run only after both requests have
            // returned; stopLoad ends the loading started in getWrongQuesDetail.
            detailListener?.getWrongQuesDetailSuccess(viewModel.wrongQuesDetail.value!!)
            toolShowFav(viewModel.wrongQuesDetail.value!!)
            toolShowAnswer(viewModel.wrongQuesDetail.value!!)
            stopLoad()
        }
        // 导出应用类的试题
        viewModel.exportCntSuccess.observe(this){
            // 导出试题，返回试卷压缩包
            Thread {
                // 设置下载回调
                DownloadUtils.setDownLoadListener(object : DownloadUtils.DownLoadListener {
                    override fun onSuccess() {
                        getExportDialog().dismiss()
                    }

                    override fun onFailed() {
                        getExportDialog().dismiss()
                    }
                })
                DownloadUtils.downLoadExport(this, it!!, CurrentUser.UserID)
            }.start()
        }
        // A failed export request closes the dialog and shows a toast, with no download started.
        viewModel.exportCntFail.observe(this){
            getExportDialog().dismiss()
            Toaster.show("导出失败")
        }
    }

    override fun initData() {
        reason = reasonDistribut.reason
        genreName = reasonDistribut.typeList[position].genreName
        // Falls back to the type name when the genre name is empty; for example, genreName "" and
        // typeName "X" makes the header show "X".
        if (genreName.isEmpty()) {
            genreName = reasonDistribut.typeList[position].typeName
        }
        quesName = genreName
        typeName = reasonDistribut.typeList[position].typeName
        typeNo = reasonDistribut.typeList[position].typeNo
        quesSize = reasonDistribut.typeList[position].quesList.size
        // 处理试卷类型的试题 (after the reason and type above are read)
        loadPaperView()
    }

    /**
     * 处理试卷类型的试题
     */
    private fun loadPaperView() {
        // The header string gets the name, a 1-based index and the total; currentPosition 0 with
        // 12 questions gives index 1 and total 12. Html.fromHtml lets the resource carry markup.
        binding.tvChildIndex.text = Html.fromHtml(
            resources.getString(
                R.string.aibk_question_index,
                quesName,
                currentPosition + 1,
                quesSize
            )
        )
        // Maps reason codes A, B and C to a label; any other value leaves the button text
        // unchanged.
        when (reason) {
            "A" -> binding.btnReason.text = "难题"
            "B" -> binding.btnReason.text = "知识点未掌握"
            "C" -> binding.btnReason.text = "粗心大意"
        }
        initVp()
    }

    /**
     * 初始化VP2
     */
    private fun initVp() {
        // Keeps up to five pages on each side alive, so wrongFragment can still find nearby pages;
        // pages farther away may be destroyed.
        binding.viewpager2.setOffscreenPageLimit(5)
        binding.viewpager2.adapter =
            object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int {
                    return quesSize
                }

                override fun createFragment(position: Int): Fragment {
                    // The outer position picks the type from the intent, and the adapter's
                    // position picks the question inside it.
                    val questionID =
                        reasonDistribut.typeList[this@WrongQuesActivity.position].quesList[position].questionID
                    return WrongFragment(this@WrongQuesActivity, questionID, position, reason)
                }
            }

        binding.viewpager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                binding.tvChildIndex.text = Html.fromHtml(
                    resources.getString(
                        R.string.aibk_question_index,
                        quesName,
                        currentPosition + 1,
                        quesSize
                    )
                )
                val page = wrongFragment(position)
                // If the new page has no detail yet, the toolbar keeps the previous page's state
                // until the next noteAndFav result arrives.
                page?.mWrongQuesDetail?.let {
                    toolShowFav(it)
                    toolShowAnswer(it)
                    // 设置当前题目的信息
                    ConstantBean.constantExamBean = page.examViewBean!!
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Hides the soft keyboard as soon as a swipe moves the page at all.
                if (positionOffset != 0f) {
                    PinyinUtil.hideSoftInput()
                }
            }
        })
    }

    /**
     *  控制显示和隐藏答案
     */
    private fun toolShowAnswer(wrongQuesDetail: Ques) {
        // A wrongState of 1 means the answer is showing, so the button offers to hide it. With
        // reason "C", every such refresh also pushes to the big-data service.
        if (wrongQuesDetail.wrongState == 1) {
            val drawable = resources.getDrawable(R.mipmap.aibk_icon_eye_hide)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.btnShowAnswer.setCompoundDrawables(null, null, drawable, null)
            binding.btnShowAnswer.text = "隐藏答案"
            // 如果是粗心大意，调用大数据接口
            if (reason == "C") {
                viewModel.pushToBigData(wrongQuesDetail.quesID ?: quesId)
            }
        } else {
            val drawable = resources.getDrawable(R.mipmap.aibk_icon_eye_show)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.btnShowAnswer.setCompoundDrawables(null, null, drawable, null)
            binding.btnShowAnswer.text = "查看答案"
        }
    }

    private fun toolShowFav(wrongQuesDetail: Ques) {
        if (wrongQuesDetail.isFavourite) {
            binding.btnCollect.setImageResource(R.mipmap.icon_collection_select)
        } else {
            binding.btnCollect.setImageResource(R.mipmap.icon_collection_unselect)
        }
    }

    /**
     * 获取当前试题详情
     */
    fun getWrongQuesDetail(quesId: String, startIndex: Int) {
        // Called by the fragments. It records the id as a fallback and shows a loading state that
        // the noteAndFav observer ends.
        this.quesId = quesId
        startLoad("正在获取试题信息...")
        viewModel.getWrongQuesDetail(quesId, startIndex)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> backToAnswerSheetActivity()
            R.id.btn_export -> {
                // Export needs a loaded detail and membership. The permission check then runs on
                // CheckThread, and join blocks this thread until that thread's run returns.
                if (getWrongQuesDetail() == null) {
                    return
                }
                // 需要开通会员才能导出
                if (!WqDataHelper.isMember()) {
                    Toaster.showShort("开通会员，即可解锁导出错题功能")
                    return
                }
                val thread = CheckThread()
                thread.start()
                try {
                    thread.join()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }

            R.id.btn_collect -> collect()
            R.id.btn_note -> note()
            R.id.btn_knowledge -> knowledge()
            R.id.btn_show_answer -> showAnswer()
        }
    }

    /**
     * 显示或隐藏答案
     */
    private fun showAnswer() {
        if (getWrongQuesDetail() == null) {
            return
        }
        KeyboardUseHelp.closeKeyboard(this)
        val wrongState = getWrongQuesDetail()!!.wrongState
        // Toggles between 0 (answer hidden) and 1 (answer shown) on the shared detail object and
        // updates the button to match.
        if (wrongState == 0) {
            getWrongQuesDetail()!!.wrongState = 1
            val drawable = resources.getDrawable(R.mipmap.aibk_icon_eye_hide)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.btnShowAnswer.setCompoundDrawables(null, null, drawable, null)
            binding.btnShowAnswer.text = "隐藏答案"
            // 如果是粗心大意，调用大数据接口
            if (reason == "C") {
                viewModel.pushToBigData(quesId)
            }
        } else {
            getWrongQuesDetail()!!.wrongState = 0
            val drawable = resources.getDrawable(R.mipmap.aibk_icon_eye_show)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.btnShowAnswer.setCompoundDrawables(null, null, drawable, null)
            binding.btnShowAnswer.text = "查看答案"
        }
        // The fragment receives the state read before the toggle; for example, 0 becomes 1 and
        // changeMode gets 0.
        wrongFragment(currentPosition)!!.changeMode(wrongState)
    }

    /**
     * 收藏
     */
    private fun collect() {
        if (getWrongQuesDetail() == null) {
            return
        }
        // 1 adds and 0 removes. The icon and the toast change before the request is sent, whatever
        // the request's outcome.
        var attentionOrCannel: Int
        if (getWrongQuesDetail()!!.isFavourite) {
            attentionOrCannel = 0
            getWrongQuesDetail()!!.isFavourite = false
            binding.btnCollect.setImageResource(R.mipmap.icon_collection_unselect)
            Toaster.show("取消收藏")
        } else {
            attentionOrCannel = 1
            getWrongQuesDetail()!!.isFavourite = true
            binding.btnCollect.setImageResource(R.mipmap.icon_collection_select)
            Toaster.show("收藏成功")
        }

        val genreId = getWrongQuesDetail()!!.genreID
        val typeNo = getWrongQuesDetail()!!.typeNo
        val htmlContent = getWrongQuesDetail()!!.quesBrief
        val quesId = getWrongQuesDetail()!!.quesID

        // genreID must be a numeric string and quesBrief, quesID and typeNo must be non-null;
        // otherwise this call throws.
        viewModel.saveOrDeleteFavourite(
            attentionOrCannel,
            genreId!!.toInt(),
            htmlContent!!,
            quesId!!,
            typeNo!!,
            0,
            "640"
        )
    }

    /**
     * 添加笔记
     */
    private fun note() {
        if (getWrongQuesDetail() == null) {
            return
        }
        val noteBuildParamsBean = NoteBuildParamsBean()
        noteBuildParamsBean.sysID = "640"
        noteBuildParamsBean.materialID = getWrongQuesDetail()!!.quesID
        noteBuildParamsBean.materialName = getWrongQuesDetail()!!.genreName
        noteBuildParamsBean.resourceName = "错题本"
        // Joins the three values with "|"; for example, type "T", genre "G" and reason "A" give
        // "T|G|A".
        noteBuildParamsBean.resourceID = "$typeName|$genreName|$reason"
        NoteManager.launcherNoteListActivity(this, noteBuildParamsBean)
    }

    /**
     * 跳转到知识
     */
    private fun knowledge() {
        if (getWrongQuesDetail() == null) {
            return
        }
        // The detail check only gates the tap; no question data is passed to the knowledge list.
        EvKnowledgeListActivity.loadActivity(this, 0, 0, true)
    }

    private fun getWrongQuesDetail(): Ques? {
        // Null while the current page's fragment is missing or its detail has not arrived.
        return wrongFragment(currentPosition)?.mWrongQuesDetail
    }

    /**
     * 请求导出试题所需要的信息
     */
    private fun showExportTestPaperDialog() {
        // Builds a timestamped folder path under external storage and deletes it before the dialog
        // opens and the export request is sent.
        val path = (Environment.getExternalStorageDirectory().absolutePath) + "/" +
                System.currentTimeMillis() + "/wrongToSame"
        FileUtils.deleteLocalFile(File(path))
        // 显示导出试题的dialog
        getExportDialog().show()
        getExportTestPaperZipPath()
    }

    /**
     * 试题导出接口业务层
     */
    private fun getExportTestPaperZipPath() {
        // 试题ID
        val quesId = getWrongQuesDetail()!!.quesID
        // 识记知识点
        val importKlgList = getWrongQuesDetail()!!.importKlgList
        var importKlgIds = ""
        // Joins non-null uniqueCodes with "|" and skips nulls; for example, codes a, null, b give
        // "a|b".
        for (i in importKlgList!!.indices) {
            val kId = importKlgList[i].uniqueCode
            importKlgIds = if (kId == null) importKlgIds else if (importKlgIds.isEmpty()) kId else "$importKlgIds|$kId"
        }
        // 能力知识点
        val mainKlgList = getWrongQuesDetail()!!.mainKlgList
        var mainKlgIds = ""
        for (i in mainKlgList!!.indices) {
            val kId = mainKlgList[i].uniqueCode
            // Same joining, but while nothing has been collected the code is asserted non-null, so
            // the first element's code must exist.
            mainKlgIds = if (mainKlgIds.isEmpty()) kId!! else if (kId == null) mainKlgIds else "$mainKlgIds|$kId"
        }

        val typeNo = getWrongQuesDetail()!!.typeNo
        val genreID = getWrongQuesDetail()!!.genreID
        // specialFeatureCodes and childList must be non-null; a null typeNo or genreID is sent as
        // "".
        val specialCodes = getWrongQuesDetail()!!.specialFeatureCodes!!
        val childCount = getWrongQuesDetail()!!.childList!!.size
        // 获取导出路径集合
        viewModel.exportQuesToPack(
            quesId ?: "",
            importKlgIds,
            mainKlgIds,
            typeNo ?: "", genreID ?: "", specialCodes,
            childCount,
            reason
        )
    }


    /**
     * Runs checkPermission off the main thread; the caller joins it.
     */
    inner class CheckThread : Thread() {
        override fun run() {
            checkPermission()
        }
    }

    private fun checkPermission() {
        PermissionsUtils.checkPermissions(
            this, listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            // Posts to the main thread because the dialog and the request touch views and may be
            // reached from CheckThread.
            runOnUiThread {
                showExportTestPaperDialog()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Result code 100 also opens the export dialog, whatever the grant results are; other
            // codes are ignored.
            100 -> showExportTestPaperDialog()
            else -> {}
        }
    }

    /**
     * Implemented by fragments so they receive a detail only after its favourite and note fields
     * are merged.
     */
    interface OnDetailListener {
        fun getWrongQuesDetailSuccess(wrongQuesDetail: Ques)
    }

    fun setDetailListener(detailListener: OnDetailListener?) {
        this.detailListener = detailListener
    }

    override fun onKeyboardStateChange(isShow: Boolean) {
        showKeyBoardState(isShow)
    }

    override fun onDestroy() {
        super.onDestroy()
        PinyinUtil.removeOnKeyboardStateChangeListener(this)
        // Deletes the file or folder at the download path when the screen is destroyed.
        FileManager.DeleteFile(File(DownloadUtils.downFullVideoPath(this)))
    }

    /**
     * 键盘是否显示
     */
    private fun showKeyBoardState(isShow: Boolean) {
        //  通知fragment键盘状态发生变化
        val keyBoardEventBean = KeyBoardEventBean()
        // Broadcasts 1 for shown and 0 for hidden to every EventBus subscriber, then tells the
        // visible fragment's loadFragment directly.
        keyBoardEventBean.keyBoardShowState = if (isShow) 1 else 0
        EventBus.getDefault().post(keyBoardEventBean)
        // 控制最底层的框不上移
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(
            "f" + binding.viewpager2.currentItem
        )
        if (fragment is WrongFragment) {
            FragmentCommunicationUtils.showSoftKeyBoardState(
                fragment.loadFragment,
                isShow
            )
        }
    }


    /**
     * System back and the back button both end in backToAnswerSheetActivity, which reports the
     * session and then finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backToAnswerSheetActivity()
    }

    private fun backToAnswerSheetActivity() {
        pushLearningActivityInfo()
        finish()
    }

    private fun pushLearningActivityInfo() {
        // Both times are formatted as "yyyy-MM-dd HH:mm:ss" in the device locale, with the session
        // labelled by the resource name.
        val startTime = simpleDateFormat.format(this.startTime)
        val endTime = simpleDateFormat.format(System.currentTimeMillis())
        viewModel.pushLearningActivityInfo(startTime, endTime, "错题本")
    }
}
