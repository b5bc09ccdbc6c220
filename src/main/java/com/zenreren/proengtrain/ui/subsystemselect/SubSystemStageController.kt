/*
 * Drives the three-tier stage picker (junior, intermediate, advanced): it binds the tier views,
 * draws the lock state that follows from the user's highest stage, and plays an entry animation.
 * startEnter first selects the highest stage, then swings a light in and drops every tier plus the
 * chosen indicator from above. When that set ends, startNextAnimation fades in the shadows of
 * locked tiers and bounces their locks, while all indicators bob endlessly from 900 ms on. The
 * highest stage is reread from ProEngInfoManager on every access, and onDestroy stops each
 * animation that was started.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.vellavex.x.mvvm_lib.utils.DisplayUtil
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.manager.ProEngInfoManager

import zenreren.com.learningbaselib.utils.ToolsUtils

class SubSystemStageController(rootView: View) {
    private var mEnterAnimatorSet: AnimatorSet? = null
    private var mShadowAndBounceAnimatorSet: AnimatorSet? = null
    private var mIndicatorAnimatorSet: AnimatorSet? = null
    /**
     * Like every view below, found with !!, so a layout missing any of these ids makes
     * construction throw NullPointerException.
     */
    private val mLight: ImageView = rootView.findViewById(R.id.mImgLight)!!
    private val mJunior: ImageView
    private val mJuniorIndicator: ImageView
    private val mJuniorTv: TextView
    private val mIntermediate: ImageView
    private val mIntermediateTv: TextView
    private val mIntermediateShadow: ImageView
    private val mIntermediateLock: ImageView
    private val mIntermediateIndicator: ImageView
    private val mAdvance: ImageView
    private val mAdvanceTv: TextView
    private val mAdvanceShadow: ImageView
    private val mGroupSystemSelect: View
    private val mAdvanceLock: ImageView
    private val mAdvanceIndicator: ImageView
    /**
     * Set true once startEnter starts the entry set; nothing in this class sets it back, so later
     * startEnter calls return at once.
     */
    private var mIsAnim = false
    private val mHighestUserTrainStage: String
        /**
         * Read on each access, so every comparison against it sees the current value of
         * currentTrainInfo.
         */
        private get() = ProEngInfoManager.currentTrainInfo.trainStageHighLevel

    /**
     * 初始化各Stage的锁状态
     */
    fun initLockPart() {
        Log.e("pmmmm", "initLockPart:" + mHighestUserTrainStage)
        // 如果当前用户最高等级为高级，则所有块都解锁
        val trainStage = mHighestUserTrainStage
        // Only the three exact strings are handled; any other value leaves all shadow and lock
        // views as the layout defined them. For intermediate, the intermediate tier is uncovered
        // and only advanced gets shadow and lock images; junior covers both.
        when (trainStage) {
            "advanced" -> {
                mIntermediateShadow.visibility = View.INVISIBLE
                mIntermediateLock.visibility = View.INVISIBLE
                mAdvanceShadow.visibility = View.INVISIBLE
                mAdvanceLock.visibility = View.INVISIBLE
            }
            "intermediate" -> {
                mIntermediateShadow.visibility = View.INVISIBLE
                mIntermediateLock.visibility = View.INVISIBLE
                // Only the images are set here; visibility is left to the layout and to
                // startNextAnimation.
                mAdvanceShadow.setImageResource(R.drawable.pet_ic_sub_system_shadow)
                mAdvanceLock.setImageResource(R.drawable.pet_ic_sub_system_lock)
            }
            "junior" -> {
                mIntermediateShadow.setImageResource(R.drawable.pet_ic_sub_system_shadow)
                mIntermediateLock.setImageResource(R.drawable.pet_ic_sub_system_lock)
                mAdvanceShadow.setImageResource(R.drawable.pet_ic_sub_system_shadow)
                mAdvanceLock.setImageResource(R.drawable.pet_ic_sub_system_lock)
            }
        }
    }

    fun startEnter() {
        // 如果是进行时，直接返回
        if (mIsAnim) {
            return
        }
        // 自动设置选中最新可用阶段
        onSystemStageClick(mHighestUserTrainStage)
        //光亮
        mLight.setPivotX(mLight.width / 2.toFloat())
        mLight.setPivotY(mLight.height.toFloat())
        mLight.rotation = -30f
        mLight.alpha = 0f
        mLight.animate().rotation(0f).alpha(1f)
                .setDuration(340).setStartDelay(100).start()
        // 读取当前最新当前阶段，对应的选中指示，延后
        val selectIndicator: ImageView
        // Any value other than junior or intermediate, including advanced, picks the advanced
        // indicator.
        selectIndicator = if (mHighestUserTrainStage == "junior") {
            mJuniorIndicator
        } else if (mHighestUserTrainStage == "intermediate") {
            mIntermediateIndicator
        } else {
            mAdvanceIndicator
        }
        // getEnterAnimator moves the indicator to its raised start offset at once, before the
        // set's delay begins.
        val indicatorAnimator: ObjectAnimator = getEnterAnimator(selectIndicator)
        //启动条目
        mEnterAnimatorSet = AnimatorSet()
        mEnterAnimatorSet!!.play(getEnterAnimator(mJunior))
                .with(getEnterAnimator(mJuniorTv)).with(getEnterAnimator(mIntermediate))
                .with(getEnterAnimator(mIntermediateTv)).with(getEnterAnimator(mAdvance))
                .with(getEnterAnimator(mAdvanceTv)).with(indicatorAnimator)
        // The group becomes visible only in onAnimationStart, after this 100 ms delay, so the
        // tiers appear already at the offset getEnterAnimator gave them.
        mEnterAnimatorSet!!.startDelay = 100
        mEnterAnimatorSet!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mGroupSystemSelect.visibility = View.VISIBLE
            }

            // AnimatorSet.cancel also calls onAnimationEnd, which is why onDestroy removes this
            // listener before cancelling.
            override fun onAnimationEnd(animation: Animator) {
                // 启动阴影
                startNextAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        mEnterAnimatorSet!!.start()
        mIsAnim = true
        mIndicatorAnimatorSet = AnimatorSet()
        mIndicatorAnimatorSet!!.play(getIndicatorAnim(mJuniorIndicator))
                .with(getIndicatorAnim(mIntermediateIndicator))
                .with(getIndicatorAnim(mAdvanceIndicator))
        // The entry set ends at 100 + 600 = 700 ms, so the bobbing starts 200 ms later and never
        // overlaps the indicator's drop. All three indicators bob, but only the selected one is
        // visible.
        mIndicatorAnimatorSet!!.startDelay = 900
        mIndicatorAnimatorSet!!.start()
    }

    private fun getIndicatorAnim(view: ImageView): ObjectAnimator {
        // Moves between dp2px(1) and the negated dp2px(4); with REVERSE and INFINITE, each leg
        // takes 540 ms, so one full bob lasts 1080 ms until cancelled.
        val objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                DisplayUtil.dp2px(ProEngInfoManager.context!!, 1f).toFloat(),
                -DisplayUtil.dp2px(ProEngInfoManager.context!!, 4f).toFloat())
        objectAnimator.repeatCount = ValueAnimator.INFINITE
        objectAnimator.repeatMode = ValueAnimator.REVERSE
        objectAnimator.duration = 540
        return objectAnimator
    }

    /**
     * 点击指定模块，
     * @param selectedStage  选择的阶段
     * @return 选择成功
     */
    fun onSystemStageClick(selectedStage: String): Boolean {
        Log.e("pmmmm", "onSystemStageClick:$mHighestUserTrainStage->$selectedStage")
        // 最高1级，只能选择初级
        if (mHighestUserTrainStage == "junior" && selectedStage != "junior") {
            return false
        }
        // 最高2级，不可点击的情况
        if (mHighestUserTrainStage == "intermediate" && selectedStage == "advanced") {
            return false
        }
        // 初级
        mJunior.setImageResource(if (selectedStage == "junior") R.drawable.pet_ic_sub_system_junior_enable_selected else R.drawable.pet_ic_sub_system_junior_enable)
        mJuniorIndicator.visibility = if (selectedStage == "junior") View.VISIBLE else View.GONE
        mJuniorTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTvSizeSp(selectedStage == "junior"))
        // 中级
        mIntermediate.setImageResource(if (selectedStage == "intermediate") R.drawable.pet_ic_sub_system_intermediate_enable_selected else R.drawable.pet_ic_sub_system_intermediate_enable)
        mIntermediateIndicator.visibility = if (selectedStage == "intermediate") View.VISIBLE else View.GONE
        mIntermediateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTvSizeSp(selectedStage == "intermediate"))
        // 高级
        if (mHighestUserTrainStage == "advanced") {
            mAdvance.setImageResource(if (selectedStage == "advanced") R.drawable.pet_ic_sub_system_advance_enable_selected else R.drawable.pet_ic_sub_system_advance_enable)
            mAdvanceIndicator.visibility = if (selectedStage != "advanced") View.GONE else View.VISIBLE
            mAdvanceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTvSizeSp(selectedStage == "advanced"))
        }
        return true
    }

    /**
     * On a pad the sizes are 17 sp selected and 14 sp not; on a phone they are 15 and 12 sp.
     */
    private fun getTvSizeSp(isSelect: Boolean): Float {
        return if (ToolsUtils.isPad(ProEngInfoManager.context)) {
            if (isSelect) 17f else 14f
        } else {
            if (isSelect) 15f else 12f
        }
    }

    private fun getEnterAnimator(view: View): ObjectAnimator {
        // Negated so the view starts above its rest position, 80 dp on a pad and 50 dp on a phone,
        // and it is placed there immediately so it waits raised until the set starts.
        var offY: Float = DisplayUtil.dp2px(ProEngInfoManager.context!!, if (ToolsUtils.isPad(ProEngInfoManager.context!!)) 80f else 50f).toFloat()
        offY = -offY
        view.translationY = offY
        val animY: PropertyValuesHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, offY, 0f)
        // Rotation goes from -6° to 25° at 60% of the run and back to 0° at the end.
        val rotationKf0 = Keyframe.ofFloat(0f, -6f)
        val rotationKf1 = Keyframe.ofFloat(.6f, 25f)
        val rotationKf2 = Keyframe.ofFloat(1f, 0f)
        val animRotation: PropertyValuesHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION, rotationKf0,
                rotationKf1, rotationKf2)
        val anim: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, animY
                , animRotation
        )
        // This interpolator pushes the fraction below 0 and above 1, so the view first rises past
        // offY, then dips below its rest position before settling at 0.
        anim.interpolator = AnticipateOvershootInterpolator() // 回弹
        anim.setDuration(600)
        return anim
    }

    fun onDestroy() {
        // Listeners go first so that the cancel below cannot reach onAnimationEnd and start the
        // shadow set during teardown.
        if (mEnterAnimatorSet != null) {
            mEnterAnimatorSet!!.removeAllListeners()
        }
        // Stops the light's ViewPropertyAnimator, which is not part of any AnimatorSet.
        mLight.animate().cancel()
        if (mEnterAnimatorSet != null) {
            mEnterAnimatorSet!!.cancel()
        }
        if (mShadowAndBounceAnimatorSet != null) {
            mShadowAndBounceAnimatorSet!!.cancel()
        }
        if (mIndicatorAnimatorSet != null) {
            mIndicatorAnimatorSet!!.cancel()
        }
    }

    private fun startNextAnimation() {
        // Null when the highest stage is advanced, so nothing animates; the visibility lines below
        // still run for every stage.
        mShadowAndBounceAnimatorSet = shadowAnimatorSet
        if (mShadowAndBounceAnimatorSet != null) {
            mShadowAndBounceAnimatorSet!!.start()
        }
        mAdvanceShadow.visibility = View.VISIBLE
        mAdvanceLock.visibility = View.VISIBLE
        mIntermediateShadow.visibility = View.VISIBLE
        mIntermediateLock.visibility = View.VISIBLE
    }

    private val shadowAnimatorSet: AnimatorSet?
        private get() {
            // Advanced has no locked tier, so there is nothing to shade.
            if (mHighestUserTrainStage == "advanced") return null
            val shadowAnimatorSet = AnimatorSet()
            val advanceAlpha: ObjectAnimator = ObjectAnimator.ofFloat(mAdvanceShadow, View.ALPHA, 0f, 1f)
            // The lock falls from dp2px(10) above its place to 0, overshooting briefly, while its
            // shadow fades from alpha 0 to 1.
            val advanceLockY: ObjectAnimator = ObjectAnimator.ofFloat(mAdvanceLock, View.TRANSLATION_Y, -DisplayUtil.dp2px(ProEngInfoManager.context!!, 10f).toFloat(), 0f)
            advanceLockY.interpolator = OvershootInterpolator()
            val builder = shadowAnimatorSet.play(advanceAlpha).with(advanceLockY)
            // Junior also locks intermediate, so its shadow fade and lock drop join the same
            // builder and play together with the advanced pair.
            if (mHighestUserTrainStage == "junior") {
                val intermediateAlpha: ObjectAnimator = ObjectAnimator.ofFloat(mIntermediateShadow, View.ALPHA, 0f, 1f)
                val intermediateLockY: ObjectAnimator = ObjectAnimator.ofFloat(mIntermediateLock, View.TRANSLATION_Y, -DisplayUtil.dp2px(ProEngInfoManager.context!!, 10f).toFloat(), 0f)
                intermediateLockY.interpolator = OvershootInterpolator()
                builder.with(intermediateAlpha).with(intermediateLockY)
            }
            return shadowAnimatorSet
        }

    /**
     * Runs after the property initializers, so mLight is already bound when the other views are
     * found here.
     */
    init {
        mGroupSystemSelect = rootView.findViewById(R.id.mGroupSystemSelect)!!
        mJunior = rootView.findViewById(R.id.mImgJunior)!!
        mJuniorIndicator = rootView.findViewById(R.id.mImgJuniorIndicator)!!
        mJuniorTv = rootView.findViewById(R.id.mTvJunior)!!
        mIntermediate = rootView.findViewById(R.id.mImgIntermediate)!!
        mIntermediateTv = rootView.findViewById(R.id.mTvIntermediate)!!
        mIntermediateShadow = rootView.findViewById(R.id.mImgIntermediateShadow)!!
        mIntermediateLock = rootView.findViewById(R.id.mImgIntermediateLock)!!
        mIntermediateIndicator = rootView.findViewById(R.id.mImgIntermediateIndicator)!!
        mAdvance = rootView.findViewById(R.id.mImgAdvanced)!!
        mAdvanceTv = rootView.findViewById(R.id.mTvAdvanced)!!
        mAdvanceShadow = rootView.findViewById(R.id.mImgAdvancedShadow)!!
        mAdvanceLock = rootView.findViewById(R.id.mImgAdvancedLock)!!
        mAdvanceIndicator = rootView.findViewById(R.id.mImgAdvancedIndicator)!!
    }
}
