/*
 * Drives the header of the simulation-training screen from one process-wide object. initMain
 * stores weak references to the activity, context and binding, and every other member reads them
 * through getters that throw if they are unset or collected. showFzLearnMainInfo builds a styled
 * summary sentence with two tap targets that open the cognitive-quality dialog. showPopupWindow
 * lists exam types under the exam-type button and dims the screen below that button with one
 * shared mask view. On a pick it stores the type ID, relabels the button and calls the listener,
 * and any dismissal removes the mask and restores the button's gray look.
 */
package com.example.simulationtraining.manager

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.example.simulationtraining.R
import com.example.simulationtraining.adapter.ExamTypeNameItemAdapter
import com.example.simulationtraining.databinding.FragmentSimulationTrainingBinding
import com.example.simulationtraining.databinding.PopupLayoutExamTypeBinding
import com.zenreren.znbkk.base.helper.BaseDataHelper
import java.lang.ref.WeakReference

object FzMainUIManager {


    // Held weakly, so a screen that has been destroyed is not kept alive by this object.
    private var contextRef = WeakReference<Context>(null)
    private var activityRef = WeakReference<Activity>(null)
    private var bindingRef = WeakReference<FragmentSimulationTrainingBinding>(null)
    /**
     * The !! throws NullPointerException when initMain has not run yet or the stored object has
     * been garbage-collected.
     */
    private val context: Context get() = contextRef.get()!!
    private val activity: Activity get() = activityRef.get()!!
    private val binding: FragmentSimulationTrainingBinding get() = bindingRef.get()!!


    /**
     * Must run before any other member, since they throw until it is set. Each call replaces the
     * stored activity, context and binding.
     */
    fun initMain(activity: Activity, context: Context, binding: FragmentSimulationTrainingBinding) {
        activityRef = WeakReference(activity)
        contextRef = WeakReference(context)
        bindingRef = WeakReference(binding)
    }


    /**
     * 顶部文本显示
     */
    fun showFzLearnMainInfo(
        totalCount: Int, personScore: Int, fullScore: Int, expectScoreRange: String
    ) {
        // Read once here so the span's updateDrawState reuses the value on each redraw.
        val linkColor = ContextCompat.getColor(context, R.color.color_0099ff)
        // 基础文本
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append("根据你的学习轨迹，经AI大数据分析，预估你的")

        // 认知水平点击文本
        val cognitiveLevel = SpannableString("认知水平 ")
        cognitiveLevel.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                DialogManager.showCognitiveQualityDialog(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // No underline and a transparent background leave the phrase as plain colored text
                // that still takes taps.
                ds.isUnderlineText = false
                ds.color = linkColor
                ds.bgColor = Color.TRANSPARENT
            }
        }, 0, cognitiveLevel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableBuilder.append(cognitiveLevel)

        // 设置图标点击事件
        val drawable = ContextCompat.getDrawable(context, R.mipmap.icon_quality_instruction)
        // If the icon cannot be loaded, the sentence goes on without it. Bounds must be set
        // because ImageSpan draws the drawable at its bounds.
        drawable?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    DialogManager.showCognitiveQualityDialog(context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false // 去除下划线
                }
            }
            val imageSpan = ImageSpan(it, ImageSpan.ALIGN_BOTTOM)
            // A single space carries the icon: both spans cover only that last character (length -
            // 1 to length), so the icon replaces it and tapping it opens the same dialog as the
            // phrase.
            spannableBuilder.append(" ")
            spannableBuilder.setSpan(
                imageSpan, spannableBuilder.length - 1, spannableBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableBuilder.setSpan(
                clickableSpan,
                spannableBuilder.length - 1,
                spannableBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        //预估分数
        spannableBuilder.append(" 达到")
        spannableBuilder.append(personScore.toString())
        spannableBuilder.append("分（满分")
        spannableBuilder.append(fullScore.toString())
        spannableBuilder.append("分）；依据你的薄弱点分析，小鸽AI大模型为你提供")
        spannableBuilder.append(totalCount.toString())
        spannableBuilder.append("套仿真训练试卷；若能较好的完成这些试卷，")

        // Only the exact string 满分 picks the first wording. For example, "10" gives
        // 预期可以提升认知水平10分左右。
        if (expectScoreRange == "满分") {
            spannableBuilder.append("预期可接近满分。")
        } else {
            spannableBuilder.append("预期可以提升认知水平")
            spannableBuilder.append(expectScoreRange)
            spannableBuilder.append("分左右。")
        }

        // 设置文本
        binding.tvContent.apply {
            text = spannableBuilder
            movementMethod = LinkMovementMethod.getInstance() // 启用点击
            highlightColor = Color.TRANSPARENT // 设置高亮为无颜色
        }
    }


    /**
     * 弹出PopupWindow
     */
    fun showPopupWindow(listener: OnMaskClickListener) {
        // 创建PopupWindow
        val inflater = LayoutInflater.from(context)
        val popupView = inflater.inflate(R.layout.popup_layout_exam_type, null)
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //设置透明背景
        popupWindow.isOutsideTouchable = true
        // Focusable with outside touch lets a tap outside the popup or a back press dismiss it,
        // which runs the dismiss listener below.
        popupWindow.isFocusable = true

        val popupViewBinding = PopupLayoutExamTypeBinding.bind(popupView.rootView)

        val adapter = ExamTypeNameItemAdapter()
        popupViewBinding.rvExamType.adapter = adapter
        adapter.setList(BaseDataHelper.createSTrainingExamTypeBean())
        // position indexes adapter.data, which is the list set just above. After the popup is
        // dismissed, hideMask runs here and again from the dismiss listener. Removing a view that
        // is not a child leaves the parent unchanged.
        adapter.setOnItemClickListener { _, _, position ->
            BaseDataHelper.setSTrainingExamTypeID(adapter.data[position].typeID)
            binding.tvChangeExamType.text =
                adapter.data[position].typeName + "提高仿真训练"
            popupWindow.dismiss()
            hideMask()
            listener.onMaskClick()
        }

        val targetView = binding.tvChangeExamType
        // The mask goes onto the activity's decor view, beneath the popup's own window, so the
        // dimming covers the content under the button but not the list.
        showMask(targetView)
        popupWindow.showAsDropDown(binding.tvChangeExamType, 0, 0)

        // This covers outside taps and back presses, which close the popup without going through
        // the item click.
        popupWindow.setOnDismissListener {
            hideMask()
        }
    }

    //父布局容器，用于显示遮罩
    // Resolved on each use, from the activity that the last initMain set.
    private val parentView: ViewGroup
        get() = activity.window.decorView as ViewGroup

    //半透明遮罩
    // Made with the application's context, as it outlives the screen that first shows it.
    private val maskView by lazy {
        val view = View(context.applicationContext)
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // An alpha of 100 out of 255 gives a partly see-through black.
        view.setBackgroundColor(Color.argb(100, 0, 0, 0))
        view.layoutParams = layoutParams
        view
    }

    /**
     * 通过获取目标控件的窗口坐标和尺寸来动态放置遮罩层，可以确保遮罩层紧贴目标控件的底部显示。
     */
    private fun showMask(targetView: View) {
        // 获取目标控件的位置和大小
        val location = IntArray(2)
        // The decor view starts at the window origin, so window coordinates can serve as its
        // margins. For example, a button at y 300 with height 120 gives a topMargin of 420, so the
        // mask starts at the button's bottom edge.
        targetView.getLocationInWindow(location)
        val targetX = location[0]
        val targetY = location[1]
        val targetWidth = targetView.width
        val targetHeight = targetView.height

        // 设置遮罩层的布局参数，使其紧贴目标控件的底部
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, // 宽度可以根据需求设置
            ViewGroup.LayoutParams.WRAP_CONTENT  // 高度可以根据需求设置
        )
        layoutParams.leftMargin = 0 // 左边距为0
        layoutParams.topMargin = targetY + targetHeight // 紧贴目标控件的底部

        maskView.layoutParams = layoutParams
        // A mask still on a window that closed with the popup open is taken off it first, as
        // addView throws for a view that already has a parent.
        (maskView.parent as? ViewGroup)?.removeView(maskView)
        parentView.addView(maskView)

        // 更改按钮的样式
        val drawableBg = ContextCompat.getDrawable(context, R.drawable.bg_light_blue_radius_4)
        // While the list is open the button shows the blue, arrow-up look; hideMask puts back the
        // gray, arrow-down look.
        val drawableRight = ContextCompat.getDrawable(context, R.mipmap.icon_arrow_up_blue)
        binding.tvChangeExamType.apply {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)
            setTextColor(Color.parseColor("#0099ff"))
            background = drawableBg
        }
    }


    private fun hideMask() {
        parentView.removeView(maskView)
        // 更改按钮的样式
        val drawableBg = ContextCompat.getDrawable(context, R.drawable.bg_gray_radius_4)
        val drawableRight = ContextCompat.getDrawable(context, R.mipmap.icon_arrow_down_grey)
        binding.tvChangeExamType.apply {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)
            setTextColor(Color.parseColor("#333333"))
            background = drawableBg
        }
    }


    /**
     * The caller of showPopupWindow implements this. It is called only after an exam type is
     * picked, not when the popup closes in any other way.
     */
    interface OnMaskClickListener {
        fun onMaskClick()
    }


    /**
     * 显示VIP弹框
     */
    fun vipDialogCheck(functionId: Int) {
        // Uses the context from the last initMain call, so it throws if that screen has been
        // collected.
        DialogManager.showOpenVipDialog(context, functionId)
    }
}
