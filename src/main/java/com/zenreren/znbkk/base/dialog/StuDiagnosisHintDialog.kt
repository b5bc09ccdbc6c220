/*
 * Shows a centered hint dialog fragment whose text is chosen from the tag and type arguments;
 * outside touches don't close it, and its confirm button dismisses it. Both values live in the
 * fragment arguments, set by the two-argument constructor and read back on each access.
 */
package com.zenreren.znbkk.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf

import com.zenreren.znbkk.base.R
import com.zenreren.znbkk.base.databinding.AibkDialogStudiagnosisHintBinding
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.HtmlUtils

/**
 * 学生端诊断提示用的弹窗
 */
class StuDiagnosisHintDialog() : AppCompatDialogFragment(), View.OnClickListener {

    /**
     * Storing values as arguments, not fields, keeps them when the system recreates the fragment
     * through the no-argument constructor.
     */
    constructor(type: String, tag: Int) : this() {
        arguments = bundleOf("type" to type, "tag" to tag)
    }

    /**
     * A missing type yields an empty string and a missing tag yields 0; requireArguments throws if
     * no arguments were ever set.
     */
    val type: String get() = requireArguments().getString("type", "")
    val tag: Int get() = requireArguments().getInt("tag")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val bind = AibkDialogStudiagnosisHintBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bind = AibkDialogStudiagnosisHintBinding.bind(view)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setWindowAnimations(R.style.MyDialogScale)
        dialog?.setCanceledOnTouchOutside(false)
        // Tag 0 gives the score-prediction text, whose exam label depends on type: "B" picks 中考,
        // "C" picks 高考, anything else 预估. Tag 1 gives HTML-styled text, and any other tag gives
        // the homework reminder.
        bind.tvText.text = when(tag) {
            0 -> {
               "基于学生历次试卷作答成绩，结合本地区历年真题卷难度，系统智能预估学生当前参加正式考试的${if(type == "B") "中考"
                   else if(type == "C") "高考" else "预估"}成绩（误差在10分之内）。"
            }
            1 -> {
                HtmlUtils.setText("基于学生历次学习轨迹数据，实时评估各个知识点的认知积分，并以满分<font color='#ff6600'>10000</font>分计，通过与优秀学生对比，转化为标准认知分值。")
            }
            else -> {
                "您有未读的催交作业消息"
            }
        }

        bind.tvConfirm.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        val params = dialog?.window?.attributes
        // Applied on each resume, after the dialog window exists, fixing the width at 250 dp
        // converted to pixels and letting the height follow the content.
        params?.width = DensityUtils.dp2px(250f)
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = params
    }

    override fun onClick(v: View?) {
        if(v?.id == R.id.tv_confirm) {
            dismiss()
        }
    }
}
