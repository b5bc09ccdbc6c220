/*
 * Opens the shared note editor and, when asked to jump to a note's source, routes to one of three
 * review screens chosen by the note's system ID. The companion launcher starts this activity with
 * an isThirdEnter extra. sourceOfDataJump overrides the editor's hook and first reports the bean
 * to PushMessageControlUtils. It then picks "|"-separated segments of resourceID according to the
 * system ID. An unmatched ID opens nothing.
 */
package com.zenreren.personalcenter.personalCenter.sub.note

import android.content.Context
import android.content.Intent
import android.util.Log

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.note.entity.create.NoteBuildParamsBean
import com.zenreren.note.ui.edit.NoteEditActivity
import com.zenreren.personalcenter.utils.PushMessageControlUtils
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkxx.testreview.paperLookAnalysis.aiKf.KfLookPaperForNoteActivity
import com.zenreren.znbkxx.testreview.paperLookAnalysis.aiPersonal.AiPersonalPaperAnalysisForNoteActivity
import com.zenreren.znbkxx.testreview.quesWrong.WrongQuesForNoteActivity

class TocAINoteEditActivity : NoteEditActivity() {
    companion object {
        /**
         * @params mContext 上下文
         */
        fun launcher(mContext: Context, isThirdEnter: Boolean) {
            Intent(mContext, TocAINoteEditActivity::class.java).apply {
                putExtra("isThirdEnter", isThirdEnter)
            }.also {
                mContext.startActivity(it)
            }

        }
    }

    override fun sourceOfDataJump(bean: NoteBuildParamsBean) {
        Log.e("AINoteEditActivity", "jump==toC===笔记跳转系统ID===" + bean.sysID)
        // This runs before the when, so it happens for every system ID, including ones that open
        // no screen.
        PushMessageControlUtils.pushNewMessageReceiverControl(bean.sysID, "", bean)
        // resourceID 以 "|" 分隔，按系统ID取不同段
        when (bean.sysID) {
            "640" -> {
                // For "640" the third segment is used, so "a|b|c" gives "c". A resourceID with
                // fewer than three segments throws IndexOutOfBoundsException. A null materialID or
                // materialName throws at the !!.
                WrongQuesForNoteActivity.launch(
                    this,
                    bean.resourceID.split("|")[2],
                    bean.materialID!!,
                    bean.materialName!!
                )
            }
            "P10",
            "P41",
            "P42",
            "P46",
            "P47" -> {
                // These IDs take the first two segments, so "x|y" gives "x" and "y". They also
                // require a non-null CurrentUser.StudyLevel or the !! throws.
                KfLookPaperForNoteActivity.launch(
                    this,
                    bean.resourceID.split("|")[0],
                    bean.resourceID.split("|")[1],
                    bean.materialID!!,
                    CurrentUser.StudyLevel!!,
                    UserInfoBean.courseClassID,
                    sysID = bean.sysID
                )
            }
            "P12",
            "P17",
            "P18" ->
            {
                // Only the first segment is needed. A resourceID with no "|" is passed whole.
                AiPersonalPaperAnalysisForNoteActivity.launch(
                    this,
                    bean.resourceID.split("|")[0],
                    bean.materialID!!
                )
            }
        }
    }
}
