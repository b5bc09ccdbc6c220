/*
 * Shows the outcome of a finished training bag. initData copies the result held in
 * PassTrainManager into a MyUiModel. initView then fills the texts and images from that model and
 * starts the animations and sounds, and bind wires the two buttons. The model is a lateinit field,
 * so initData has to run before initView, which also rewrites the model's score as a percentage
 * for the stars. When integration was added, the delays form a timeline: stars pop from 200 to
 * 1300 ms, the added digits fade out by 1800 ms, and the count-up ends near 2250 ms, after which
 * an upgrade or clear dialog may open with its own sound.
 */
package com.zenreren.proengtrain.ui.trainresult

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView

import com.ivan.stu.dialoglib.DialogManager
import com.vellavex.x.mvvm_lib.bindinglib.delegate.ActivityBindingDelegate
import com.vellavex.x.mvvm_lib.ext.reactivex.clicksThrottleFirst
import com.vellavex.x.mvvm_lib.utils.DisplayUtil
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils
import com.zenreren.klgcourseware.manager.KlgLocalMediaManager
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.databinding.ActivityTrainResultBinding
import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.manager.PassTrainManager
import com.zenreren.proengtrain.old.ui.trainDetails.PassTrainDetailsActivity
import com.zenreren.proengtrain.ui.base.BaseProEngActivity
import com.zenreren.proengtrain.utils.getTrainStageStrByTag
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Completable

class TrainResultActivity : BaseProEngActivity(R.layout.activity_train_result) {
    companion object {
        /**
         * Starts the screen without extras, so PassTrainManager must already hold the current
         * score, the bag type and passTrainBackBean that initData reads.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, TrainResultActivity::class.java))
        }
    }

    private val viewBinding by ActivityBindingDelegate(this, ActivityTrainResultBinding::class.java)
    /**
     * Assigned only in initData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mUiModel: MyUiModel
    /**
     * Flags passed to setImg to say which digit group a number belongs to; mImgAddIntegrationFlag
     * drives the ones and tens images of the added integration.
     */
    private val mImgIntegrationFlag = 1  // 训练结果积分
    private val mImgScoreFlag = 2  // 训练结果分数
    private val mImgAddIntegrationFlag = 3

    private val mGlobalSystemData: SubSystemData
        get() = ProEngInfoManager.subSystemData!!

    /**
     * Kept in fields so onDestroy can cancel them; the flower set and the flowing set repeat
     * without end.
     */
    private var mFlowerAnimatorSet: AnimatorSet? = null
    private var mStarAnimatorSet: AnimatorSet? = null
    private var mAddIntegrationFlowingAnimatorSet: AnimatorSet? = null
    private var mAddIntegrationFadeAnimatorSet: AnimatorSet? = null
    private var mIntegrationAnimator: Animator? = null

    /**
     * Created lazily on the io thread by playLocalMedia and reused for later sounds; it stays null
     * until that first action runs.
     */
    internal var mResultMediaManager: KlgLocalMediaManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PassTrainManager.isFreeStudyUpdate = true
        // initData must come first because initView and every animation it starts read mUiModel.
        initData()
        initView()
        bind()
    }

    /**
     * The flower and floating animators repeat forever, so only these cancels stop them.
     * mIntegrationAnimator's listeners are removed before it is cancelled, so its end listener does not run.
     */
    override fun onDestroy() {
        mFlowerAnimatorSet?.cancel()
        mStarAnimatorSet?.cancel()
        mAddIntegrationFlowingAnimatorSet?.cancel()
        mAddIntegrationFadeAnimatorSet?.cancel()
        mIntegrationAnimator?.removeAllListeners()
        mIntegrationAnimator?.cancel()

        mResultMediaManager?.release()

        DialogManager.getInstance().release()

        super.onDestroy()
    }

    private fun bind() {
        // Both click streams are throttled and tied to the activity lifecycle through AutoDispose,
        // so the subscriptions end with the activity.
        viewBinding.mActionToDetail.clicksThrottleFirst()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                // The flag is set before the details screen starts, and finish removes this screen
                // so going back from details does not return here.
                ProEngInfoManager.isEnterInResult = true
                PassTrainDetailsActivity.launch(this, "", PassTrainManager.typeName, PassTrainManager.bagName)
                finish()
            }

        viewBinding.mActionExit.clicksThrottleFirst()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                finish()
            }
    }

    private fun initView() {
        viewBinding.toolbar.mToolbar.background = ColorDrawable(Color.TRANSPARENT)  // Toolbar背景透明

        viewBinding.mTvTrainStateMsg.setText(getString(if (mUiModel.isPass) R.string.pro_train_result_pass else R.string.pro_train_result_fail))

        // Value for the integration text: 100 on an upgrade, otherwise the integration held before
        // this bag, e.g. oldIntegration 37 feeds 37.0 to the formatter.
        val score = if (mUiModel.isUpgrade) 100.0 else mUiModel.oldIntegration.toDouble()
        val tvScore = viewBinding.mTvScoreHundred
        val tvAddScore = viewBinding.mTvIntegrationHundred
        // Shows the raw score; the percentage for the stars is computed further down and
        // overwrites mUiModel.score, so this line must stay before that step.
        tvScore?.text = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(mUiModel.score.toDouble())
        tvAddScore?.text = DecimalFormatUtils.RoundToTheNearestDecimalPlace1(score)
        // createFromAsset throws if the font file is missing from assets, which would end onCreate
        // with a crash.
        val typeface = Typeface.createFromAsset(assets, "wr_font3.ttf")
        tvScore?.typeface = typeface
        tvAddScore?.typeface = typeface

        // Writes the added-integration digits; values outside 0..99 change no image, and values of
        // 0 or less are hidden anyway by showAddIntegrationAnimation.
        setImg(mImgAddIntegrationFlag, mUiModel.addIntegration)

        // With nothing added the new stage is shown; otherwise the old stage stays on screen.
        viewBinding.mTvStage.text = if (mUiModel.addIntegration <= 0) mUiModel.newTrainStage else mUiModel.oldTrainStage
        viewBinding.mTvComment.text = mUiModel.comment

        // A total of 0 is replaced by 100 to avoid dividing by zero. E.g. score 45 of a total of
        // 50 gives 45 * 100 / 50 = 90, so stars one to four turn yellow and the fifth, which needs
        // 95, stays gray.
        val totalScore = if (mUiModel.bagTotalScore == 0) { 100 } else { mUiModel.bagTotalScore }
        mUiModel.score = mUiModel.score * 100 / totalScore
        viewBinding.mImgStar1.setImageResource(if (mUiModel.score < 20) R.mipmap.fsbl_icon_star_gray else R.mipmap.fsbl_icon_start_yellow)
        viewBinding.mImgStar2.setImageResource(if (mUiModel.score < 40) R.mipmap.fsbl_icon_star_gray else R.mipmap.fsbl_icon_start_yellow)
        viewBinding.mImgStar3.setImageResource(if (mUiModel.score < 60) R.mipmap.fsbl_icon_star_gray else R.mipmap.fsbl_icon_start_yellow)
        viewBinding.mImgStar4.setImageResource(if (mUiModel.score < 80) R.mipmap.fsbl_icon_star_gray else R.mipmap.fsbl_icon_start_yellow)
        viewBinding.mImgStar5.setImageResource(if (mUiModel.score < 95) R.mipmap.fsbl_icon_star_gray else R.mipmap.fsbl_icon_start_yellow)
        // All five stars animate whatever their color.
        showStarAnimation()

        // Uses the percentage, so the 90 of the example above shows the flowers; below 80 they are
        // hidden but keep their layout space.
        if (mUiModel.score >= 80) {
            showFlowerAnimator()
        } else {
            viewBinding.mImgFlower1.visibility = View.INVISIBLE
            viewBinding.mImgFlower2.visibility = View.INVISIBLE
        }

        // Both calls return early when addIntegration is 0 or less, so that case gets no digits,
        // no count-up and no dialog.
        showAddIntegrationAnimation()

        showIntegrationAnimation()

        // The pass or fail sound starts together with the animations.
        val mediaFileName = if(mUiModel.isPass) "pet_train_result_pass.mp3" else "pet_train_result_fail.mp3"
        playLocalMedia(mediaFileName)
    }

    private fun playLocalMedia(mediaFileName:String){
        // 播放音频
        Completable.fromAction {
            // Reused across calls, so the upgrade sound goes through the same manager that played
            // the pass or fail sound.
            if (mResultMediaManager == null) {
                mResultMediaManager = KlgLocalMediaManager()
            }

            val assetFileDescriptor = assets.openFd(mediaFileName)
            mResultMediaManager?.setUpMedia(assetFileDescriptor, PlayLocalMediaListener(this))
        }
            .subscribeOn(RxSchedulers.io)
            .onErrorComplete()
            .`as`(AutoDispose.autoDisposable<Any>(scopeProvider))
            .subscribe()
    }

    private fun showStarAnimation() {
        // Each star scales from 1.4 down to 1 over 300 ms. The start delays step by 200 ms, so
        // star one starts at 200 ms and star five ends at 1300 ms.
        val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.4f, 1f)
        val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.4f, 1f)

        val star1Animator = createStarAnimator(scaleXHolder, scaleYHolder, viewBinding.mImgStar1)
        star1Animator.startDelay = 200
        val star2Animator = createStarAnimator(scaleXHolder, scaleYHolder, viewBinding.mImgStar2)
        star2Animator.startDelay = 400
        val star3Animator = createStarAnimator(scaleXHolder, scaleYHolder, viewBinding.mImgStar3)
        star3Animator.startDelay = 600
        val star4Animator = createStarAnimator(scaleXHolder, scaleYHolder, viewBinding.mImgStar4)
        star4Animator.startDelay = 800
        val star5Animator = createStarAnimator(scaleXHolder, scaleYHolder, viewBinding.mImgStar5)
        star5Animator.startDelay = 1000

        mStarAnimatorSet = AnimatorSet()
        // with() makes all five start together, so only their own delays stagger them.
        mStarAnimatorSet?.play(star1Animator)?.with(star2Animator)?.with(star3Animator)?.with(star4Animator)?.with(star5Animator)

        mStarAnimatorSet?.start()
    }

    private fun createStarAnimator(scaleXHolder: PropertyValuesHolder, scaleYHolder: PropertyValuesHolder, view: View): ObjectAnimator {
        val scaleStarAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder)
        // The interpolator first pushes the scale past 1.4 and then below 1 before it settles at
        // 1, which gives each star a pop.
        scaleStarAnimator.interpolator = AnticipateOvershootInterpolator()
        scaleStarAnimator.duration = 300
        return scaleStarAnimator
    }

    private fun showFlowerAnimator() {
        // Both flowers grow from nothing to full size while fading in. Each cycle takes one second
        // and restarts forever (repeatCount -1) after the 300 ms set delay, and only onDestroy
        // stops them.
        val scaleXHolder1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f)
        val scaleYHolder1 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f)
        val alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        val flower1Animator = ObjectAnimator.ofPropertyValuesHolder(viewBinding.mImgFlower1, scaleXHolder1, scaleYHolder1, alphaHolder)
        flower1Animator.repeatCount = -1
        flower1Animator.repeatMode = ObjectAnimator.RESTART
        flower1Animator.duration = 1000

        val flower2Animator = ObjectAnimator.ofPropertyValuesHolder(viewBinding.mImgFlower2, scaleXHolder1, scaleYHolder1, alphaHolder)
        flower2Animator.repeatCount = -1
        flower2Animator.repeatMode = ObjectAnimator.RESTART
        flower2Animator.duration = 1000

        mFlowerAnimatorSet = AnimatorSet()
        mFlowerAnimatorSet?.play(flower1Animator)?.with(flower2Animator)
        mFlowerAnimatorSet?.startDelay = 300
        mFlowerAnimatorSet?.start()
    }

    private fun showAddIntegrationAnimation() {
        // Nothing was added, so the plus sign and both digits are hidden and no animator is
        // created.
        if (mUiModel.addIntegration <= 0) {
            viewBinding.mImgPlus.visibility = View.INVISIBLE
            viewBinding.mImgAddIntegrationOne.visibility = View.INVISIBLE
            viewBinding.mImgAddIntegrationTen.visibility = View.INVISIBLE
            return
        }

        // "+"、个位数、十位数的上下浮动动画
        val flowingSet = AnimatorSet()
        flowingSet.play(createFlowingAnimator(viewBinding.mImgPlus)).with(createFlowingAnimator(viewBinding.mImgAddIntegrationOne)).with(createFlowingAnimator(viewBinding.mImgAddIntegrationTen))
        // Duration on the set overrides each child's duration, so each up or down pass takes 500
        // ms; the flowing repeats forever and keeps running after the fade hides the views.
        flowingSet.duration = 500
        flowingSet.start()
        mAddIntegrationFlowingAnimatorSet = flowingSet

        // "+"、个位数、十位数的淡出动画
        val fadeSet = AnimatorSet()
        // A single target value makes each animator fade from the view's current alpha to 0; with
        // a 1000 ms delay and 800 ms duration the digits are gone at 1800 ms.
        fadeSet.play(createFadeAnimator(viewBinding.mImgPlus)).with(createFadeAnimator(viewBinding.mImgAddIntegrationOne)).with(createFadeAnimator(viewBinding.mImgAddIntegrationTen))
        fadeSet.startDelay = 1000
        fadeSet.duration = 800
        fadeSet.start()
        mAddIntegrationFadeAnimatorSet = fadeSet
    }

    private fun createFlowingAnimator(view: ImageView): ObjectAnimator {
        // Moves the view between 4 dp above and 1 dp below its rest position;
        // ProEngInfoManager.context must be non-null or !! throws.
        val flowingAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -(DisplayUtil.dp2px(ProEngInfoManager.context!!, 4f)).toFloat()
            , DisplayUtil.dp2px(ProEngInfoManager.context!!, 1f).toFloat())
        flowingAnimator.repeatCount = -1
        flowingAnimator.repeatMode = ObjectAnimator.REVERSE
        return flowingAnimator
    }

    private fun createFadeAnimator(view: ImageView): ObjectAnimator {
        // Animates alpha to 0 with no duration of its own; the fade set supplies delay and
        // duration.
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f)
    }

    private fun showIntegrationAnimation() {
        if (mUiModel.addIntegration <= 0) {
            return
        }
        // Counts from 0 up to the added integration, or on an upgrade up to the gap to 100
        // (oldIntegration 90 gives 0..10), and passes oldIntegration plus the current step to
        // setImg.
        val integrationValueAnimator = ValueAnimator.ofInt(0, if (mUiModel.isUpgrade) 100 - mUiModel.oldIntegration else mUiModel.addIntegration)
        integrationValueAnimator.addUpdateListener { valueAnimator ->
            val addIntegration = valueAnimator.animatedValue as Int
            setImg(mImgIntegrationFlag, mUiModel.oldIntegration + addIntegration)
        }
        // Starts at 1500 ms, after the digit fade has begun, and ends at 2250 ms, when the end
        // listener checks for an upgrade.
        integrationValueAnimator.startDelay = 1500
        integrationValueAnimator.duration = 750
        integrationValueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Android also calls onAnimationEnd when the animator is cancelled, so onDestroy removes
            // this listener before cancelling. The isFinishing guard in checkAndShowUpgradeUI keeps a
            // dialog from opening on a closing activity.
            override fun onAnimationEnd(animation: Animator) {
                checkAndShowUpgradeUI()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        integrationValueAnimator.start()
        mIntegrationAnimator = integrationValueAnimator
    }

    private fun checkAndShowUpgradeUI() {
        // Repeats the early return of showIntegrationAnimation so the dialog never appears when
        // nothing was added.
        if (mUiModel.addIntegration <= 0) {
            return
        }
        if (isFinishing) {
            return
        }
        // Upgrade is checked before full level, so when both flags are true only the upgrade
        // message is shown; when neither holds, no dialog and no sound follow.
        val mMessage = if (mUiModel.isUpgrade) {
            "好棒！你已经晋级到${mUiModel.newTrainStage}"
        } else if (mUiModel.isFullLevel) {
            "恭喜，您已通关！"
        } else {
            return
        }

        DialogManager.getInstance().showEnsureDialog(this, "提示", mMessage, "我知道了", true, UpgradeDialogCallBack())

        // 播放晋级或者通关音效
        playLocalMedia("pet_train_result_upgrade.mp3")
    }

    /**
     * Splits a number in 0..99 into digits by recursion: 57 sets the tens image to yellow five,
     * subtracts 50 and calls itself with 7, which sets the ones image to yellow seven. Only the
     * third (yellow) drawable of each Triple is used, and numbers below 0 or above 99, such as
     * 100, fall through and change nothing.
     */
    private fun setImg(flag: Int, num2: Int) {
        var num = num2
        if (num >= 0 && num < 10) {  // 小于10，个数位有显示
            val res = getImgRes(num)
            val glowyellowRes = res.third
            if (flag == mImgAddIntegrationFlag) {
                viewBinding.mImgAddIntegrationOne.setImageResource(glowyellowRes)
            }
        } else if (10 <= num && num < 100) { //大于等于10，个十位都有显示
            val tenNum = num / 10
            val res = getImgRes(tenNum)
            val glowYellow = res.third
            if (flag == mImgIntegrationFlag) {
            } else if (flag == mImgAddIntegrationFlag) {
                viewBinding.mImgAddIntegrationTen.setImageResource(glowYellow)
            }

            num -= tenNum * 10
            setImg(flag, num)
        }
    }

    /**
     * Returns the green, blue and yellow drawables of one digit; the else branch serves 9 and any
     * other value, so out-of-range input maps to nine.
     */
    private fun getImgRes(num: Int): Triple<Int, Int, Int> {
        when (num) {
            0 -> return Triple(
                R.drawable.pet_ic_train_result_score_green_zero,
                R.drawable.pet_ic_train_result_score_blue_zero,
                R.drawable.pet_ic_train_result_score_yellow_zero
            )
            1 -> return Triple(
                R.drawable.pet_ic_train_result_score_green_one,
                R.drawable.pet_ic_train_result_score_blue_one,
                R.drawable.pet_ic_train_result_score_yellow_one
            )
            2 -> return Triple(
                R.drawable.pet_ic_train_result_score_green_two,
                R.drawable.pet_ic_train_result_score_blue_two,
                R.drawable.pet_ic_train_result_score_yellow_two
            )
            3 -> return Triple(
                R.drawable.pet_ic_train_result_score_green_three,
                R.drawable.pet_ic_train_result_score_blue_three,
                R.drawable.pet_ic_train_result_score_yellow_three
            )
            4 -> return Triple(
                R.drawable.pet_ic_train_result_score_green_four,
                R.drawable.pet_ic_train_result_score_blue_four,
                R.drawable.pet_ic_train_result_score_yellow_four
            )
            5 -> return Triple(
                R.drawable.pet_ic_train_result_score_green_five,
                R.drawable.pet_ic_train_result_score_blue_five,
                R.drawable.pet_ic_train_result_score_yellow_five
            )
            6 -> return Triple(
                R.drawable.pet_ic_train_result_score_green_six,
                R.drawable.pet_ic_train_result_score_blue_six,
                R.drawable.pet_ic_train_result_score_yellow_six
            )
            7 -> return Triple(
                R.drawable.pet_ic_train_result_score_green_seven,
                R.drawable.pet_ic_train_result_score_blue_seven,
                R.drawable.pet_ic_train_result_score_yellow_seven
            )
            8 -> return Triple(
                R.drawable.pet_ic_train_result_score_green_eight,
                R.drawable.pet_ic_train_result_score_blue_eight,
                R.drawable.pet_ic_train_result_score_yellow_eight
            )
            else -> return Triple(
                R.drawable.pet_ic_train_result_score_green_nine,
                R.drawable.pet_ic_train_result_score_blue_nine,
                R.drawable.pet_ic_train_result_score_yellow_nine
            )
        }
    }

    private fun initData() {
        // Every value comes from PassTrainManager. A null stage tag becomes an empty string, a
        // null comment becomes 加油 and a null total score becomes 100.
        val score = PassTrainManager.currentScore
        // Only a bagStatus of exactly 1 counts as complete.
        val isBagComplete = PassTrainManager.passTrainType.bagStatus == 1
        val newMoral = PassTrainManager.passTrainBackBean.integration
        val getCount = PassTrainManager.passTrainType.addIntegration.toInt()
        val oldTrainStage = getTrainStageStrByTag(PassTrainManager.oldTrainStage ?: "")
        val newTrainStage = getTrainStageStrByTag(PassTrainManager.passTrainBackBean.trainStage ?: "")
        val comment = PassTrainManager.passTrainBackBean.chComment ?: "加油"
        // totalScore goes through Float before Int, so a fractional total such as 80.5 is
        // truncated to 80.
        val bagTotalScore = PassTrainManager.passTrainType.totalScore?.toFloat()?.toInt() ?: 100

        mUiModel = MyUiModel(
            isBagComplete, score, newMoral, getCount, oldTrainStage, newTrainStage, comment,
            bagTotalScore
        )
    }
}
