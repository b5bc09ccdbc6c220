/*
 * Passes the token fetch to the UI: getIsiToken launches a coroutine and calls the lazily created
 * repository. It then publishes either the payload to ttsInfo or the message to ttsInfoFailed.
 */
package com.example.speechsynthesis.netManager

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.example.speechsynthesis.netManager.entity.AlyTtsInfo
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseViewModel

class TtsViewModel(application: Application) : BaseViewModel(application) {
    //数据源
    val repository by lazy { TtsRepository() }

    //获取阿里云 token
    val ttsInfo = MutableLiveData<AlyTtsInfo?>()
    val ttsInfoFailed = MutableLiveData<String?>()

    fun getIsiToken() {
        launch {
            val response = repository.getIsiToken()
            // executeResponse decides which of the two callbacks runs.
            repository.executeResponse(response, {
                ttsInfo.value = response.data
            }, {
                ttsInfoFailed.value = response.message
            })
        }
    }
}
