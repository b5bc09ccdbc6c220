/*
 * Loads teacher comments for a question through StuCommentRepository and publishes them in two
 * LiveData fields that the screen observes. Both loaders run inside launch and pass
 * executeResponse a success block and a failure block. Empty results and failed calls both end in
 * errorMsg from BaseViewModel, so an observer sees either a value or a message.
 */
package com.example.stucomment.netHelper

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.example.stucomment.netHelper.bean.CommentItemBean
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseViewModel

/**
 * 中学只取第一位老师的讲评（commentItemBean），大学给出全部老师的讲评（commentItemBeanList）以便切换
 */
class StuCommentViewModel(application: Application) : BaseViewModel(application) {
    private val repository by lazy { StuCommentRepository() }

    val commentItemBean = MutableLiveData<CommentItemBean>()

    val commentItemBeanList = MutableLiveData<List<CommentItemBean>>()

    fun getTeaHardSolutionByStuIDMiddle(courseClassId: String, quesId: String) {
        launch {
            val response = repository.getMiddle(courseClassId, quesId)
            repository.executeResponse(response, {
                val first = response.data?.firstOrNull()
                // Null data and an empty list are handled the same way: errorMsg gets the same
                // fixed message and commentItemBean is left unchanged.
                if (first != null) commentItemBean.value = first else errorMsg.value = "暂无老师讲评"
            }, {
                // On failure the server's own message is shown unchanged.
                errorMsg.value = response.message
            })
        }
    }

    fun getTeaHardSolutionByStuIDCollege(courseClassId: String, quesId: String) {
        launch {
            val response = repository.getCollege(courseClassId, quesId)
            repository.executeResponse(response, {
                val list = response.data
                if (!list.isNullOrEmpty()) commentItemBeanList.value = list else errorMsg.value = "暂无老师讲评"
            }, {
                errorMsg.value = response.message
            })
        }
    }
}
