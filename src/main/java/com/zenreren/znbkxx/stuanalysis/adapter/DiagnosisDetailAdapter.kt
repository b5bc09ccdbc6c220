/*
 * Renders the rows of a student diagnosis report. Each Int item only stands for a row slot: the
 * row content is chosen by its layout position and by whether `RzStuExt.Rz_GlobalGrade` contains
 * "K". With "K" there are six rows (vocabulary, grammar, language, exercise, study time, speed);
 * without it the grammar row is dropped and the later rows move up one. Every `showItem` method
 * sets the visibility of each shared view, because any row view may be reused for another kind of
 * row. When `isCanUse` is false, values are masked with "**" and arrows are hidden; `startAnim`
 * delays the entry animation only on the first load.
 */
package com.zenreren.znbkxx.stuanalysis.adapter

import android.animation.Animator
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.znbkk.base.utils.setDinBoldTtf
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.bean.DetailInfo
import com.zenreren.znbkxx.stuanalysis.bean.RzStuExt
import com.zenreren.znbkxx.stuanalysis.databinding.ItemStuAnalysisBinding
import java.math.BigDecimal
import java.math.RoundingMode

class DiagnosisDetailAdapter(private val isCanUse:Boolean,data:MutableList<Int>,private  val detailInfo:DetailInfo,private val isFirstLoadView:Boolean) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_stu_analysis,data) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        val binding=ItemStuAnalysisBinding.bind(holder.itemView)
        // Each bind resets the row to fully transparent; nothing in `convert` raises the alpha
        // again.
        holder.itemView.alpha=0f
        try {
            // The rating bar is sized to the star bitmap's own pixel height with wrapped width.
            // Any failure here, such as a null bitmap on decode, is caught and logged, and the
            // layout params stay unchanged.
            val bitmap = BitmapFactory.decodeResource(//ratingbar星星资源图片
                    holder.itemView.resources, R.mipmap.aibk_icon_star)
            val bitmap_height = bitmap.height//更改星星大小
            val params = binding.rb.layoutParams
            params.height = bitmap_height
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
            binding.rb.layoutParams = params
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The item value is ignored; a position outside the cases below binds nothing, leaving
        // whatever the reused view last showed.
        if (RzStuExt.Rz_GlobalGrade.contains("K")) {
            when (holder.layoutPosition) {
                0-> {
                    showItemVocab(binding)
                }
                1-> {
                    showItemGrammar(binding)
                }
                2-> {
                    showItemLanguage(binding)
                }
                3-> {
                    showItemExercise(binding)
                }
                4 -> {showItemStudyTime(binding)}
                5-> {
                    showItemStudySpeed(binding)
                }


            }
        }else{
            when (holder.layoutPosition) {
                0-> {
                    showItemVocab(binding)
                }
                1-> {
                    showItemLanguage(binding)
                }
                2-> {
                    showItemExercise(binding)

                }
                3 -> {showItemStudyTime(binding)}
                4-> {
                    showItemStudySpeed(binding)
                }


            }
        }
    }

    private fun showItemVocab(binding:ItemStuAnalysisBinding){
        binding.ivLabel.setImageResource(R.mipmap.aibk_icon_vocab_num)
        binding.tvName.setText("词汇量")
        binding.tvName.visibility=View.VISIBLE
        binding.tvName2nd.visibility=View.GONE
        binding.tvDescribe.visibility=View.VISIBLE
        // Sign is added only for non-negative totals, e.g. 12 gives "累计+12个", 0 gives "累计+0个", -3
        // gives "累计-3个".
        binding.tvDescribe.text=if (isCanUse) "累计"+ ((if (detailInfo.vocaTotalNum>=0) "+" else "")+ detailInfo.vocaTotalNum)+"个" else "累计+**个"
        binding.rb.visibility=View.VISIBLE
        binding.rb.rating=detailInfo.vocaStar
        binding.tvValue.visibility=View.VISIBLE
        binding.tvValue.text=if (isCanUse) detailInfo.vocaNum.toString() else "**"
        binding.tvValue.setDinBoldTtf()
        binding.tvInfo.visibility=View.GONE
        // The unit shows only with real data. The arrow becomes `INVISIBLE` rather than `GONE`, so
        // it keeps its space in the layout.
        if (isCanUse) {
            binding.tvUnit.visibility=View.VISIBLE
            binding.tvArrow.visibility=View.VISIBLE
        }else{
            binding.tvUnit.visibility=View.GONE
            binding.tvArrow.visibility=View.INVISIBLE
        }
    }

    private fun showItemGrammar(binding:ItemStuAnalysisBinding){
        binding.ivLabel.setImageResource(R.mipmap.aibk_icon_grammar_master)
        binding.tvName.setText("语法掌握率")
        binding.tvName.visibility=View.VISIBLE
        binding.tvName2nd.visibility=View.GONE
        binding.tvDescribe.visibility=View.VISIBLE
        // The rate is a fraction scaled to a whole percent, rounded half up: 0.125 becomes 12.5,
        // then 13, so the text reads "累计+13%". A value of -0.05 gives "累计-5%", and the masked form
        // reads "累计+**%".
        val value=BigDecimal(detailInfo.grammerTotalRate).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)
        binding.tvDescribe.text="累计"+ ((if (isCanUse) {
            (if (value>= BigDecimal(0)) {
                "+"
            }else{
                ""
            })+ value } else "+**").toString() +"%")
        binding.rb.visibility=View.VISIBLE
        binding.rb.rating=detailInfo.grammerStar
        binding.tvValue.visibility=View.VISIBLE
        // Same scaling as above, e.g. 0.876 becomes 87.6, then 88, giving "88%". `toPlainString`
        // keeps the number out of exponent notation.
        binding.tvValue.text=if (isCanUse) BigDecimal(detailInfo.grammerMasterRate).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toPlainString() +"%" else "**"
        binding.tvValue.setDinBoldTtf()
        binding.tvInfo.visibility=View.GONE
        binding.tvUnit.visibility=View.GONE
        if (isCanUse) {
            binding.tvArrow.visibility=View.VISIBLE
        }else{
            binding.tvArrow.visibility=View.INVISIBLE
        }
    }

    private fun showItemLanguage(binding:ItemStuAnalysisBinding){
        binding.ivLabel.setImageResource(R.mipmap.aibk_icon_language_label)
        binding.tvDescribe.visibility=View.GONE
        binding.tvName.setText("语言能力")
        binding.tvName.visibility=View.VISIBLE
        binding.tvName2nd.visibility=View.GONE
        binding.rb.visibility=View.VISIBLE
        binding.rb.rating=detailInfo.languageStar
        binding.tvValue.visibility=View.GONE
        binding.tvInfo.visibility=View.VISIBLE
        binding.tvInfo.text=if (isCanUse) {
            // Conclusion codes: 1 maps to "较差", 2 to "一般", 0 to an empty label, and any other
            // value to "较好".
            when(detailInfo.zHLanguageConclusion){
                1->{
                    "较差"
                }
                2->{
                    "一般"
                }
                0->{
                    ""
                }else->{
                    "较好"
                }
            }
        }else{
            "**"
        }
        if (isCanUse) {
            binding.tvArrow.visibility=View.VISIBLE
            // The colour is set only when usable; when masked, the text keeps whatever colour the
            // reused view last had.
            binding.tvInfo.setTextColor(Color.parseColor(if (detailInfo.zHLanguageConclusion==0) "#999999" else "#0077ff"))
        }else{
            binding.tvArrow.visibility=View.INVISIBLE
        }
        binding.tvUnit.visibility=View.GONE
    }

    private fun showItemExercise(binding:ItemStuAnalysisBinding){
        binding.ivLabel.setImageResource(R.mipmap.aibk_icon_exercise)
        binding.tvName.setText("做题正确率")
        binding.tvName.visibility=View.VISIBLE
        binding.tvName2nd.visibility=View.GONE
        binding.tvDescribe.visibility=View.GONE
        binding.rb.visibility=View.VISIBLE
        binding.rb.rating=detailInfo.exerciseTraitStar
        binding.tvValue.visibility=View.VISIBLE
        // Same fraction-to-percent rounding as the grammar row, e.g. 0.5 gives "50%".
        binding.tvValue.text=if (isCanUse) (BigDecimal(detailInfo.exerciseTraitMasterRate).multiply(BigDecimal(100))).setScale(0, RoundingMode.HALF_UP).toPlainString()+"%" else "**"
        binding.tvValue.setDinBoldTtf()
        binding.tvInfo.visibility=View.GONE
        binding.tvUnit.visibility=View.GONE
        if (isCanUse) {
            binding.tvArrow.visibility=View.VISIBLE
        }else{
            binding.tvArrow.visibility=View.INVISIBLE
        }
    }

    private fun showItemStudyTime(binding:ItemStuAnalysisBinding){
        binding.ivLabel.setImageResource(R.mipmap.aibk_icon_time)
        binding.tvName2nd.setText("学习时长")
        binding.tvName2nd.visibility=View.VISIBLE
        binding.tvName.visibility=View.GONE
        binding.tvDescribe.visibility=View.GONE
        binding.rb.visibility=View.GONE
        binding.tvValue.visibility=View.VISIBLE
        // Hours are kept to two decimals with half-up rounding, e.g. 1.5 gives "1.50h" and 2.456
        // gives "2.46h".
        binding.tvValue.text=if (isCanUse) BigDecimal(detailInfo.studyTime).setScale(2, RoundingMode.HALF_UP).toString()+"h" else "**"
        binding.tvValue.setDinBoldTtf()
        binding.tvInfo.visibility=View.GONE
        binding.tvUnit.visibility=View.GONE
        if (isCanUse) {
            binding.tvArrow.visibility=View.VISIBLE
        }else{
            binding.tvArrow.visibility=View.INVISIBLE
        }
    }

    private fun showItemStudySpeed(binding:ItemStuAnalysisBinding){
        binding.ivLabel.setImageResource(R.mipmap.aibk_icon_klg_speed)
        // Code 0 (no conclusion) uses the second name view and hides the stars; any other code
        // uses the first name view with the rating bar shown.
        if (detailInfo.studySpeedConclusion==0) {
            binding.tvName.visibility=View.GONE
            binding.tvName2nd.setText("知识掌握速度")
            binding.tvName2nd.visibility=View.VISIBLE
        }else{
            binding.tvName.visibility=View.VISIBLE
            binding.tvName.setText("知识掌握速度")
            binding.tvName2nd.visibility=View.GONE
        }
        binding.tvDescribe.visibility=View.GONE
        binding.rb.visibility=if (detailInfo.studySpeedConclusion==0) View.GONE else View.VISIBLE
        binding.rb.rating=detailInfo.studySpeedStar
        binding.tvValue.visibility=View.GONE
        binding.tvInfo.visibility=View.VISIBLE
        binding.tvInfo.text=if (isCanUse) {
            when(detailInfo.studySpeedConclusion){
                0->{
                    "暂无结论"
                }
                1->{
                    "较慢"
                }
                2->{
                    "一般"
                }
                else->{//包括3
                    "较快"
                }
            }
        }else{
            "**"
        }
        // Unlike the language row, the colour is applied even when the value is masked, so "**"
        // turns grey for code 0 and blue otherwise.
        binding.tvInfo.setTextColor(Color.parseColor(if (detailInfo.studySpeedConclusion==0) "#999999" else "#0077ff"))

        binding.tvUnit.visibility=View.GONE
        if (isCanUse) {
            // Even with usable data, no arrow is shown when there is no conclusion (code 0).
            binding.tvArrow.visibility=if (detailInfo.studySpeedConclusion==0) View.INVISIBLE else View.VISIBLE
        }else{
            binding.tvArrow.visibility=View.INVISIBLE
        }

    }

    /**
     * On the first load each row waits 3000 ms plus 80 ms per index, e.g. index 2 starts after
     * 3160 ms. Otherwise rows start at once, and an index at or past `itemCount` keeps the
     * animator's existing delay.
     */
    override fun startAnim(anim: Animator, index: Int) {
        if (index<itemCount ) {
            if (isFirstLoadView) {
                anim.startDelay = 3000+index * 80L

            }else{
                anim.startDelay = 0
            }
        }
        super.startAnim(anim, index)
    }
}
