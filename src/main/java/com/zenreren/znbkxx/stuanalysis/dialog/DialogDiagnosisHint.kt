/*
 * Shows a centered hint dialog whose text is chosen by an integer tag, with a string type changing
 * only the tag-0 text. Both values are stored in the fragment arguments by the two-argument
 * constructor and read back through getters, so they must be set before the view is created. The
 * view is inflated in onCreateView, filled in onViewCreated, sized in onResume, and closed only
 * through the confirm button.
 */
package com.zenreren.znbkxx.stuanalysis.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.HtmlUtils
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.databinding.AibkDialogDiagnosisHintBinding

class DialogDiagnosisHint() : AppCompatDialogFragment(),
    View.OnClickListener {

    /**
     * Keeping the values in arguments rather than fields lets them survive when Android recreates
     * the fragment through the no-argument constructor.
     */
    constructor(type: String, tag: Int) : this() {
        arguments = bundleOf("type" to type, "tag" to tag)
    }

    /**
     * A missing "type" yields "", which makes tag 0 fall back to the generic wording.
     */
    val type: String get() = requireArguments().getString("type", "")
    /**
     * A missing "tag" reads as 0, so the score-estimate text is shown.
     */
    private val tag: Int get() = requireArguments().getInt("tag")

    public val tag_2 get() = tag

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The transparent window background lets the layout's own background show without the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val binding = AibkDialogDiagnosisHintBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = AibkDialogDiagnosisHintBinding.bind(view)
        //设置窗口位置居中
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setWindowAnimations(R.style.MyDialogScale)//弹窗动画

        dialog?.setCanceledOnTouchOutside(false)//点击窗口外不消失
        // Tags 0 to 7 each map to a fixed text, and any other tag shows the homework reminder.
        binding.tvText.text = when(tag){
            // Type "B" inserts the first exam name and "C" the second, for example type "C" with
            // tag 0.
            0 -> "基于学生历次试卷作答成绩，结合本地区历年真题卷难度，系统智能预估学生当前参加正式考试的"+
                    (if("B" == type){
                        "中考"
                    }else if("C" == type){
                        "高考"
                    }else{
                        "预估"
                    })+
                    "成绩（误差在10分之内）。"
            // Tag 1 is the only text passed through HtmlUtils, because it carries font color
            // markup.
            1 -> HtmlUtils.setText("基于学生历次学习轨迹数据，实时评估各个知识点的认知积分，并以满分<font color='#ff6600'>10000</font>分计，通过与优秀学生对比，转化为标准认知分值。")
            2 -> "词汇答对率：是根据学生的某个知识点类型(常考、次常考、不常考)下的所有词汇知识点的得分率的平均值。\n"+
                    "说明：某个知识点得分率=该知识点学生个人得分/该知识点标准分(不高于100%)"
            3 -> "语法答对率：是根据学生的某个知识点类型(常考、次常考、不常考)下的所有语法知识点的得分率的平均值。\n"+
                    "说明：某个知识点得分率=该知识点学生个人得分/该知识点标准分(不高于100%)"
            4 -> "知识掌握速度即单位时间内掌握知识点数量，值越大越好。"
            5 -> "基于学生各词汇历次学习轨迹，实时评估出学生词汇的认知情况。"
            6 -> "基于学生各语法历次学习轨迹，实时评估出学生语法的认知情况。"
            7 -> "最新生词可以通过滑动卡片切换听说词汇和阅读词汇。"
            else ->  "您有未读的催交作业消息"
        }
        binding.tvConfirm.setOnClickListener(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        val params = dialog?.window?.attributes
        // Width is set each time the fragment resumes, to a fixed 250 dp converted to pixels,
        // while height follows the content.
        params?.width = DensityUtils.dp2px(250F)
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = params
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                //关闭弹窗
                dismiss()
            }
        }
    }
}
