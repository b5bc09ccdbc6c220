/*
 * Takes a type and question index through the launch intent and looks the question up in the
 * shared paper. It then builds plain TextViews for each non-empty knowledge list into one
 * LinearLayout. The empty notice shows only when neither list added a view. Taps post to the
 * default EventBus and leave this screen open.
 */
package com.zenreren.answer.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.answer.R
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.QuesKlg
import com.zenreren.answer.model.eventBean.KlgEventBean
import org.greenrobot.eventbus.EventBus

/**
 * The knowledge points (important, then main) of one question of ConstantBean.constantExamBean.
 * A tap asks the main screen (KlgEventBean) to open that point's card, with its training when the
 * caller allowed it.
 */
class EvKnowledgeListActivity : AppCompatActivity() {

    companion object {
        private const val TYPE_INDEX = "TypeIndex"
        private const val QUES_INDEX = "QuesIndex"
        private const val ENABLE_TRAIN = "EnableTrain"

        /**
         * The indexes must point into ConstantBean.constantExamBean as it stands when the screen
         * is created; the paper itself is not passed along.
         */
        @JvmStatic
        fun loadActivity(activity: Activity, typeIndex: Int, quesIndex: Int, isEnableTrain: Boolean) {
            activity.startActivity(
                Intent(activity, EvKnowledgeListActivity::class.java)
                    .putExtra(TYPE_INDEX, typeIndex)
                    .putExtra(QUES_INDEX, quesIndex)
                    .putExtra(ENABLE_TRAIN, isEnableTrain)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ev_activity_knowledge_list)
        // getOrNull turns an out-of-range index or a missing list into a null question, which ends
        // in the empty notice instead of a crash.
        val ques = ConstantBean.constantExamBean?.typeList
            ?.getOrNull(intent.getIntExtra(TYPE_INDEX, 0))?.quesList
            ?.getOrNull(intent.getIntExtra(QUES_INDEX, 0))
        val enableTrain = intent.getBooleanExtra(ENABLE_TRAIN, false)
        val list = findViewById<LinearLayout>(R.id.ll_knowledge_list)
        addSection(list, R.string.ev_task_import_klg, ques?.importKlgList, enableTrain)
        addSection(list, R.string.ev_task_main_klg, ques?.mainKlgList, enableTrain)
        // Both sections add views only for non-empty lists, so zero children means the question
        // has no points or was not found.
        findViewById<View>(R.id.tv_knowledge_empty).visibility =
            if (list.childCount == 0) View.VISIBLE else View.GONE
    }

    private fun addSection(list: LinearLayout, titleId: Int, klgList: List<QuesKlg>?, enableTrain: Boolean) {
        if (klgList.isNullOrEmpty()) return
        list.addView(TextView(this).apply {
            setText(titleId)
            setTextColor(Color.parseColor("#999999"))
            // Padding is in raw pixels, so its visible size varies with screen density.
            setPadding(0, 24, 0, 8)
        })
        klgList.forEach { klg ->
            list.addView(TextView(this).apply {
                text = klg.klgName
                textSize = 16f
                setTextColor(Color.parseColor("#0099FF"))
                setPadding(0, 16, 0, 16)
                setOnClickListener {
                    // uniqueCode fills both code fields of the event; the receiver is whichever
                    // screen subscribes to KlgEventBean.
                    EventBus.getDefault().post(KlgEventBean(klg.uniqueCode, klg.uniqueCode, klg.klgName, enableTrain))
                }
            })
        }
    }
}
