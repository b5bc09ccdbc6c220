/*
 * Loads mock-exam state, history, score expectations and round reports through TrainRepository,
 * and publishes each result into its own MutableLiveData for observers. Each request method starts
 * a coroutine through the base class's launch and hands the response to
 * repository.executeResponse. That call's success block writes response.data and its failure block
 * writes response.message, usually into the shared errorMsg. Paper creation and zip export report
 * failures into their own LiveData instead. downloadFile works apart from all this: it fetches a
 * URL with OkHttp on the IO dispatcher and reports to a callback rather than to LiveData.
 */
package com.example.simulationtraining.netHelper

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.example.simulationtraining.netHelper.bean.HistoryPaperListInfoBean
import com.example.simulationtraining.netHelper.bean.LastPaperInfoBean
import com.example.simulationtraining.netHelper.bean.PersonalWeakAnalysisInfoBean
import com.example.simulationtraining.netHelper.bean.ScoreExpectationBean
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseViewModel
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

class TrainViewModel(application: Application) : BaseViewModel(application) {
    /**
     * lazy builds the repository only when a request method first uses it.
     */
    private val repository by lazy { TrainRepository() }

    //当前模考信息状态，主要是状态
    val currentPaperInfo = MutableLiveData<LastPaperInfoBean>()

    //上一个模拟卷信息
    val lastPaperInfo = MutableLiveData<LastPaperInfoBean>()

    //成绩期望
    val scoreExpectationBean = MutableLiveData<ScoreExpectationBean>()

    //创建试卷成功
    val makePaperSuccess = MutableLiveData<String>()

    //创建试卷失败
    val makePaperFail = MutableLiveData<String>()

    //历史模考列表
    val historyPaperListInfo = MutableLiveData<HistoryPaperListInfoBean>()

    //本轮个人薄弱分析
    val personalWeakAnalysisInfo = MutableLiveData<PersonalWeakAnalysisInfoBean>()

    //获取对应轮次的试卷id信息
    val paperIdsInfo = MutableLiveData<List<String>>()

    //导出压缩包地址
    val exportZipPath = MutableLiveData<String>()

    /**
     * Only exportPaperPacket's failure branch sets this; every other request except makePaper
     * reports failures through errorMsg.
     */
    val exportZipFail = MutableLiveData<String>()

    /**
     * Sends the same repository request as getAboutLastPaperInfo but posts into currentPaperInfo,
     * so observers of lastPaperInfo are not notified by this call.
     */
    fun getCreatePaperState() {
        launch {
            val response = repository.getAboutLastPaperInfo()
            repository.executeResponse(response, {
                currentPaperInfo.value = response.data
            }, {
                errorMsg.value = response.message
            })
        }
    }

    fun getAboutLastPaperInfo() {
        launch {
            val response = repository.getAboutLastPaperInfo()
            repository.executeResponse(response, {
                lastPaperInfo.value = response.data
            }, {
                errorMsg.value = response.message
            })
        }
    }

    fun getScoreExpectation() {
        launch {
            val response = repository.getScoreExpectation()
            repository.executeResponse(response, {
                scoreExpectationBean.value = response.data
            }, {
                errorMsg.value = response.message
            })
        }
    }

    /**
     * Two paths post to makePaperFail: the server message from executeResponse's failure branch,
     * and a fixed text from the second block given to launch. Observers receive a String either
     * way and cannot tell the two apart.
     */
    fun makePaper() {
        launch({
            val response = repository.makePaper()
            repository.executeResponse(response, {
                makePaperSuccess.value = response.data
            }, {
                makePaperFail.value = response.message
            })
        }, {
            makePaperFail.value = "网络异常或其他错误"
        })
    }

    fun getHistoryPaperList() {
        launch {
            val response = repository.getHistoryPaperList()
            repository.executeResponse(response, {
                historyPaperListInfo.value = response.data
            }, {
                errorMsg.value = response.message
            })
        }
    }

    /**
     * paperIds, sysId and round go to the repository unchanged, and the result replaces the value
     * of personalWeakAnalysisInfo.
     */
    fun getRoundSummaryReport(paperIds: List<String>, sysId: String, round: Int) {
        launch {
            val response = repository.getRoundSummaryReport(paperIds, sysId, round)
            repository.executeResponse(response, {
                personalWeakAnalysisInfo.value = response.data
            }, {
                errorMsg.value = response.message
            })
        }
    }


    /**
     * The resulting list of paper id strings lands in paperIdsInfo; it has the same type as the
     * paperIds argument of getRoundSummaryReport.
     */
    fun getRoundPaperList(round: Int) {
        launch {
            val response = repository.getRoundPaperList(round)
            repository.executeResponse(response, {
                paperIdsInfo.value = response.data
            }, {
                errorMsg.value = response.message
            })
        }
    }


    fun exportPaperPacket(paperId:String) {
        launch {
            val response = repository.exportPaperPacket(paperId)
            repository.executeResponse(response, {
                exportZipPath.value = response.data
            }, {
                exportZipFail.value = response.message
            })
        }
    }

    // 定义一个回调接口来监听下载状态
    interface OnDownloadListener {
        fun onDownloadFailed()
        /**
         * Receives folder and file name joined with "/", the same location the bytes were written
         * to.
         */
        fun onDownloadSuccess(filePath: String)
    }

    /**
     * The new CoroutineScope is not tied to the view model, so clearing the view model does not
     * cancel the download. Both listener callbacks run on an IO thread.
     */
    fun downloadFile(folder: String, url: String, listener: OnDownloadListener) {
        CoroutineScope(Dispatchers.IO).launch {
            // Keeps the last path segment and drops any query: "a/b/report.zip?t=1" gives
            // "report.zip".
            val fileName = url.substringAfterLast("/").substringBefore('?')

            if (!File(folder).exists()) {
                File(folder).mkdirs()
            }

            // FileOutputStream below overwrites any existing file with this name.
            val file = File(folder, fileName)

            try {
                val client = OkHttpClient()
                val request = Request.Builder().url(url).build()
                val response = client.newCall(request).execute()

                // For a non-2xx status the response is closed and an exception is thrown, so the
                // catch block calls onDownloadFailed. The status code appears only in the printed
                // stack trace.
                if (!response.isSuccessful) {
                    response.close()
                    throw Exception("Download failed with status code: ${response.code}")
                }

                var totalBytesRead: Long = 0
                // Falls back to 0 when the response has no body.
                val contentLength = response.body?.contentLength() ?: 0
                // use closes both streams even when a read or write throws. A missing body makes
                // input null.
                response.body?.byteStream().use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(2048)
                        var bytesRead: Int

                        // With a null input, read yields null and the also block turns it into -1.
                        // The loop then ends at once, an empty file remains, and onDownloadSuccess
                        // still follows.
                        while (input?.read(buffer).also { bytesRead = it ?: -1 } != -1) {
                            output.write(buffer, 0, bytesRead)
                            totalBytesRead += bytesRead
                            // 打印下载进度
                            println("Download progress: ${(totalBytesRead * 100 / contentLength)}%")
                        }
                    }
                }
                // Built from the same folder and fileName strings that were used to create file.
                listener.onDownloadSuccess("$folder/$fileName")
            } catch (e: Exception) {
                // Every exception lands here, including the status-code one thrown above; any
                // partly written file is left on disk.
                e.printStackTrace()
                listener.onDownloadFailed()
            }
        }
    }

}
