/*
 * Shows a student's cognitive diagnosis screen: a predicted score, index and rank figures, usage
 * counts, a radar chart of star ratings and a tappable list of detail rows, with most figures
 * hidden as "**" unless access is granted. initView wires the clicks, fills the grade and target
 * labels and inflates the loading and VIP overlays. onResume, while the fragment counts as shown,
 * syncs the global grade and target IDs and calls initOverView, which asks DiagnosisViewModel for
 * data. The observer in startObserve then sets isShowData, may show a VIP overlay, fills the
 * views, runs the entrance animations and hides the loading overlay, which ends first-load mode.
 * The grade or target dialog replies through an EventBus ChangeGradeBean that onSwitchExamLevel
 * turns into a new request.
 */
package com.zenreren.znbkxx.stuanalysis.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.BaseAnimation
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.memberVip.VipManager
import com.example.memberVip.helper.DataHelper
import com.hjq.toast.Toaster
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBFragment
import com.zenreren.znbkk.base.helper.BaseDataHelper
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.utils.setCoolBlackTtf
import com.zenreren.znbkk.base.utils.setDinBoldTtf
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.activity.ExerciseTraitActivity
import com.zenreren.znbkxx.stuanalysis.activity.GrammarCognitiveActivity
import com.zenreren.znbkxx.stuanalysis.activity.HistoryScoreTrailActivity
import com.zenreren.znbkxx.stuanalysis.activity.LanguageAbilityActivity
import com.zenreren.znbkxx.stuanalysis.activity.StudySpeedActivity
import com.zenreren.znbkxx.stuanalysis.activity.StudyTimeActivity
import com.zenreren.znbkxx.stuanalysis.activity.VocabCognitiveActivity
import com.zenreren.znbkxx.stuanalysis.adapter.DiagnosisDetailAdapter
import com.zenreren.znbkxx.stuanalysis.bean.ChangeGradeBean
import com.zenreren.znbkxx.stuanalysis.bean.DetailInfo
import com.zenreren.znbkxx.stuanalysis.bean.RzStuExt
import com.zenreren.znbkxx.stuanalysis.bean.RzzdOverviewInfo
import com.zenreren.znbkxx.stuanalysis.databinding.FmtStuAnalysisBinding
import com.zenreren.znbkxx.stuanalysis.databinding.LayoutCallbackAboutLoadingDialogBinding
import com.zenreren.znbkxx.stuanalysis.databinding.LayoutCallbackAboutVipDialogBinding
import com.zenreren.znbkxx.stuanalysis.dialog.DialogHelper
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

/**
 * Handles header clicks itself and receives item clicks from the detail list adapter.
 */
class StudyDiagnosisFragment() : BaseVBFragment<DiagnosisViewModel, FmtStuAnalysisBinding>(
	FmtStuAnalysisBinding::inflate
), View.OnClickListener,
	OnItemClickListener {
	/**
	 * Stores both values in the arguments bundle rather than in fields, so the getters below can
	 * read them again after the no-argument constructor re-creates the fragment.
	 */
	constructor(currentGradeBean: ChangeGradeBean, changeGradeBeans: MutableList<ChangeGradeBean>) : this() {
		arguments = bundleOf("grade" to currentGradeBean, "grades" to changeGradeBeans)
	}
	/**
	 * Each access reads the bundle again, so requireArguments throws if the fragment was built
	 * without the secondary constructor.
	 */
	private val currentGradeBean: ChangeGradeBean get() = requireArguments().getSerializable("grade") as ChangeGradeBean
	private val changeGradeBeans: MutableList<ChangeGradeBean> get() = requireArguments().getSerializable("grades") as MutableList<ChangeGradeBean>
	/**
	 * Set from every response: true when experienceCount is below 6. It unmasks figures for
	 * non-members and also makes isMember return true for a matching product.
	 */
	var isShowData = false
	private lateinit var adapter: DiagnosisDetailAdapter
	/**
	 * Holds the detail-row indices passed to the adapter and is fixed at construction: six rows
	 * when the global grade contains "K", five otherwise. This matches the positions handled in
	 * onItemClick.
	 */
	private val list: MutableList<Int> = if (RzStuExt.Rz_GlobalGrade.contains("K")) {
		mutableListOf(0, 1, 2, 3, 4, 5)
	} else {
		mutableListOf(0, 1, 2, 3, 4)
	}
	override fun providerVMClass(): Class<DiagnosisViewModel> =
		DiagnosisViewModel::class.java

	override fun initView() {
		EventBus.getDefault().register(this)
		binding.ivBack.setOnClickListener(this)

		// The grade and target switches appear only when UserType is not 1 and the grade has no
		// "K". Only in that branch do the four switch views get click listeners.
		if (CurrentUser.UserType == 1) {
			binding.groupStuClassInfo.visibility = View.GONE
		} else if (RzStuExt.Rz_GlobalGrade.contains("K")) {
			binding.groupStuClassInfo.visibility = View.GONE
		} else {
			binding.groupStuClassInfo.visibility = View.VISIBLE
			binding.ivTarget.setOnClickListener(this)
			binding.ivGrade.setOnClickListener(this)
			binding.tvTarget.setOnClickListener(this)
			binding.tvGrade.setOnClickListener(this)
		}
		binding.tvTitle.text = if (CurrentUser.UserType == 1) {
			RzStuExt.Rz_StuName + "的认知诊断"
		} else "认知诊断"
		binding.tvTitle.setCoolBlackTtf()
		binding.ivRank.setOnClickListener(this)
		// initDialog must run before any startLoadingDialog call, because the overlay fields are
		// lateinit. onResume reaches startLoadingDialog through initOverView.
		initChange()
		initDialog()
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.iv_back -> requireActivity().finish()
			R.id.iv_rank -> {
				// Without access, the score-history page is blocked with a toast.
				if (!isShowData && !isMember()) {
					Toaster.show("您还未开通会员")
					return
				}
				startActivity(
					Intent(
						requireContext(),
						HistoryScoreTrailActivity::class.java
					).putExtra("zsdArea", UserInfoBean.ZsdArea)
				)
			}

			R.id.iv_target, R.id.tv_target -> {
				//切换考试目标
				showChangeDialog(false)
			}

			R.id.iv_grade, R.id.tv_grade -> {
				//切换年级
				showChangeDialog(true)
			}
		}

	}

	/**
	 * The isChangeGrade flag on currentGradeBean tells onSwitchExamLevel whether the reply event
	 * changes the grade or the exam target. The grade branch also sets the flag on every grade
	 * bean shown in the dialog.
	 */
	private fun showChangeDialog(isGrade: Boolean) {
		if (isGrade) {
			changeGradeBeans.forEach {
				it.isChangeGrade = true
			}
			currentGradeBean.isChangeGrade = true

			DialogHelper.showBottomDialog(
				requireContext(),
				currentGradeBean,
				changeGradeBeans
			)
		} else {
			currentGradeBean.isChangeGrade = false
			// Builds the nine target options again on each call, in this display order, each with
			// its targetID and productType. The local list shadows the fragment's row list.
			val list = arrayListOf<ChangeGradeBean>()

			val target3 = ChangeGradeBean().apply {
				this.target = "高职英语B级"
				this.targetID = "D"
				this.isChangeGrade = false
				productType = 2
			}

			val target5 = ChangeGradeBean().apply {
				this.target = "高职英语A级"
				this.targetID = "E"
				this.isChangeGrade = false
				productType = 1
			}

			val target10 = ChangeGradeBean().apply {
				this.target = "专升本"
				this.targetID = "S"
				this.isChangeGrade = false
				productType = 11
			}

			val target6 = ChangeGradeBean().apply {
				this.target = "大学英语四级"
				this.targetID = "F"
				this.isChangeGrade = false
				productType = 3
			}
			val target7 = ChangeGradeBean().apply {
				this.target = "大学英语六级"
				this.targetID = "G"
				this.isChangeGrade = false
				productType = 5
			}
			val target8 = ChangeGradeBean().apply {
				this.target = "英语专业四级"
				this.targetID = "H"
				this.isChangeGrade = false
				productType = 4
			}
			val target9 = ChangeGradeBean().apply {
				this.target = "英语专业八级"
				this.targetID = "I"
				this.isChangeGrade = false
				productType = 6
			}
			val target = ChangeGradeBean().apply {
				this.target = "考研英语一"
				this.targetID = "J"
				this.isChangeGrade = false
				productType = 7
			}
			val target2 = ChangeGradeBean().apply {
				this.target = "考研英语二"
				this.targetID = "M"
				this.isChangeGrade = false
				productType = 8
			}
			list.add(target3)
			list.add(target5)
			list.add(target10)
			list.add(target6)
			list.add(target7)
			list.add(target8)
			list.add(target9)
			list.add(target)
			list.add(target2)

			DialogHelper.showBottomDialog(
				requireContext(),
				currentGradeBean,
				list
			)

		}
	}

	/**
	 * Maps targetID to its label. An unknown or empty ID leaves the target label blank.
	 */
	private fun initChange() {
		binding.tvGrade.text = currentGradeBean.grade
		binding.tvTarget.text = when (currentGradeBean.targetID) {
			"D" -> "高职英语B级"
			"E" -> "高职英语A级"
			"S" -> "专升本"
			"F" -> "大学英语四级"
			"G" -> "大学英语六级"
			"H" -> "英语专业四级"
			"I" -> "英语专业八级"
			"J" -> "考研英语一"
			"M" -> "考研英语二"
			else -> ""
		}
	}

	/**
	 * Runs on the main thread for each ChangeGradeBean posted on the bus. It only compares the
	 * field selected by isChangeGrade, and an equal ID does nothing. For example, target "F"
	 * receiving "G" sets targetID to G, shows 大学英语六级 and requests the overview for the current
	 * grade with "G".
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onSwitchExamLevel(eventBean: ChangeGradeBean) {
		if (currentGradeBean.isChangeGrade) {
			if (!TextUtils.equals(currentGradeBean.gradeID, eventBean.gradeID)) {
				currentGradeBean.gradeID = eventBean.gradeID
				currentGradeBean.grade = eventBean.grade
				// Class beans carry no product; the product stays the current target's.
				currentGradeBean.productType = DataHelper.getProductType(currentGradeBean.targetID)
				UserInfoBean.RzTargetID = currentGradeBean.targetID
				UserInfoBean.RzGradeID = currentGradeBean.gradeID
				initChange()
				initOverView(currentGradeBean.gradeID, currentGradeBean.targetID)
			}
		} else {
			if (!TextUtils.equals(currentGradeBean.targetID, eventBean.targetID)) {
				currentGradeBean.targetID = eventBean.targetID
				currentGradeBean.target = eventBean.target
				// Only a target change updates cognitiveExamTypeID, which expirationTime reads
				// through getExamType.
				BaseDataHelper.cognitiveExamTypeID = currentGradeBean.targetID
				currentGradeBean.productType = eventBean.productType
				UserInfoBean.RzTargetID = currentGradeBean.targetID
				UserInfoBean.RzGradeID = currentGradeBean.gradeID
				initChange()
				initOverView(currentGradeBean.gradeID, currentGradeBean.targetID)
			}
		}
	}

	//是否是第一次加载界面
	private var isFirstLoadView = true
	override fun startObserve() {
		// isShowData is assigned first because isMember and every masked field read it. For
		// example, experienceCount 5 unmasks everything, while 6 leaves masking to membership.
		// stopLoadingDialog runs last, so initAnimation still sees first-load mode.
		viewModel.diagnosisInfo.observe(this) {
			isShowData = it.stuSummaryAnalysisInfo.experienceCount < 6
			//判断是否是会员
			if (!isMember()) {
				if (expirationTime().isEmpty()) {
					//未开通会员
					showFreeVipOverDueDialog()
				} else {
					//会员过期
					showVipOverDueDialog()
				}
			}
			initDiagnosis(it)
			initAnimation(it)
			initRadarChart(it.detailInfo)
			stopLoadingDialog()
		}

	}

	//当前界面是否处于显示状态
	var isCurrentViewShow = true
	/**
	 * Only the first load shows the loading overlay. Later grade or target switches reload without
	 * it. Outside "K" grades, the message names the exam target.
	 */
	private fun initOverView(courseClassId: String, examType: String) {
		if (isFirstLoadView) {
			if (RzStuExt.Rz_GlobalGrade.contains("K")) {
				startLoadingDialog("正在获取认知诊断信息...")
			} else {
				startLoadingDialog("正在获取(${DataHelper.getTargetName(examType)})认知诊断信息...")
			}
		}
		viewModel.getStuRzzdOverview(courseClassId, examType)
	}

	/**
	 * On the first load each animator runs for 750 ms. Later loads use 0 ms, so views jump
	 * straight to their end state. Children of the cl layout are matched by ID, and unlisted
	 * children are left alone.
	 */
	private fun initAnimation(data: RzzdOverviewInfo) {
		val duration = if (isFirstLoadView) 750L else 0L
		for (child in binding.cl.children) {
			when (child.id) {
				// These score-card views flip in around the X axis from 90 degrees while fading
				// in.
				R.id.cb, R.id.iv_round_bg, R.id.tv_score, R.id.iv_up_score,
				R.id.tv_score_change, R.id.textView9, R.id.tv_full_score -> {
					val rotationXAnim =
						ObjectAnimator.ofFloat(child, "rotationX", 90f, 0f)
					rotationXAnim.duration = duration
					rotationXAnim.interpolator = AccelerateInterpolator()
					rotationXAnim.start()

					val alphaAnim =
						ObjectAnimator.ofFloat(child, "alpha", 0f, 1f)
					alphaAnim.duration = duration
					alphaAnim.interpolator = AccelerateInterpolator()
					//动画结束后恢复分数文字的显示
					alphaAnim.addListener(object : Animator.AnimatorListener {
						override fun onAnimationStart(animation: Animator) {}

						override fun onAnimationEnd(animation: Animator) {
							if (child.id == R.id.tv_score) {
								(child as TextView).text =
									if (isShowData || isMember()) data.indexAndScoreInfo.personScore.toString() else "**"
							} else if (child.id == R.id.tv_score_change) {
								(child as TextView).text =
									if (isShowData || isMember()) abs(data.indexAndScoreInfo.scoreChange).toString() else "**"
							}
						}

						override fun onAnimationCancel(animation: Animator) {}

						override fun onAnimationRepeat(animation: Animator) {}
					})
					alphaAnim.start()


					// The int animator has no target view. Only its update listener writes the
					// text, masked as well. For example, personScore 120 counts from 0 to 120 over
					// 750 ms after a 750 ms delay on the first load.
					if (child.id == R.id.tv_score || child.id == R.id.tv_score_change) {
						val numAnim =
							ObjectAnimator.ofInt(
								0,
								if (child.id == R.id.tv_score) {
									data.indexAndScoreInfo.personScore
								} else {
									abs(data.indexAndScoreInfo.scoreChange)
								}
							)
						numAnim.startDelay = if (isFirstLoadView) 750L else 0
						numAnim.duration = duration
						numAnim.addUpdateListener {
							(child as TextView).text =
								if (isShowData || isMember()) it.animatedValue.toString() else "**"
						}
						numAnim.start()
					}


				}

				// These summary views slide up 400 px and fade in, staggered by row. The radar
				// chart rc is also in this group but scales instead of sliding.
				R.id.imageView48, R.id.tv_cognitive_score, R.id.iv_index_change,
				R.id.tv_index_change, R.id.textView18, R.id.imageView56,
				R.id.tv_rank, R.id.textView19, R.id.imageView59, R.id.tv_day, R.id.textView89,
				R.id.textView83, R.id.imageView60, R.id.tv_answered,
				R.id.textView114, R.id.textView84, R.id.imageView61,
				R.id.tv_klg_num, R.id.textView5, R.id.textView115,
				R.id.imageView62, R.id.tv_words_num, R.id.textView120,
				R.id.textView119,R.id.imageView63,R.id.tv_wrong_num,R.id.textView6,R.id.textView7,R.id.view_hint,R.id.textView117,
				R.id.rc,R.id.view_hint2,R.id.textView118-> {

					// rc is left out of the slide because it gets the scale animation below.
					if (child.id != R.id.rc) {
						val animation2 =
							ObjectAnimator.ofFloat(child, "translationY", 400f, 0f)
						animation2.duration = duration
						animation2.startDelay = if (isFirstLoadView) {
							when (child.id) {
								R.id.imageView48, R.id.tv_cognitive_score, R.id.iv_index_change,
								R.id.tv_index_change, R.id.textView18,
								R.id.imageView56, R.id.tv_rank, R.id.textView19 -> {
									750L
								}

								R.id.imageView59, R.id.tv_day, R.id.textView89, R.id.textView83 -> {
									850L
								}

								R.id.imageView60, R.id.tv_answered,
								R.id.textView114, R.id.textView84,
								-> {
									950L
								}

								R.id.imageView61, R.id.tv_klg_num, R.id.textView5
									, R.id.textView115,
								-> {
									1050L
								}

								R.id.imageView62, R.id.tv_words_num, R.id.textView120,
								R.id.textView119,
								-> {
									1150L
								}

								else -> {
									// The remaining sliding views, from imageView63 down to
									// textView118, all start at 1250 ms.
									1250L
								}
							}
						} else 0
						animation2.interpolator = AccelerateInterpolator()
						animation2.start()
					}

					val alphaAnim =
						ObjectAnimator.ofFloat(child, "alpha", 0f, 1f)
					alphaAnim.duration = duration

					// The fade delays repeat the slide delays and add two more steps: view_hint2
					// and textView118 at 1350 ms, and rc, the only view reaching else, at 2500 ms.
					alphaAnim.startDelay = if (isFirstLoadView) {
						when (child.id) {
							R.id.imageView48, R.id.tv_cognitive_score, R.id.iv_index_change,
							R.id.tv_index_change, R.id.textView18,
							R.id.imageView56, R.id.tv_rank, R.id.textView19 -> {
								750L
							}

							R.id.imageView59, R.id.tv_day, R.id.textView89, R.id.textView83 -> {
								850L
							}

							R.id.imageView60, R.id.tv_answered,
							R.id.textView114, R.id.textView84,
							-> {
								950L
							}

							R.id.imageView61, R.id.tv_klg_num, R.id.textView5
								, R.id.textView115,
							-> {
								1050L
							}

							R.id.imageView62, R.id.tv_words_num, R.id.textView120,
							R.id.textView119,
							-> {
								1150L
							}

							R.id.imageView63,R.id.tv_wrong_num,R.id.textView6,R.id.textView7,R.id.view_hint,R.id.textView117 -> {
								1250L
							}
							R.id.view_hint2,R.id.textView118 -> {
								1350L
							}

							else -> {
								2500L
							}
						}
					} else 0
					alphaAnim.interpolator = AccelerateInterpolator()
					alphaAnim.start()
					// The radar chart grows from zero on both axes at 2500 ms, together with its
					// fade.
					if(child.id==R.id.rc){
						val s =
							ObjectAnimator.ofFloat(child, "scaleX", 0f, 1f)
						s.duration = duration
						s.startDelay =if(isFirstLoadView) 2500L else 0
						s.interpolator = AccelerateInterpolator()
						s.start()
						val y =
							ObjectAnimator.ofFloat(child, "scaleY", 0f, 1f)
						y.duration = duration
						y.startDelay = if( isFirstLoadView) 2500L else 0
						y.interpolator = AccelerateInterpolator()
						y.start()
					}
					// First load only: after 2000 ms, nsv scrolls from the top by one viewport
					// height, bringing the lower rows into view.
					if (isFirstLoadView) {
						val translationY = ObjectAnimator.ofInt(binding.nsv, "scrollY", 0, binding.nsv.height)
						translationY.duration = duration
						translationY.startDelay = 2000L
						translationY.interpolator = AccelerateInterpolator()
						translationY.start()
					}
				}
			}
		}
	}

	/**
	 * The radar axes follow the detail rows. "K" grades get five stars including grammar, and
	 * other grades get four.
	 */
	private fun initRadarChart(detailInfo: DetailInfo) {
		val starList = if (RzStuExt.Rz_GlobalGrade.contains("K")) {
			listOf(
				detailInfo.vocaStar,
				detailInfo.grammerStar,
				detailInfo.languageStar,
				detailInfo.exerciseTraitStar,
				detailInfo.studySpeedStar
			)
		} else {
			listOf(
				detailInfo.vocaStar,
				detailInfo.languageStar,
				detailInfo.exerciseTraitStar,
				detailInfo.studySpeedStar
			)
		}
		binding.rc.setData(starList)

	}

	/**
	 * Fills every figure. Access-gated ones become "**", and rank shows classRank/gradeRank.
	 * tvScore and tvScoreChange are written unmasked here, and initAnimation, called next,
	 * rewrites them.
	 */
	private fun initDiagnosis(overViewInfo: RzzdOverviewInfo) {
		binding.textView9.text = if (CurrentUser.StudyLevel == "B") {
			"预估成绩"
		} else {
			"预估成绩"
		}
		binding.tvScore.text = overViewInfo.indexAndScoreInfo.personScore.toString()
		binding.tvScore.setDinBoldTtf()
		// Zero counts as a rise. For example, scoreChange -3 gives the down icon, red text and
		// "3".
		if (overViewInfo.indexAndScoreInfo.scoreChange >= 0) {
			binding.ivUpScore.setImageResource(R.mipmap.aibk_icon_up_score)
			binding.tvScoreChange.setTextColor(Color.parseColor("#00c03f"))
		} else {
			binding.ivUpScore.setImageResource(R.mipmap.aibk_icon_down_score)
			binding.tvScoreChange.setTextColor(Color.parseColor("#ee4a4a"))
		}
		binding.tvScoreChange.text =
			abs(overViewInfo.indexAndScoreInfo.scoreChange).toString()
		binding.tvScoreChange.setDinBoldTtf()
		binding.tvFullScore.text =
			"满分 ${overViewInfo.indexAndScoreInfo.fullScore}分"
		binding.tvCognitiveScore.text =
			if (isShowData || isMember()) overViewInfo.indexAndScoreInfo.personIndex.toString() else "**"
		binding.tvCognitiveScore.setDinBoldTtf()
		if (overViewInfo.indexAndScoreInfo.indexChange >= 0) {
			binding.ivIndexChange.setImageResource(R.mipmap.aibk_icon_up_white)
		} else {
			binding.ivIndexChange.setImageResource(R.mipmap.aibk_icon_down_white)
		}
		binding.tvIndexChange.text =
			if (isShowData || isMember()) abs(
				overViewInfo.indexAndScoreInfo.indexChange
			).toString() else "**"
		binding.tvIndexChange.setDinBoldTtf()
		binding.tvRank.text =
			if (isShowData || isMember()) "${overViewInfo.indexAndScoreInfo.classRank}/${overViewInfo.indexAndScoreInfo.gradeRank}" else "**/**"
		binding.tvRank.setDinBoldTtf()
		binding.tvDay.text =
			if (isShowData || isMember()) overViewInfo.stuSummaryAnalysisInfo.usingDays.toString() else "**"
		binding.tvDay.setDinBoldTtf()
		binding.tvAnswered.text =
			if (isShowData || isMember()) overViewInfo.stuSummaryAnalysisInfo.paperCount.toString() else "**"
		binding.tvAnswered.setDinBoldTtf()
		binding.tvKlgNum.text =
			if (isShowData || isMember()) overViewInfo.stuSummaryAnalysisInfo.zsdCount.toString() else "**"
		binding.tvKlgNum.setDinBoldTtf()
		binding.tvWrongNum.text =
			if (isShowData || isMember()) overViewInfo.stuSummaryAnalysisInfo.consolidateQuesCount.toString() else "**"
		binding.tvWrongNum.setDinBoldTtf()
		binding.tvWordsNum.text =
			if (isShowData || isMember()) overViewInfo.stuSummaryAnalysisInfo.trainNewWords.toString() else "**"
		binding.tvWordsNum.setDinBoldTtf()
		// A new adapter is built for each response, carrying the current access flag and
		// first-load state.
		adapter =
			DiagnosisDetailAdapter(
				isShowData || isMember(),
				list,
				overViewInfo.detailInfo,
				isFirstLoadView
			)

		// On the first load, rows slide up and fade in. On later loads the animators hold alpha at
		// 1, so rows appear with no visible motion.
		if (isFirstLoadView) {
			adapter.adapterAnimation = (object : BaseAnimation {
				override fun animators(view: View): Array<Animator> = arrayOf(
					ObjectAnimator.ofFloat(view, "translationY", 400f, 0f),
					ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
				)
			})
		} else {
			adapter.adapterAnimation = (object : BaseAnimation {
				override fun animators(view: View): Array<Animator> = arrayOf(
					ObjectAnimator.ofFloat(view, "alpha", 1f, 1f),
					ObjectAnimator.ofFloat(view, "alpha", 1f, 1f),
					ObjectAnimator.ofFloat(view, "alpha", 1f, 1f)
				)
			})
		}

		adapter.setOnItemClickListener(this)

		binding.rv.adapter = adapter

	}

	/**
	 * Ignores the hidden argument and simply toggles isCurrentViewShow, which starts as true. The
	 * first call marks the fragment hidden, the next marks it shown and re-checks membership, and
	 * so on. Showing again does not reload data.
	 */
	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		if (isCurrentViewShow) {
			isCurrentViewShow = false
		} else {
			isCurrentViewShow = true
			//判断是否是会员
			if (!isMember()) {
				if (expirationTime().isEmpty()) {
					//未开通会员
					showFreeVipOverDueDialog()
				} else {
					//会员过期
					showVipOverDueDialog()
				}
			}
		}
	}

	/**
	 * Reloads on every resume while shown. productType is recomputed from the target, and the
	 * global IDs are synced before the request.
	 */
	override fun onResume() {
		super.onResume()
		if (isCurrentViewShow) {
			Log.e("onResumeXXX", "======干干干===认知========")
			currentGradeBean.productType = DataHelper.getProductType(currentGradeBean.targetID)
			UserInfoBean.RzTargetID = currentGradeBean.targetID
			UserInfoBean.RzGradeID = currentGradeBean.gradeID
			initOverView(currentGradeBean.gradeID, currentGradeBean.targetID)
		}
	}

	/**
	 * Gated like the rank button. "K" grades add grammar at position 1, which moves the later
	 * screens down by one. The last row opens the speed screen only if its tv_info text is not
	 * 暂无结论.
	 */
	override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		if (!isShowData && !isMember()) {
			Toaster.show("您还未开通会员")
			return
		}
		var intent = Intent()
		if (RzStuExt.Rz_GlobalGrade.contains("K")) {
			when (position) {
				0 -> {
					intent.setClass(requireContext(), VocabCognitiveActivity::class.java)
				}

				1 -> {
					intent.setClass(requireContext(), GrammarCognitiveActivity::class.java)
				}

				2 -> {
					intent.setClass(requireContext(), LanguageAbilityActivity::class.java)
				}

				3 -> {
					intent.setClass(requireContext(), ExerciseTraitActivity::class.java)
				}

				4 -> {
					intent.setClass(requireContext(), StudyTimeActivity::class.java)
				}

				5 -> {
					if (view.findViewById<TextView>(R.id.tv_info)?.text == "暂无结论") {
						return
					}
					intent.setClass(requireContext(), StudySpeedActivity::class.java)
				}
			}

		} else {
			when (position) {
				0 -> {
					intent.setClass(requireContext(), VocabCognitiveActivity::class.java)
				}

				1 -> {
					intent.setClass(requireContext(), LanguageAbilityActivity::class.java)
				}

				2 -> {
					intent.setClass(requireContext(), ExerciseTraitActivity::class.java)
				}

				3 -> {
					intent.setClass(requireContext(), StudyTimeActivity::class.java)
				}

				4 -> {
					if (view.findViewById<TextView>(R.id.tv_info)?.text == "暂无结论") {
						return
					}
					intent.setClass(requireContext(), StudySpeedActivity::class.java)
				}
			}
		}

		// Every detail screen receives the same zsdArea extra.
		intent.putExtra("zsdArea", UserInfoBean.ZsdArea)
		startActivity(intent)
	}

	/**
	 * Paired with the register call in initView, so events stop once the view is gone.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		EventBus.getDefault().unregister(this)
	}

	/**
	 * 是否是开通了会员
	 */
	fun isMember(): Boolean {
		var isHave = false
		if (VipManager.isVipOpened && VipManager.memberInfoBeanList != null) {
			for (memberInfoBean in VipManager.memberInfoBeanList) {
				if (memberInfoBean.productType == currentGradeBean.productType) {
					isHave = memberInfoBean.isMember || isShowData
					break
				}
			}

		} else {
			isHave = true
		}
		return isHave
	}

	/**
	 * 到期时间
	 *
	 */
	private fun expirationTime(): String {
		var expirationTime = ""
		if (VipManager.isVipOpened && VipManager.memberInfoBeanList != null) {
			for (memberInfoBean in VipManager.memberInfoBeanList) {
				if (memberInfoBean.productType == DataHelper.getProductType(getExamType())) {
					expirationTime = memberInfoBean.expirationTime
					break
				}
			}

		} else {
			expirationTime = "2099-12-31"
		}

		return expirationTime
	}

	private fun getExamType(): String = BaseDataHelper.cognitiveExamTypeID

	private lateinit var aboutLoadingDialog: View//加载的View
	private lateinit var loadingDialogBinding: LayoutCallbackAboutLoadingDialogBinding

	private lateinit var aboutVipDialog: View//vip过期的View
	private lateinit var vipDialogBinding: LayoutCallbackAboutVipDialogBinding

	/**
	 * Inflates the two full-size overlays once, without attaching them. They are added to
	 * layoutMain only when shown.
	 */
	private fun initDialog() {
		loadingDialogBinding =
			LayoutCallbackAboutLoadingDialogBinding.inflate(
				layoutInflater
			)
		val root = loadingDialogBinding.getRoot()
		val params = ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)
		root.setLayoutParams(params)
		aboutLoadingDialog =  root

		vipDialogBinding =
			LayoutCallbackAboutVipDialogBinding.inflate(
				layoutInflater
			)
		val root1 = vipDialogBinding.getRoot()
		val params2 = ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)
		root1.setLayoutParams(params2)
		aboutVipDialog = root1

	}

	/**
	 * The parent check stops a second attach. The message is set only when the overlay is actually
	 * added.
	 */
	private fun startLoadingDialog(msg: String = "正在获取数据...") {
		if (aboutLoadingDialog.parent == null) {
			binding.layoutMain.addView(aboutLoadingDialog)
			loadingDialogBinding.tvMsg.text = msg
			animateScaleFromZeroToOne(loadingDialogBinding.layoutDialog)
		}
	}

	/**
	 * Clears first-load mode even when no overlay is attached, so later responses animate
	 * instantly.
	 */
	private fun stopLoadingDialog() {
		isFirstLoadView = false
		animateScaleFromOneToZero(loadingDialogBinding.layoutDialog, binding.layoutMain)

	}

	/**
	 * 免费体验额度用完对话框
	 */
	private fun showFreeVipOverDueDialog(
	) {

		// Both overlays share one view. Button listeners are replaced on every call, even if the
		// overlay is already showing. Confirming opens the VIP page with -1 for "K" grades,
		// otherwise with the target's product type.
		if (aboutVipDialog.parent == null) {
			binding.layoutMain.addView(aboutVipDialog)
			vipDialogBinding.tvMsg.text =
				"您的免费体验额度已用完，快来开通AI考辅会员，继续使用您的专属AI认知诊断吧！"
			vipDialogBinding.btnCancel.text = "暂不开通"
			animateScaleFromZeroToOne(vipDialogBinding.layoutDialog)
		}
		vipDialogBinding.btnCancel.setOnClickListener {
			animateScaleFromOneToZero(vipDialogBinding.layoutDialog, binding.layoutMain)
			Toaster.show("暂不开通")
		}
		vipDialogBinding.btnEnsure.setOnClickListener {
			animateScaleFromOneToZero(vipDialogBinding.layoutDialog, binding.layoutMain)
			if (RzStuExt.Rz_GlobalGrade.contains("K")) {
				VipManager.gotoVipMemberActivity(requireContext(), -1)
			} else {
				VipManager.gotoVipMemberActivity(
					requireContext(),
					DataHelper.getProductType(currentGradeBean.targetID)
				)
			}
		}

	}

	/**
	 * 会员到期对话框
	 */
	private fun showVipOverDueDialog(

	) {
		// Here confirming only closes the overlay and shows a toast.
		if (aboutVipDialog.parent == null) {
			binding.layoutMain.addView(aboutVipDialog)
			vipDialogBinding.tvMsg.text =
				"您的会员已到期，\n若需继续使用，请及时续费！"
			vipDialogBinding.btnCancel.text = "暂不续费"
			vipDialogBinding.btnEnsure.text = "续费会员"
			animateScaleFromZeroToOne(vipDialogBinding.layoutDialog)

		}
		vipDialogBinding.btnCancel.setOnClickListener {
			animateScaleFromOneToZero(vipDialogBinding.layoutDialog, binding.layoutMain)
			Toaster.show("暂不续费")
		}
		vipDialogBinding.btnEnsure.setOnClickListener {
			animateScaleFromOneToZero(vipDialogBinding.layoutDialog, binding.layoutMain)
			Toaster.show("续费会员")
		}

	}

	/**
	 * 从0到1的放大效果
	 */
	private fun animateScaleFromZeroToOne(view: View) {
		// Scale and fade run together for 300 ms. Alpha is reset first so the view never flashes
		// at full opacity.
		view.alpha = 0f
		view.visibility = View.VISIBLE

		val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
		scaleX.duration = 300 // 300ms
		val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)
		scaleY.duration = 300 // 300ms
		scaleX.start()
		scaleY.start()
		// 设置透明度动画
		view.animate()
			.alpha(1f)
			.setDuration(300)
			.withEndAction {
				view.visibility = View.VISIBLE
			}
	}


	/**
	 * 从1到0的缩小效果
	 */
	private fun animateScaleFromOneToZero(view: View, parent: ViewGroup? = null) {
		// After 300 ms the view becomes GONE. When a container is passed, view.parent is removed
		// from it, so the parent checks above can attach the overlay again. This only works when
		// view.parent is the overlay root added to that container.
		view.alpha = 1f
		view.visibility = View.VISIBLE

		val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f)
		scaleX.duration = 300 // 300ms
		val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f)
		scaleY.duration = 300 // 300ms
		scaleX.start()
		scaleY.start()
		// 设置透明度动画
		view.animate()
			.alpha(0f)
			.setDuration(300)
			.withEndAction {
				view.visibility = View.GONE
				parent?.run {
					parent.removeView(view.parent as ViewGroup)
				}
			}
	}
}
