/*
 * Shows a single-choice dialog for switching between teachers' comments and plays explanation
 * audio through one shared MediaPlayer. Picking a teacher sets isChecked on the caller's own items
 * before it reports that item's tid, so the list keeps the choice. Both audio methods release the
 * current player first, so at most one player exists at a time.
 */
package com.example.stucomment.manager

import android.content.Context
import android.media.MediaPlayer
import androidx.appcompat.app.AlertDialog
import com.example.stucomment.netHelper.bean.CommentItemBean

/**
 * 老师切换弹窗与讲解音频
 */
object DialogManager {
    /**
     * Null before the first play and again after outSizePauseClassicAudio.
     */
    private var classicAudioPlayer: MediaPlayer? = null

    interface OnChangeTeacherListener {
        fun onChangeTeacher(teacherId: String)
    }

    fun showTeacherSwitchDialog(context: Context, list: List<CommentItemBean>, listener: OnChangeTeacherListener) {
        val names = list.map { if (it.teacherName.isEmpty()) it.tid else it.teacherName }.toTypedArray()
        // indexOfFirst gives -1 when nothing is checked, and the dialog then opens with no row
        // selected.
        val checked = list.indexOfFirst { it.isChecked }
        AlertDialog.Builder(context)
            .setTitle("切换老师讲评")
            .setSingleChoiceItems(names, checked) { dialog, which ->
                list.forEachIndexed { i, item -> item.isChecked = i == which }
                dialog.dismiss()
                listener.onChangeTeacher(list[which].tid)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * 播放讲解音频（再次调用时从头播放另一段）
     */
    fun playClassicAudio(path: String) {
        classicAudioPlayer?.release()
        classicAudioPlayer = MediaPlayer().apply {
            setDataSource(path)
            setOnPreparedListener { it.start() }
            prepareAsync()
        }
    }

    /**
     * 页面离开前台时暂停并释放讲解音频
     */
    fun outSizePauseClassicAudio() {
        classicAudioPlayer?.let { if (it.isPlaying) it.pause() }
        classicAudioPlayer?.release()
        classicAudioPlayer = null
    }
}
