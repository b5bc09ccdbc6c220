/*
 * Binds one cognitive ability row. The master level picks the row's icon, label and text colour.
 * Tapping the row first fills the shared RzStuExt fields from the current user and global holders,
 * then opens the analysis activity whose title matches the item name. The course class ID and
 * training exam type passed to that activity come from the same holders that feed RzStuExt, so
 * both paths see the same values.
 */
package com.example.simulationtraining.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.simulationtraining.R
import com.example.simulationtraining.databinding.AdapterItemCognitiveInfoBinding
import com.example.simulationtraining.netHelper.entity.CognitiveInfoEntity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.helper.BaseDataHelper
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkxx.stuanalysis.activity.GrammarCognitiveActivity
import com.zenreren.znbkxx.stuanalysis.activity.LanguageAbilityActivity
import com.zenreren.znbkxx.stuanalysis.activity.StudySpeedActivity
import com.zenreren.znbkxx.stuanalysis.activity.VocabCognitiveActivity
import com.zenreren.znbkxx.stuanalysis.bean.RzStuExt

class CognitiveInfoItemAdapter :
    BaseQuickAdapter<CognitiveInfoEntity, BaseViewHolder>(R.layout.adapter_item_cognitive_info) {
    /**
     * Levels 1, 2 and 3 mean weak, average and good. Any other value falls to the else branches
     * below, giving no icon, an empty label and grey text. For example, master 2 gives the normal
     * icon, the average label and blue text.
     */
    override fun convert(holder: BaseViewHolder, item: CognitiveInfoEntity) {
        val binding = AdapterItemCognitiveInfoBinding.bind(holder.itemView)
        binding.tvTitle.text = item.name
        binding.ivMaster.setImageResource(
            when (item.master) {
                1 -> R.mipmap.icon_ability_bad
                2 -> R.mipmap.icon_ability_normal
                3 -> R.mipmap.icon_ability_good
                else -> 0
            }
        )
        binding.tvMaster.text = when (item.master) {
            1 -> "薄弱"
            2 -> "一般"
            3 -> "较好"
            else -> ""
        }
        binding.tvMaster.setTextColor(
            when (item.master) {
                1 -> Color.parseColor("#ff6666")
                2 -> Color.parseColor("#0099ff")
                3 -> Color.parseColor("#08cd03")
                else -> Color.parseColor("#999999")
            }
        )
        binding.ivArrow.drawable.setTint(Color.parseColor("#c1c1c1"))


        binding.layoutItemCognitiveInfo.setOnClickListener {
            // These assignments run on every tap, before the name match, so they change even when
            // the name matches none of the branches below.
            RzStuExt.Rz_StuName = CurrentUser.UserName                                              //设置学生姓名
            RzStuExt.Rz_StuID = CurrentUser.UserID                                                  //设置学生id
            RzStuExt.Rz_ExamType = BaseDataHelper.sTrainingExamTypeID                               //设置考试类型
            RzStuExt.Rz_CourseClassID = UserInfoBean.courseClassID                                  //设置班级id
            RzStuExt.Rz_GlobalGrade = CurrentUser.GlobalGrade                                       //设置学生年级

            // Routing depends on the exact item name text. A name outside the four listed ones
            // launches nothing, so the tap has no visible effect.
            when (item.name) {
                "语言能力" -> LanguageAbilityActivity.start(
                    holder.itemView.context,
                    UserInfoBean.courseClassID,
                    BaseDataHelper.sTrainingExamTypeID
                )

                "知识掌握速度" -> StudySpeedActivity.start(
                    holder.itemView.context,
                    UserInfoBean.courseClassID,
                    BaseDataHelper.sTrainingExamTypeID
                )

                "词汇认知" -> VocabCognitiveActivity.start(
                    holder.itemView.context,
                    UserInfoBean.courseClassID,
                    BaseDataHelper.sTrainingExamTypeID
                )

                "语法认知" -> GrammarCognitiveActivity.start(
                    holder.itemView.context,
                    UserInfoBean.courseClassID,
                    BaseDataHelper.sTrainingExamTypeID
                )

            }
        }

    }
}
