package com.zenreren.answer.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.eventBean.KlgEventBean
import org.greenrobot.eventbus.EventBus

/**
 * The knowledge points of the shown question (ConstantBean.constantExamBean at the given type and
 * question): its main points, then the other tested points; a tap asks the main screen to open the
 * point's courseware (KlgEventBean).
 */
class EvKnowledgeListActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun loadActivity(activity: Activity, typeIndex: Int, quesIndex: Int, isEnableTrain: Boolean) {
            val intent = Intent(activity, EvKnowledgeListActivity::class.java)
            intent.putExtra("TypeIndex", typeIndex)
            intent.putExtra("QuesIndex", quesIndex)
            intent.putExtra("IsEnableTrain", isEnableTrain)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ques = ConstantBean.constantExamBean?.typeList?.getOrNull(intent.getIntExtra("TypeIndex", 0))
            ?.quesList?.getOrNull(intent.getIntExtra("QuesIndex", 0))
        val klgList = (ques?.mainKlgList ?: mutableListOf()) + (ques?.importKlgList ?: mutableListOf())
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val title = TextView(this)
        title.text = if (klgList.isEmpty()) "本题暂无知识点" else "本题知识点"
        title.gravity = Gravity.CENTER
        title.textSize = 17f
        title.setPadding(0, 24, 0, 24)
        title.setOnClickListener { finish() }
        root.addView(title)
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, klgList.map { it.klgName ?: "" })
        list.setOnItemClickListener { _, _, position, _ ->
            val klg = klgList[position]
            EventBus.getDefault().post(
                KlgEventBean(klg.uniqueCode, klg.uniqueCode, klg.klgName, intent.getBooleanExtra("IsEnableTrain", false))
            )
        }
        root.addView(list)
        setContentView(root)
    }
}
