/*
 * Displays one wrong-answer question in a single-page ViewPager2 and gives it toolbar actions for
 * the answer toggle, favourites, notes, knowledge points and export. The page fragment asks this
 * activity to load the detail. The detail then arrives through PublicViewModel LiveData, which
 * triggers a second note/favourite request, and the merged result is pushed to the toolbar and to
 * the registered OnDetailListener. Toolbar actions read the detail back from the fragment, found
 * by its ViewPager2 tag, and act only after it has loaded. Export runs a permission check, then a
 * pack request, then a download on a worker thread.
 */
package com.zenreren.znbkxx.testreview.quesWrong

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.text.Html
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.hjq.toast.Toaster
import com.zenreren.answer.manager.TaskManager
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.model.eventBean.KeyBoardEventBean
import com.zenreren.answer.util.paperUtils.FragmentCommunicationUtils
import com.zenreren.answer.view.activity.EvKnowledgeListActivity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.note.entity.create.NoteBuildParamsBean
import com.zenreren.note.manager.NoteManager
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.helper.KeyboardUseHelp
import com.zenreren.znbkk.base.utils.DownloadUtils
import com.zenreren.znbkk.base.utils.FileManager
import com.zenreren.znbkk.base.utils.FileUtils
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.databinding.ActivityWrongQuesBinding
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel
import org.greenrobot.eventbus.EventBus
import org.zenreren.soft.input.pinyin.PinyinUtil
import org.zenreren.soft.input.view.OnKeyboardStateChangeListener
import java.io.File

/**
 * Acts as the click listener for every toolbar button and as the keyboard-state listener for the
 * pinyin input view.
 */
class WrongQuesForNoteActivity : BaseVBActivity<PublicViewModel, ActivityWrongQuesBinding>(ActivityWrongQuesBinding::inflate),
    View.OnClickListener, OnKeyboardStateChangeListener {
    companion object {
        /**
         * The three extras are read back lazily under the same keys, so a reason, id and name
         * passed here reach the fragment and the toolbar.
         */
        fun launch(activity: Activity,  reason: String, quesId: String, quesName: String) {
            val intent = Intent(activity, WrongQuesForNoteActivity::class.java)
            intent.putExtra("Reason", reason)
            intent.putExtra("QuesID", quesId)
            intent.putExtra("QuestName", quesName)
            activity.startActivity(intent)
        }
    }

    /**
     * The base activity builds its viewModel from this class.
     */
    override fun providerVMClass(): Class<PublicViewModel>? {
        return PublicViewModel::class.java
    }

    /**
     * Both the title index and the fragment lookups use this page, and the code here leaves it at
     * 0.
     */
    private var currentPosition = 0
    /**
     * Only one question is shown, so the adapter has exactly one page.
     */
    private val quesSize = 1
    private var detailListener: OnDetailListener? = null

    /**
     * A missing extra becomes the string "null" because of toString(), so the reason then matches
     * none of the A/B/C branches.
     */
    private val reason: String by lazy {
        intent.getStringExtra("Reason").toString()
    }
    private val quesId: String by lazy {
        intent.getStringExtra("QuesID").toString()
    }
    private val quesName: String by lazy {
        intent.getStringExtra("QuestName").toString()
    }

    override fun initView() {
        binding.btnBack.setOnClickListener(this)
        binding.btnCollect.setOnClickListener(this)
        binding.btnNote.setOnClickListener(this)
        binding.btnExport.setOnClickListener(this)
        binding.btnKnowledge.setOnClickListener(this)
        binding.btnShowAnswer.setOnClickListener(this)
        // The keyboard listener added here is removed in onDestroy.
        taskManager.initPinyin(this, this)
        PinyinUtil.addOnKeyboardStateChangeListener(this)
        loadPaperView()
    }

    override fun startObserve() {
        super.startObserve()
        // A new question detail starts the note/favourite lookup, so the loading indicator started
        // in getWrongQuesDetail stays up until both requests finish.
        viewModel.wrongQuesDetail.observe(this) {
            viewModel.getNoteAndFavInfo( quesId, "640")
        }
        // Only the first entry of the result is used; its favourite flag and note id are written
        // into the cached detail before the listener and toolbar see it.
        viewModel.noteAndFav.observe(this) {
            viewModel.wrongQuesDetail.value?.isFavourite = it[0].isFavourite
            viewModel.wrongQuesDetail.value?.noteID = it[0].noteID
            detailListener?.getWrongQuesDetailSuccess(viewModel.wrongQuesDetail.value!!)
            toolShowFav(viewModel.wrongQuesDetail.value!!)
            toolShowAnswer(viewModel.wrongQuesDetail.value!!)
            stopLoad()
        }
        viewModel.exportCntSuccess.observe(this){
                // The download runs off the main thread, and either outcome only closes the export
                // dialog.
                Thread {
                DownloadUtils.downLoadExport(this, it, CurrentUser.UserID)
                DownloadUtils.setDownLoadListener(object : DownloadUtils.DownLoadListener {
                    override fun onSuccess() {
                        exportDialog.dismiss()
                    }
                    override fun onFailed() {
                        exportDialog.dismiss()
                    }
                })
            }.start()
        }
        // A failed pack request closes the dialog and shows an "export failed" toast.
        viewModel.exportCntFail.observe(this){
            exportDialog.dismiss()
            Toaster.show("导出失败")
        }
    }

    private fun loadPaperView() {
        // The title is HTML built from the question name and a one-based index, for example
        // position 0 of 1 fills in 1 and 1.
        binding.tvChildIndex.text = Html.fromHtml(
            resources.getString(
                R.string.aibk_question_index,
                quesName,
                currentPosition + 1,
                quesSize
            )
        )
        // Any reason other than A, B or C leaves the label's layout text in place.
        when (reason) {
            "A" -> binding.btnReason.text = "难题"
            "B" -> binding.btnReason.text = "知识点未掌握"
            "C" -> binding.btnReason.text = "粗心大意"
        }
        initVp()
    }


    private fun initVp() {

        // With a single page, this limit keeps no extra fragment alive.
        binding.viewpager2.offscreenPageLimit = 1
        binding.viewpager2.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return quesSize
            }

            override fun createFragment(position: Int): Fragment {
                // FragmentStateAdapter tags each page fragment "f" plus its item id, and that tag
                // is what wrongFragment relies on.
                return WrongFragmentForNote(this@WrongQuesForNoteActivity,quesId,position,reason)
            }
        }
    }

    /**
     * This sets the answer button from the loaded state, where wrongState 1 means the answer is
     * showing. Reason C also reports the question each time the answer is shown.
     */
    private fun toolShowAnswer(questionInfo: Ques) {
        if (questionInfo.wrongState == 1) {
            val drawable = resources.getDrawable(R.mipmap.aibk_icon_eye_hide)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.btnShowAnswer.setCompoundDrawables(null, null, drawable, null)
            binding.btnShowAnswer.text = "隐藏答案"
            if (reason == "C") {
                viewModel.pushToBigData(quesId)
            }
        } else {
            val drawable = resources.getDrawable(R.mipmap.aibk_icon_eye_show)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.btnShowAnswer.setCompoundDrawables(null, null, drawable, null)
            binding.btnShowAnswer.text = "查看答案"
        }
    }

    /**
     * This only reflects the flag; the actual toggle happens in collect().
     */
    private fun toolShowFav(questionInfo: Ques) {
        if (questionInfo.isFavourite) {
            binding.btnCollect.setImageResource(R.mipmap.icon_collection_select)
        } else {
            binding.btnCollect.setImageResource(R.mipmap.icon_collection_unselect)
        }
    }

    /**
     * 获取试题详情
     */
    fun getWrongQuesDetail(quesId: String,startIndex: Int) {
        // The result comes back through wrongQuesDetail in startObserve, which later calls
        // stopLoad.
        startLoad("正在获取试题信息...")
        viewModel.getWrongQuesDetail(quesId,startIndex)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> finish()
            // Export needs membership and a loaded detail. The permission check runs on
            // CheckThread while the click handler waits on join, and the dialog is posted back to
            // the UI thread.
            R.id.btn_export -> {
                if (!WqDataHelper.isMember()) {
                    Toaster.showShort("开通会员，即可解锁导出错题功能")
                    return
                }
                if (getWrongQuesDetail() == null)  return
                val mCheckThread = CheckThread()
                mCheckThread.start()
                try {
                    mCheckThread.join()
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
     * The button and wrongState flip in place on the fragment's cached detail, so later reads see
     * the new state.
     */
    private fun showAnswer() {
        if (getWrongQuesDetail() == null) return
        KeyboardUseHelp.closeKeyboard(this)
        getWrongQuesDetail()!!.apply {
            // the fragment is switched with the state from before the toggle
            val previousState = wrongState
            // A state of 0 becomes 1 and shows "hide answer". Any other value, not only 1, becomes
            // 0.
            when (previousState) {
                0 -> {
                    wrongState = 1
                    val drawable = resources.getDrawable(R.mipmap.aibk_icon_eye_hide)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    binding.btnShowAnswer.setCompoundDrawables(null, null, drawable, null)
                    binding.btnShowAnswer.text = "隐藏答案"
                    if (reason == "C") {
                        viewModel.pushToBigData(quesId)
                    }
                }
                else -> {
                    wrongState = 0
                    val drawable = resources.getDrawable(R.mipmap.aibk_icon_eye_show)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    binding.btnShowAnswer.setCompoundDrawables(null, null, drawable, null)
                    binding.btnShowAnswer.text = "查看答案"
                }
            }
            // For example, revealing from state 0 stores 1 but calls changeMode(0).
            wrongFragment(currentPosition)!!.changeMode(previousState)
        }
    }

    /**
     * The local flag and icon change before the request is sent. The request passes type 1 to add
     * or 0 to remove, with the system id "640" used throughout this class.
     */
    private fun collect() {
        if (getWrongQuesDetail() == null) return
        getWrongQuesDetail()!!.apply {
            val favouriteType = if (isFavourite) {
                isFavourite = false
                binding.btnCollect.setImageResource(R.mipmap.icon_collection_unselect)
                Toaster.show("取消收藏")
                0
            } else {
                isFavourite = true
                binding.btnCollect.setImageResource(R.mipmap.icon_collection_select)
                Toaster.show("收藏成功")
                1
            }
            // genreID must be numeric text because it is parsed to Int here.
            viewModel.saveOrDeleteFavourite(
            favouriteType,
            genreID!!.toInt(), quesBrief!!,
            quesID!!,
            typeNo!!
            ,0,
            "640"
        )
        }
    }

    /**
     * This builds the note-list parameters from the loaded detail and opens the note list. It does
     * nothing until the fragment has a detail.
     */
    private fun note() {
        if (getWrongQuesDetail() == null)  return
        val bean = NoteBuildParamsBean()
        bean.sysID = "640"
        bean.materialID = getWrongQuesDetail()!!.quesID//试题ID
        bean.materialName =  getWrongQuesDetail()!!.genreName//试题题型名
        bean.resourceName = "错题本" //笔记记录来源
        // The source id joins type name, genre name and reason with "|", for example typeName "T",
        // genreName "G" and reason "B" give "T|G|B".
        bean.resourceID = "${getWrongQuesDetail()!!.typeName}|${getWrongQuesDetail()!!.genreName}|$reason"//笔记记录来源  ID
        NoteManager.launcherNoteListActivity(this, bean)
    }


    /**
     * The detail itself is not passed on; it only has to be loaded before the knowledge list
     * opens.
     */
    private fun knowledge() {
        if ( getWrongQuesDetail() == null)  return
        EvKnowledgeListActivity.loadActivity(this, 0, 0, true)
    }

    /**
     * This is null while the fragment is not yet attached or has not yet stored its detail, which
     * is the guard each toolbar action checks.
     */
    private fun getWrongQuesDetail(): Ques? {
        return wrongFragment(currentPosition)?.mWrongQuesDetail
    }

    private val taskManager: TaskManager by lazy { TaskManager() }
    private var shareFileLocalPath: String = ""
    /**
     * The found fragment is cast to WrongFragment; a missing tag gives null.
     */
    private fun wrongFragment(position: Int) = supportFragmentManager.findFragmentByTag("f$position") as WrongFragment?
    private fun showExportTestPaperDialog() {
        // The path is unique per call through the current time and is deleted before the dialog
        // shows.
        val localPath = (Environment.getExternalStorageDirectory()
            .absolutePath + "/" + System.currentTimeMillis() + "/"
                + "wrongToSame")
        FileUtils.deleteLocalFile(File(localPath))
        exportDialog.show()
        getExportTestPaperZipPath()
    }

    /**
     * This flattens the detail into the arguments for the export-pack request, whose outcome
     * arrives through exportCntSuccess or exportCntFail.
     */
    private fun getExportTestPaperZipPath() {
        val quesDetail = getWrongQuesDetail()!!
        val quesId: String? = quesDetail.quesID
        var importedKnowledgeStr: String = ""
        // Imported knowledge codes are joined with "|" and null codes are skipped, so codes K1,
        // null and K2 give "K1|K2".
        for (i in 0 until quesDetail.importKlgList!!.size) {
            val knowledgeId: String? = quesDetail.importKlgList!![i].uniqueCode
            importedKnowledgeStr = if (importedKnowledgeStr.isEmpty()) {
                knowledgeId ?: ""
            } else if (knowledgeId == null) {
                importedKnowledgeStr
            } else {
                "$importedKnowledgeStr|$knowledgeId"
            }
        }
        var mainKnowledgeStr = ""
        // Main knowledge codes are joined the same way.
        for (j in 0 until quesDetail.mainKlgList!!.size) {
            val knowledgeId: String? = quesDetail.mainKlgList!![j].uniqueCode
            mainKnowledgeStr = if (mainKnowledgeStr.isEmpty()) {
                knowledgeId!!
            } else if (knowledgeId == null) {
                mainKnowledgeStr
            } else {
                "$mainKnowledgeStr|$knowledgeId"
            }
        }
        val typeNo: String? = quesDetail.typeNo
        val genreId: String? = quesDetail.genreID
        val abilityArray = quesDetail.specialFeatureCodes!!
        // The level sent is the number of child questions.
        val level: Int = quesDetail.childList!!.size
        // Null id, type and genre values are sent as empty strings.
        viewModel.exportQuesToPack(quesId ?: "", importedKnowledgeStr, mainKnowledgeStr, typeNo ?: "", genreId ?: "", abilityArray, level, reason)
    }

    /**
     * This is called from CheckThread. When the permission is already held, the dialog is posted
     * to the UI thread; otherwise the system prompt is requested with code 100.
     */
    private fun checkPermission() {
        if (ActivityCompat.checkSelfPermission(
                this,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                100
            )
        } else {
            runOnUiThread { showExportTestPaperDialog() }
        }
    }

    /**
     * onClick starts this thread and joins it, so the click handler waits until the check returns.
     */
    internal inner class CheckThread : Thread() {
        override fun run() {
            checkPermission()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The code 100 matches the request in checkPermission, and the export dialog is opened
        // without reading grantResults.
        if (requestCode == 100) {
            showExportTestPaperDialog()
        }
    }

    /**
     * The listener is called each time the note/favourite info has been merged into the detail.
     */
    fun setDetailListener(detailListener: OnDetailListener?) {
        this.detailListener = detailListener
    }


    /**
     * This receives the detail after its favourite flag and note id are filled in.
     */
    interface OnDetailListener {
        fun getWrongQuesDetailSuccess(wrongQuesDetail: Ques)
    }

    override fun onKeyboardStateChange(isOpen: Boolean) {
        showKeyBoardState(isOpen)
    }

    /**
     * This undoes the keyboard registration from initView and deletes the file at DownloadUtils'
     * path for this context.
     */
    override fun onDestroy() {
        super.onDestroy()
        PinyinUtil.removeOnKeyboardStateChangeListener(this)
        FileManager.DeleteFile(File(DownloadUtils.downFullVideoPath(this)))
    }

    /**
     * 显示输入法状态
     */
    private fun showKeyBoardState(isShow: Boolean) {
        // The keyboard state is sent both as an EventBus event, 1 for shown and 0 for hidden, and
        // directly to the visible page.
        val keyBoardEventBean = KeyBoardEventBean()
        keyBoardEventBean.keyBoardShowState = if (isShow) 1 else 0
        EventBus.getDefault().post(keyBoardEventBean)
        // The tag uses the pager's current item, matching the "f" plus position tags set by
        // FragmentStateAdapter.
        val fragment: Fragment? =
            supportFragmentManager.findFragmentByTag("f" + binding.viewpager2.currentItem)
        if (fragment != null) {
            // 根据fragment类型进行不同的操作
            if (fragment is WrongFragment) {
                // The state goes to the fragment's inner loadFragment, and only when the page is a
                // WrongFragment.
                FragmentCommunicationUtils.showSoftKeyBoardState(
                    fragment.loadFragment,
                    isShow
                )
            }
        }
    }

}
