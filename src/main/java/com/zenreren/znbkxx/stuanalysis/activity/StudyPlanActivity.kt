/*
 * Shows a student's list of weak vocabulary or weak grammar points and exports it as a report. The
 * "type" intent extra picks which one: 0 for vocabulary, any other value for grammar. initView
 * sets up the header for that mode and starts the matching ViewModel request behind a loading
 * indicator. Each data observer stops the loading, writes a greeting with the summed weak-item
 * count, and adds a fragment carrying the data into the fcv container. Export goes from the share
 * button through a storage-permission check to exportReport, and the returned path LiveData starts
 * a download on a background thread.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.view.View
import androidx.core.os.bundleOf
import com.hjq.toast.Toaster
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.utils.DownloadUtils
import com.zenreren.znbkk.base.utils.FileManager
import com.zenreren.znbkk.base.utils.PermissionsUtils
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityStudyPlanVocabBinding
import com.zenreren.znbkxx.stuanalysis.fragment.GrammarCognitiveFragment
import com.zenreren.znbkxx.stuanalysis.fragment.VocabCognitiveFragment
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel
import java.io.File

class StudyPlanActivity : BaseVBActivity<DiagnosisViewModel, ActivityStudyPlanVocabBinding>(ActivityStudyPlanVocabBinding::inflate),
    View.OnClickListener {
    /**
     * Read once on first access; an intent without the extra falls back to 0, which means
     * vocabulary mode.
     */
    private val type: Int by lazy {
        intent.getIntExtra("type", 0)
    }

    override fun providerVMClass(): Class<DiagnosisViewModel> = DiagnosisViewModel::class.java

    override fun initView() {

        binding.ivBack.setOnClickListener(this)
        // The search button only appears in vocabulary mode because it opens
        // VocabSearchListActivity.
        if (type == 0) {
            binding.ivSearch.visibility = View.VISIBLE
        } else {
            binding.ivSearch.visibility = View.GONE
        }
        binding.ivSearch.setOnClickListener(this)
        binding.ivShare.setOnClickListener(this)


        val typeface: Typeface = Typeface.createFromAsset(assets, "fonts/cool_black.TTF")
        binding.textView109.typeface = typeface
        //设置颜色渐变
        val mLinearGradient =
            LinearGradient(
                0f,
                0f,
                0f,
                30f,
                Color.parseColor("#00d0ff"), //起始颜色
                Color.parseColor("#0074ff"), //终止颜色
                Shader.TileMode.CLAMP //平铺模式
            )
        // The gradient runs vertically from y=0 to y=30 in the text's drawing coordinates, and
        // with CLAMP anything below 30 keeps the end color. Setting it on the TextView's own paint
        // tints every glyph it draws, and invalidate forces a redraw with the new shader.
        val paint = binding.textView109.paint
        paint.shader = mLinearGradient //给画笔设置上shader
        binding.textView109.invalidate() //刷新界面

        // For type 0 the title becomes "个人薄弱词汇"; the title must be set before startLoad, which
        // reuses it in the loading text.
        binding.tvTitle.text = "个人薄弱" + if (type == 0) "词汇" else "语法"
        binding.textView99.text = "我的薄弱${if (type == 0) "词汇" else "语法"}清单"
        startLoad("正在获取${binding.tvTitle.text}...")
        if (type == 0) {
            // The two modes call differently shaped requests; their results arrive through
            // planVocabInfo or planGrammarInfo below.
            viewModel.getStuVocabInfoList(1, 50, -1)
        } else {
            viewModel.getStuGrammarList(5,-1)
        }
    }

    override fun startObserve() {
        viewModel.planVocabInfo.observe(this) {
            stopLoad()
            // The count is the sum of the three tiers, so tiers of 3, 5 and 2 give 10.
            binding.tvHint.text = CurrentUser.UserName +
                    "同学你好，\n星辰大数据基于你的历次学习轨迹，" +
                    "系统智能诊断你共有${it.firstVocab + it.secondVocab + it.thirdVocab}个薄弱词汇"
            // The fragment reads the object back from its arguments under the key "data", so the
            // key must match on both sides.
            val bundle = bundleOf("data" to it)
            supportFragmentManager.beginTransaction().add(
                R.id.fcv, VocabCognitiveFragment().apply {
                    arguments = bundle
                }
            ).commit()
        }
        viewModel.planGrammarInfo.observe(this) {
            stopLoad()
            binding.tvHint.text = CurrentUser.UserName +
                    "同学你好，\n星辰大数据基于你的历次学习轨迹，" +
                    "系统智能诊断你共有${it.firstGrammer + it.secondGrammer + it.thirdGrammer}个薄弱语法"
            val bundle = bundleOf("data" to it)
            supportFragmentManager.beginTransaction().add(
                R.id.fcv, GrammarCognitiveFragment().apply {
                    arguments = bundle
                }
            ).commit()
        }

        // The path is force-unwrapped, so a null emission throws inside the new thread. The
        // listener closes the export dialog on both success and failure.
        viewModel.vocabPath.observe(this) { it ->
            Thread {
                DownloadUtils.downLoadExport(this, it!!, CurrentUser.UserID)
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

        viewModel.grammarPath.observe(this) { it ->
            Thread {
                DownloadUtils.downLoadExport(this, it!!, CurrentUser.UserID)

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

        // This observer receives failures from the loading requests and from the export requests,
        // so it clears both indicators.
        viewModel.errorMsg.observe(this) {
            stopLoad()
            // A failed export request never reaches the download listener that closes its dialog.
            exportDialog.dismiss()
            Toaster.show(it)
        }
    }

    private fun exportReport() {
        // The dialog is shown before the request and is closed by the download listener, or by
        // errorMsg when the request fails.
        exportDialog.show()
        if (type == 0)
            viewModel.getExportStuVocabPlans()
        else
            viewModel.getExportStuGrammarPlans()
    }

    private fun checkPermission() {
        val permissions = listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // runOnUiThread shows the dialog on the main thread no matter which thread the permission
        // callback runs on.
        PermissionsUtils.checkPermissions(this, permissions) {
            runOnUiThread {
                exportReport()
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch and is ignored.
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.iv_search -> {
                // 搜索
                startActivity(Intent(this, VocabSearchListActivity::class.java))
            }
            R.id.iv_share -> {
                // 导出报告
                checkPermission()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each time the screen is destroyed, it removes the file at the path that
        // DownloadUtils.downFullVideoPath returns for this context.
        val file = File(DownloadUtils.downFullVideoPath(this))
        FileManager.DeleteFile(file)
    }
}
