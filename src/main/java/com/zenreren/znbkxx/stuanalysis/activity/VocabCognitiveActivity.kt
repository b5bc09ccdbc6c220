/*
 * Shows a student's vocabulary diagnosis. Each onStart requests it through DiagnosisViewModel, and
 * the observer hands the result to initData, which fills every view in one pass. initData maps the
 * conclusion code to an icon, derives the tick labels from the total word count, and drives the
 * two stacked progress bars from the mastered count and the weekly change. It also animates the
 * score rate, rank, change rate and the excellent-student marker. All clicks go through the single
 * onClick. The companion start writes its two ids into UserInfoBean before launching, and the
 * screen reads no intent extras.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.hjq.toast.Toaster
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.networkRequest.entity.StuVocabularyInfo
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.DoubleUtil
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityVocabCognitiveBinding
import com.zenreren.znbkxx.stuanalysis.dialog.DialogDiagnosisHint
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

class VocabCognitiveActivity :
    BaseVBActivity<DiagnosisViewModel, ActivityVocabCognitiveBinding>(ActivityVocabCognitiveBinding::inflate),
    View.OnClickListener {

    override fun providerVMClass(): Class<DiagnosisViewModel>? {
        return DiagnosisViewModel::class.java
    }

    override fun initView() {
        binding.apply {
            tvGrasp.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            tvScoreRate.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            tvPercent.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")

            ivBack.setOnClickListener(this@VocabCognitiveActivity)
            ivHint.setOnClickListener(this@VocabCognitiveActivity)
            tvStudyPlan.setOnClickListener(this@VocabCognitiveActivity)
        }
    }

    override fun onStart() {
        super.onStart()
        startLoad("正在获取词汇认知...")
        viewModel.getStuVocabulary()
    }

    override fun startObserve() {
        viewModel.vocabularyInfo.observe(this) {
            stopLoad()
            // The !! throws if the LiveData posts null.
            initData(it!!)
        }
        viewModel.errorMsg.observe(this) {
            stopLoad()
            Toaster.show(it)
        }
    }

    private fun initData(data: StuVocabularyInfo) {
        binding.apply {
            ivLogo.setImageResource(
                when (data.conclusion) {
                    0 -> R.mipmap.icon_no_conclusion
                    1 -> R.mipmap.aibk_icon_weak
                    2 -> R.mipmap.icon_comon
                    else -> R.mipmap.aibk_icon_prefer
                }
            )
            tvName.text = "整体词汇情况"
            tvTotal.text = "(总共${data.vocabularyTotalCount}个)"
            // Counts the shown number up from 0 to masteredCount over one second.
            val masteredAnimator = ValueAnimator.ofInt(0, data.masteredCount)
            masteredAnimator.duration = 1000
            masteredAnimator.addUpdateListener {
                tvGrasp.text = (it.animatedValue as Int).toString()
            }
            masteredAnimator.start()
            // A quarter of the total, rounded half up. Dividing an integer by 4 always terminates,
            // so divide needs no MathContext; e.g. a total of 10 gives 2.5, shown as 3.
            tvNum1.text =
                BigDecimal(data.vocabularyTotalCount).divide(BigDecimal(4)).setScale(0, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()
            tvNum2.text =
                BigDecimal(data.vocabularyTotalCount).divide(BigDecimal(2)).setScale(0, BigDecimal.ROUND_HALF_UP)
                    .toPlainString()
            // Three quarters of the total: a total of 10 gives 7.5, shown as 8.
            tvNum3.text =
                BigDecimal(data.vocabularyTotalCount * 3)
                    .divide(BigDecimal(4))
                    .setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString()
            tvNum4.text = data.vocabularyTotalCount.toString()
            val totalVocabularyCount = data.vocabularyTotalCount
            val masteredCount = data.masteredCount
            val vocalChangeCount = data.vocalChangeCount
            var progress1 = masteredCount
            // The weekly change is added back to the mastered count only when it is zero or
            // negative; a positive change leaves progress1 at masteredCount.
            if (vocalChangeCount > 0)
            else
                progress1 += abs(vocalChangeCount)
            // vocab1 is the end of the upper bar as a share of the total, and vocab2 is that end
            // minus the change share. With total 100, mastered 40 and change -10: progress1 is 50,
            // vocab1 0.5 and vocab2 0.4. With change +10: progress1 is 40, vocab1 0.4 and vocab2
            // 0.3.
            val vocab1 = DoubleUtil.div(progress1.toDouble(), totalVocabularyCount.toDouble(), 2).toFloat()
            val vocab2 = vocab1 - DoubleUtil.div(abs(vocalChangeCount).toDouble(), totalVocabularyCount.toDouble(), 2).toFloat()
            // A rise shows the upper bar in green and a drop shows it in red. No change hides the
            // bar but keeps its space, since it is set to INVISIBLE.
            if (vocalChangeCount > 0) {
                binding.pbUp.visibility = View.VISIBLE
                binding.pbUp.setGreenProgressWithAnim(
                    vocab1,
                    abs(vocalChangeCount)
                )
                binding.pbDown.setProgressWithAnim(vocab2)
            } else if (vocalChangeCount == 0) {
                binding.pbUp.visibility = View.INVISIBLE
                binding.pbDown.setProgressWithAnim(vocab2)
            } else {
                binding.pbUp.visibility = View.VISIBLE
                binding.pbUp.setRedProgressWithAnim(
                    vocab1,
                    abs(vocalChangeCount)
                )
                binding.pbDown.setProgressWithAnim(
                    vocab2
                )
            }
            // The percentage text rounds half up, so a rate of 0.567 shows 57.
            val scoreRateAnimator = ValueAnimator.ofInt(0, data.vocabularyScoreRate.multiply(BigDecimal(100))
                .setScale(0, RoundingMode.HALF_UP).toInt())
            scoreRateAnimator.duration = 1000
            scoreRateAnimator.addUpdateListener {
                tvScoreRate.text = (it.animatedValue as Int).toString()
            }
            scoreRateAnimator.start()

            // toInt drops the fraction, so the same 0.567 fills the bar to 56.
            val progressAnimator = ValueAnimator.ofInt(0, data.vocabularyScoreRate.multiply(BigDecimal(100)).toInt())
            progressAnimator.duration = 1000
            progressAnimator.addUpdateListener {
                pbScoreRate.progress = it.animatedValue as Int
            }
            progressAnimator.start()

            val sp = SpannableString("第${data.rankIndex}名")
            // The span covers only the digits: for rank 12 the text is 第12名, and indices 1 to 3
            // get 24dp.
            sp.setSpan(
                AbsoluteSizeSpan(24, true),
                1,
                data.rankIndex.toString().length + 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            tvRank.text = sp
            binding.tvRank.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")

            // Zero counts as growth and shows the up arrow.
            if (data.vocalChangeRate.toFloat() >= 0) {
                tvArrow.text = "↑"
                imageView46.setImageResource(R.mipmap.aibk_icon_vocab_green)
            } else {
                tvArrow.text = "↓"
                imageView46.setImageResource(R.mipmap.aibk_icon_vocab_red)
            }
            // The sign is dropped because the arrow carries it: -0.125 becomes -12.5, rounds to
            // -13 and shows as 13%.
            tvLastWeek.text = data.vocalChangeRate.multiply(BigDecimal(100)).setScale(
                0,
                RoundingMode.HALF_UP
            ).abs().stripTrailingZeros().toPlainString() + "%"
            tvLastWeek.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")

            // A rate of 0 or -1 hides the excellent-student group. compareTo ignores scale, so
            // 0.00 also matches.
            if (data.excellentStuVocalScoreRate.compareTo(BigDecimal.ZERO) != 0
                && data.excellentStuVocalScoreRate.compareTo(BigDecimal(-1)) != 0
            ) {
                group8.visibility = View.VISIBLE
                tvExcellentScoreRate.text = data.excellentStuVocalScoreRate.multiply(
                    BigDecimal(100)
                ).setScale(0, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "%"
                tvExcellentScoreRate.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")

                // 优秀学生得分率标识动画
                Handler().postDelayed({
                    val params1 = binding.vTag.layoutParams as ConstraintLayout.LayoutParams
                    val params2 = binding.vExcellent.layoutParams as ConstraintLayout.LayoutParams
                    // Marker offset in pixels: a rate of 0.8 on a 1000px bar gives 800.
                    val marginStart1 = (data.excellentStuVocalScoreRate.toFloat()  * binding.pbScoreRate.width).toInt()
                    // The label is placed 65dp left of the marker. It is pinned to 0 near the
                    // start, and to the width minus 130dp when it would run past the end. Taking
                    // 65dp as 195px on a 1000px bar: a marker at 500 gives 305, at 100 gives 0,
                    // and at 900 gives 610.
                    val marginStart2 = if (marginStart1 + DensityUtils.dp2px(65F) < binding.pbScoreRate.width) {
                        if (marginStart1 < DensityUtils.dp2px(65F)) {
                            0
                        } else {
                            marginStart1 - DensityUtils.dp2px(65F)
                        }
                    } else {
                        binding.pbScoreRate.width - DensityUtils.dp2px(130F)
                    }
                    val animator1 = ValueAnimator.ofInt(0, marginStart1)
                    animator1.duration = 1000
                    animator1.addUpdateListener {
                        params1.marginStart = it.animatedValue as Int
                        // Reassigning layoutParams is what makes the changed margin take effect on
                        // each frame.
                        binding.vTag.layoutParams = params1
                    }
                    animator1.start()

                    val animator2 = ValueAnimator.ofInt(0, marginStart2)
                    animator2.duration = 1000
                    animator2.addUpdateListener {
                        params2.marginStart = it.animatedValue as Int
                        binding.vExcellent.layoutParams = params2
                    }
                    animator2.start()
                }, 1000)
            } else {
                group8.visibility = View.GONE
            }

            // The three rates are scaled by 100 before they are drawn, so 0.45 becomes 45.
            cpbScoreRateA.setValue(data.firstScoreRate * 100F)
            cpbScoreRateB.setValue(data.secondScoreRate * 100F)
            cpbScoreRateC.setValue(data.thirdScoreRate * 100F)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.iv_hint -> {
                // Shows the hint dialog for the current user's study level.
                DialogDiagnosisHint(CurrentUser.StudyLevel, 2).show(supportFragmentManager, "")
            }

            R.id.tv_study_plan -> {
                startActivity(
                    Intent(this, StudyPlanActivity::class.java)
                        .putExtra("type", 0)
                )
            }

            else -> {}
        }
    }

    companion object {
        //courseClassId班级年级id, examType考试类型
        fun start(context: Context, courseClassId: String, examType: String) {
            // The ids are passed through UserInfoBean fields rather than the intent.
            UserInfoBean.RzGradeID = courseClassId
            UserInfoBean.RzTargetID = examType
            context.startActivity(Intent(context, VocabCognitiveActivity::class.java))
        }
    }

}
