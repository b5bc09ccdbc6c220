/*
 * Submits answer sheets, uploads photos and fetches results, and publishes the outcomes through
 * LiveData and callbacks. Each public call starts a coroutine with the inherited launch and waits
 * for a TakePhotoRepository request. It then hands the response to executeResponse or
 * executeObsResponse with a success lambda that stores response.data and a failure lambda that
 * stores response.message. Photo uploads share arrayBackHttpPath and uploadBatch across calls, and
 * the paths are collected in the order the uploads finish, not in photo order.
 */
package com.example.photographyreview.netHelper

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.example.photographyreview.netHelper.data.ResultBean
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseViewModel

class TakePhotoViewModel(application: Application) : BaseViewModel(application) {

    /**
     * 数据仓库
     */
    private val repository: TakePhotoRepository by lazy { TakePhotoRepository() }

    val exportPath = MutableLiveData<String>()

    /**
     * 识别提交信息
     */
    val identifySuccess = MutableLiveData<String>()
    val identifyFail = MutableLiveData<String>()

    /**
     * Holds the returned paths of the current batch. This same list object is what onUpLoadSuccess
     * receives, so a later upLoadPictures call clears it.
     */
    private val arrayBackHttpPath = arrayListOf<String>()

    /**
     * Counts upLoadPictures calls, so results belonging to an earlier batch can be told apart.
     */
    private var uploadBatch = 0

    interface OnUpLoadListener {
        fun onUpLoadSuccess(arrayBackHttpPath: ArrayList<String>)

        fun onUpLoadFailed()
    }

    interface OnUpLoadPictureListener {
        fun onUpLoadPictureSuccess(backHttpPath: String)

        fun onUpLoadPictureFailed(msg: String)
    }

    /**
     * 识别提交
     */
    fun postIdentifyAnswerSheet(pushString: String) {
        launch {
            val response = repository.postIdentifyAnswerSheet(pushString)
            repository.executeResponse(
                response, {
                    identifySuccess.value = response.data
                }, {
                    identifyFail.value = response.message
                })
        }
    }

    /**
     * 上传图片
     */
    fun upLoadPictures(
        arrayPhotoPath: ArrayList<String>,
        listener: OnUpLoadListener
    ) {
        // Each photo starts its own upload, and all of them run at the same time. Paths of an
        // earlier batch are dropped first.
        arrayBackHttpPath.clear()
        // Each picture's callback keeps the batch number it started with. If a second call raises
        // uploadBatch to 2, successes that still arrive carrying batch 1 are ignored.
        val batch = ++uploadBatch
        arrayPhotoPath.forEachIndexed { index, s ->
            upLoadPicture(s, object : OnUpLoadPictureListener {
                override fun onUpLoadPictureSuccess(backHttpPath: String) {
                    if (batch != uploadBatch) return
                    arrayBackHttpPath.add(backHttpPath)
                    // Success is reported once every picture of the batch has been uploaded,
                    // whichever finishes last.
                    if (arrayBackHttpPath.size == arrayPhotoPath.size) {
                        listener.onUpLoadSuccess(arrayBackHttpPath)
                    }
                }

                // Runs for each picture that fails, so every failure posts the fixed message to
                // errorMsg and calls onUpLoadFailed again.
                override fun onUpLoadPictureFailed(msg: String) {
                    errorMsg.value = "图片上传失败"
                    listener.onUpLoadFailed()
                }
            })
        }
    }

    private fun upLoadPicture(photoPath: String, listener: OnUpLoadPictureListener) {
        // The success lambda passes response.data on as the uploaded picture's path.
        launch {
            val response = repository.upLoadPicture(photoPath)
            repository.executeObsResponse(
                response, {
                    listener.onUpLoadPictureSuccess(response.data)
                }, {
                    listener.onUpLoadPictureFailed(response.message)
                })
        }
    }

    /**
     * 是不是已经收集完成结果？
     */
    val resultSuccess = MutableLiveData<ResultBean>()
    val resultFail = MutableLiveData<String>()

    /**
     * 获取结果
     */
    fun getResult(timeStamp: String) {
        launch {
            val response = repository.getResult(timeStamp)
            // The timeStamp passed to getResult selects which result is fetched, and the outcome
            // lands in resultSuccess or resultFail.
            repository.executeResponse(response, {
                resultSuccess.value = response.data
            }, {
                resultFail.value = response.message
            })
        }
    }
}
