/*
 * Shows the captured answer-sheet photos in a swipeable pager and lets the user delete, retake or
 * add pages before sending them for recognition. Tapping the identify button uploads the stored
 * image paths through the view model, then posts a recognition request keyed by the global
 * timestamp. When that request succeeds, SchedulerManager repeatedly asks for the result until a
 * result or result-failure observer shuts it down. All page data lives in parallel
 * GlobalVariableInfo lists (bitmaps, paths, result codes, messages) indexed by page position, and
 * leaving the screen clears them.
 */
package com.example.photographyreview.activity

import android.app.Activity
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import com.example.photographyreview.R
import com.example.photographyreview.adapter.MyPagerAdapter
import com.example.photographyreview.databinding.ActivityCardIdentifyBinding
import com.example.photographyreview.dialog.DialogHelper
import com.example.photographyreview.help.GlobalVariableInfo
import com.example.photographyreview.help.PostGsonObjectHelper
import com.example.photographyreview.help.SchedulerManager
import com.example.photographyreview.netHelper.TakePhotoViewModel
import com.hjq.toast.Toaster
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import java.util.concurrent.TimeUnit

/**
 * Screen that owns the pager, the upload-then-recognize request chain and the result polling for
 * one scan session.
 */
class CardIdentifyActivity :
        BaseVBActivity<TakePhotoViewModel, ActivityCardIdentifyBinding>(
                ActivityCardIdentifyBinding::inflate
        ),
        View.OnClickListener {
    /**
     * Built from GlobalVariableInfo.arrayBitmap; doDelete and onResume change that list and then
     * call notifyDataSetChanged so the pager follows it.
     */
    private lateinit var mAdapter: MyPagerAdapter
    /**
     * Position of the visible page, kept by onPageSelected; it selects which entry doDelete
     * removes from each list and which page is retaken.
     */
    private var mCurrentPageIndex = 0
    /**
     * Set when the user leaves to add another photo, so that the next onResume jumps once to the
     * newly appended last page.
     */
    private var isUseAddTake: Boolean = false

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, CardIdentifyActivity::class.java))
        }
    }

    override fun providerVMClass(): Class<TakePhotoViewModel>? = TakePhotoViewModel::class.java

    override fun initView() {
        binding.IvBack.setOnClickListener(this)
        binding.TvAddTake.setOnClickListener(this)
        binding.TvDelete.setOnClickListener(this)
        binding.IvIdentify.setOnClickListener(this)
        ZenrerenMethod.addClickScale(binding.TvAddTake)
        ZenrerenMethod.addClickScale(binding.TvDelete)
        ZenrerenMethod.addClickScale(binding.IvIdentify)

        mAdapter = MyPagerAdapter(this, GlobalVariableInfo.arrayBitmap)
        mAdapter.setClickListener(
                object : MyPagerAdapter.OnClickListener {
                    override fun clickReTake() {
                        // Hands the visible page index to the retake screen.
                        CardScanRetakeActivity.launch(this@CardIdentifyActivity, mCurrentPageIndex)
                    }

                    override fun clickDelete() {
                        doDelete()
                    }

                    override fun clickAllReTake() {
                        exitActivity()
                    }
                }
        )

        // The counter is only initialised when photos exist; with an empty list the label keeps
        // its layout text.
        if (GlobalVariableInfo.arrayBitmap.size > 0) {
            binding.TvPageNumber.text = "1/" + GlobalVariableInfo.arrayBitmap.size
        }
        binding.VpPreview.setOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                    ) {
                    }

                    // Counter is one-based, e.g. position 0 of three photos shows "1/3".
                    override fun onPageSelected(position: Int) {
                        mCurrentPageIndex = position
                        binding.TvPageNumber.text =
                                (position + 1).toString() +
                                        "/" +
                                        GlobalVariableInfo.arrayBitmap.size.toString()
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                }
        )
        binding.VpPreview.adapter = mAdapter
    }

    override fun startObserve() {
        super.startObserve()

        // Each result observer shuts the scheduler down, so a later recognition must restart it
        // before polling again; the lambda passes the global timestamp to identifyResultPolling.
        viewModel.identifySuccess.observe(this) {
            if (SchedulerManager.isShutdown()) {
                SchedulerManager.restart()
            }
            SchedulerManager.startPolling(
                    { identifyResultPolling(GlobalVariableInfo.timeStamp) },
                    10,
                    TimeUnit.SECONDS
            )
        }

        // The failure text is shown both as a toast and in the loading view, which is then hidden
        // after 800 ms.
        viewModel.identifyFail.observe(this) {
            Toaster.show(it)
            startLoad(it)
            // 延迟800毫秒执行某个任务
            val handler = Handler()
            handler.postDelayed({ stopLoad() }, 800)
        }

        viewModel.resultSuccess.observe(this) {
            // An empty list skips everything below, leaving the loading view and polling running
            // so the next poll tries again.
            val integer = it.resultStateList!!.size
            if (integer > 0) {
                var successCount = 0
                var failureCount = 0
                var totalCount = 0
                // Both lists are rebuilt in the map's iteration order; the pager refresh later
                // reads them by page position.
                GlobalVariableInfo.arrayQuestionCode.clear()
                GlobalVariableInfo.arrayQuestion.clear()

                it.resultStateList?.forEach { entry ->
                    val resultState = entry.value
                    // Only code 200 counts as success; any other code is a failure.
                    if (resultState.code == 200) {
                        successCount++
                    } else {
                        failureCount++
                    }
                    totalCount++
                    GlobalVariableInfo.arrayQuestionCode.add(resultState.code)
                    GlobalVariableInfo.arrayQuestion.add(resultState.message!!)
                }

                stopLoad()
                SchedulerManager.shutdown()

                // When every sheet succeeded, the paper state is reset and the whole task is
                // closed via returnMainMenu.
                val allSuccess =
                        GlobalVariableInfo.arrayQuestionCode.all { code -> code == 200 }
                if (allSuccess) {
                    UserInfoBean.makePaperState_middle = 0
                    returnMainMenu()
                } else {
                    var banCode = false
                    // Code 1006 on any sheet replaces the summary with the already-submitted
                    // message; otherwise codes [200, 500, 200] give a summary of 3 total, 2
                    // succeeded, 1 failed.
                    val containsBanCode =
                            GlobalVariableInfo.arrayQuestionCode.any { code ->
                                code == 1006
                            }
                    if (containsBanCode) {
                        banCode = true
                    }
                    val description: String =
                            if (banCode) {
                                "学生试卷已提交，请勿重复提交"
                            } else {
                                "总共识别" +
                                        totalCount +
                                        "张答题卡，成功" +
                                        successCount +
                                        "张，失败" +
                                        failureCount +
                                        "张"
                            }

                    val resultDialogRunnable = createResultDialogRunnable(banCode, description)
                    // The dialog runnable is posted before the pager refresh, so the dialog
                    // appears while the pages update their per-sheet status.
                    runOnUiThread(resultDialogRunnable)

                    val pageRefreshRunnable =
                            createPageRefreshRunnable(
                                    GlobalVariableInfo.arrayQuestionCode,
                                    GlobalVariableInfo.arrayQuestion
                            )
                    runOnUiThread(pageRefreshRunnable)
                }

                // 识别结果返回后置灰并禁用识别按钮
                setImageViewDisabled(binding.IvIdentify, false)
            }
        }

        // Stops loading and polling together so a failed result request does not keep firing.
        viewModel.resultFail.observe(this) {
            stopLoad()
            SchedulerManager.shutdown()
            Toaster.show(it)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.IvBack -> exitActivity()
            R.id.TvAddTake -> {
                // The flag is read in onResume after the scan screen returns.
                CardScanActivity.launch(this, true)
                isUseAddTake = true
            }
            R.id.TvDelete -> {
                // The delete listener is registered right after the dialog is shown and removes
                // only the visible page.
                DialogHelper.showDeleteImageDialog(this)
                DialogHelper.setClickListenerX(
                        object : DialogHelper.OnClickListenerX {
                            override fun clickDeleteImage() {
                                // 单页
                                doDelete()
                            }
                        }
                )
            }
            R.id.IvIdentify -> {
                // Uploading comes first; only on success are the returned server paths passed to
                // identifyAnswerSheet, which starts the recognition request.
                runOnUiThread {
                    startLoad("正在推送答题卡...")
                    viewModel.upLoadPictures(
                            GlobalVariableInfo.arrayPath,
                            object : TakePhotoViewModel.OnUpLoadListener {
                                override fun onUpLoadSuccess(arrayBackHttpPath: ArrayList<String>) {
                                    startLoad("正在获取识别结果，此过程比较耗时，请耐心等待...")
                                    identifyAnswerSheet(arrayBackHttpPath)
                                }

                                override fun onUpLoadFailed() {
                                    Toaster.show("图片上传失败，请重试")
                                    stopLoad()
                                }
                            }
                    )
                }
            }
        }
    }

    /**
     * Re-enables identify, then removes the current index from each of the four parallel lists, so
     * each list needs an entry at mCurrentPageIndex.
     */
    fun doDelete() {
        setImageViewDisabled(binding.IvIdentify, true) // 删除页面时恢复识别按钮可用

        GlobalVariableInfo.arrayQuestionCode.removeAt(mCurrentPageIndex)
        GlobalVariableInfo.arrayQuestion.removeAt(mCurrentPageIndex)

        GlobalVariableInfo.arrayBitmap.removeAt(mCurrentPageIndex)
        GlobalVariableInfo.arrayPath.removeAt(mCurrentPageIndex)

        binding.VpPreview.adapter?.notifyDataSetChanged()

        val count = GlobalVariableInfo.arrayBitmap.size
        // Deleting index 1 of three pages leaves two, and the label shows "2/2"; with none left it
        // shows "0/0".
        val current = if (count == 0) 0 else mCurrentPageIndex + 1
        binding.TvPageNumber.text = "$current/$count"

        // With no pages left the screen closes after 300 ms and clears the scan info.
        if (count == 0) {
            val handler = Handler()
            handler.postDelayed({ exitActivity() }, 300)
        }
    }

    /**
     * Uses the same GlobalVariableInfo.timeStamp that polling later sends, which ties the result
     * request to this submission.
     */
    fun identifyAnswerSheet(arraySuccessBackPath: ArrayList<String>) {
        val jsonBody =
                PostGsonObjectHelper.pushString(
                        GlobalVariableInfo.timeStamp,
                        GlobalVariableInfo.paperType,
                        arraySuccessBackPath.toTypedArray()
                )
        viewModel.postIdentifyAnswerSheet(jsonBody)
    }

    private fun identifyResultPolling(timeStamp: String) {
        viewModel.getResult(timeStamp)
    }

    /**
     * Builds the dialog step as a Runnable for runOnUiThread; the already-submitted dialog's
     * button returns to the main menu, while the summary dialog only shows the text.
     */
    private fun createResultDialogRunnable(isBanSubmit: Boolean, message: String): Runnable {
        return Runnable {
            println(message)
            if (isBanSubmit) {
                DialogHelper.showBanSubmitDialog(this, message)
                DialogHelper.setClickListenerY(
                        object : DialogHelper.OnClickListenerY {
                            override fun returnToMainMenu() {
                                returnMainMenu()
                            }
                        }
                )
            } else {
                DialogHelper.showResultSummaryDialog(this, message)
            }
        }
    }

    /**
     * Passes the per-page codes and messages to the adapter so each page can redraw its
     * recognition status.
     */
    private fun createPageRefreshRunnable(
            arrayQuestionCode: ArrayList<Int>,
            question: ArrayList<String>
    ): Runnable {
        return Runnable { mAdapter.setRefreshPageLayout(arrayQuestionCode, question) }
    }

    /**
     * Back does nothing, so the user leaves through IvBack, which clears scan info, or through the
     * result flow.
     */
    override fun onBackPressed() {
        // Disable back button, do nothing
    }

    // 在 Activity 销毁时，关闭 Scheduler
    override fun onDestroy() {
        // Shutting the scheduler here keeps polling from continuing after the screen is gone.
        super.onDestroy()
        SchedulerManager.shutdown()
    }

    // 检查 ViewPager 显示同步
    override fun onResume() {
        super.onResume()

        // Returning from the scan or retake screens may have added or replaced bitmaps, so the
        // pager is refreshed before restoring the page.
        val count = GlobalVariableInfo.arrayBitmap.size
        if (count > 0) {
            binding.VpPreview.adapter?.notifyDataSetChanged()
            if (isUseAddTake) {
                mCurrentPageIndex = count - 1
                isUseAddTake = false
            }
            // 设置当前页面
            binding.VpPreview.setCurrentItem(mCurrentPageIndex, false)
        }

        // 存在状态码为 0 的答题卡时，恢复识别按钮可用
        if (GlobalVariableInfo.arrayQuestionCode.any { it == 0 }) {
            // A sheet with code 0 makes the identify button usable again after it was grayed out
            // by a result.
            setImageViewDisabled(binding.IvIdentify, true)
        }
    }

    // 关闭当前 activity
    private fun exitActivity() {
        // Clears the shared scan lists before finishing so the next session starts empty.
        GlobalVariableInfo.clearScanInfo()
        finish()
    }

    fun returnMainMenu() {
        GlobalVariableInfo.clearScanInfo()
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, after clearing the scan info.
        finishAffinity()
    }

    /**
     * isClickable drives both look and behaviour: saturation 0 grays the image and blocks taps,
     * saturation 1 restores colour and taps.
     */
    private fun setImageViewDisabled(imageView: AppCompatImageView, isClickable: Boolean) {
        val matrix = ColorMatrix()
        if (isClickable) {
            matrix.setSaturation(1f)
        } else {
            matrix.setSaturation(0f)
        }
        val filter = ColorMatrixColorFilter(matrix)
        imageView.colorFilter = filter
        imageView.isClickable = isClickable
    }
}
