/*
 * Binds one child of one exam question to an option component and keeps the component's marks in
 * step with the stored answers. initData finds the question in the global exam bean using indices
 * from the arguments, then copies the setter-held settings into the component. The setter values
 * are read only there, so later changes do not reach the component. A click reaches the registered
 * callback 300 ms later, or with no callback is stored as an answer. updateCheck clears the
 * component and re-marks each non-empty stored answer.
 */
package com.zenreren.answer.view.fragment.option

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import com.zenreren.answer.R
import com.zenreren.answer.component.OptionComponent
import com.zenreren.answer.databinding.EvFragmentSingleBinding
import com.zenreren.answer.model.ConstantBean
import com.zenreren.answer.model.bean.EvOptionBean
import com.zenreren.answer.model.bean.Ques
import com.zenreren.answer.view.base.BaseVMFragment

class SingleOptionFragment : BaseVMFragment<EvFragmentSingleBinding?>() {

    private var typeIndex: Int = 0
    private var quesIndex: Int = 0
    private var defaultLoadIndex = 0
    /**
     * Picks which entry of the question's childList is shown; it stays 0 unless setChildIndex is
     * called.
     */
    private var childIndex = 0
    private var deepable = true
    private var multiable = false
    private var tvChildVisible = View.VISIBLE
    private lateinit var ques: Ques
    private var chooseCallback: ChooseCallback? = null
    override fun getLayoutId(): Int = R.layout.ev_fragment_single

    fun setChildIndex(childIndex: Int) {
        this.childIndex = childIndex
    }

    fun setChooseCallback(chooseCallback: ChooseCallback) {
        this.chooseCallback = chooseCallback
    }

    fun setMultiable(enable: Boolean) {
        multiable = enable
    }

    fun setDeepable(enable: Boolean) {
        deepable = enable
    }

    fun setTvChildVisibility(visible: Int) {
        tvChildVisible = visible
    }

    interface ChooseCallback {
        fun clickCallback(item: EvOptionBean)
    }

    companion object {
        /**
         * Only these three indices go into the bundle, under the same keys initData reads back;
         * childIndex and the display flags stay in fields and must be set on the returned
         * instance.
         */
        fun loadFragment(typeIndex: Int, quesIndex: Int, defaultLoadIndex: Int): Fragment {
            val args = Bundle()
            args.putInt("typeIndex", typeIndex)
            args.putInt("quesIndex", quesIndex)
            args.putInt("loadQuesIndex", defaultLoadIndex)
            val fragment = SingleOptionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        // With no exam loaded, setup stops here and nothing is bound to the component.
        ConstantBean.constantExamBean ?: return
        val typeList = ConstantBean.constantExamBean!!.typeList
        typeIndex = requireArguments().getInt("typeIndex")
        quesIndex = requireArguments().getInt("quesIndex")
        defaultLoadIndex = requireArguments().getInt("loadQuesIndex", 0)

        // For example, typeIndex 1 and quesIndex 3 select typeList[1].quesList[3]; an index out of
        // range throws here.
        ques = typeList!![typeIndex].quesList!![quesIndex]
        mBinding!!.optionComponent.child = ques.childList!![childIndex]
        mBinding!!.optionComponent.setChildIndex(childIndex)
        mBinding!!.optionComponent.quesIndex = quesIndex
        mBinding!!.optionComponent.ques = ques
        mBinding!!.optionComponent.setChooseColorDeep(deepable)
        mBinding!!.optionComponent.enableMultiable(multiable)
        mBinding!!.optionComponent.setTvChildVisibility(tvChildVisible)
        // Genre "0" always hides the child text, whatever value setTvChildVisibility gave.
        if (ques.genreID == "0") {
            mBinding!!.optionComponent.setTvChildVisibility(View.GONE)
        }
        updateCheck()
        mBinding!!.optionComponent.setCallback(object : OptionComponent.OptionCallback {
            override fun clickCallback(item: EvOptionBean) {
                // The click is handled 300 ms after it happens, on the looper of the thread that
                // created this Handler.
                Handler().postDelayed({
                    if (chooseCallback != null) {
                        chooseCallback!!.clickCallback(item)
                    } else {
                        // With no callback, the answer goes to the first item of the first child,
                        // not of childIndex, and genre "0" stores nothing.
                        if (ques.genreID != "0") {
                            ques.childList!![0].itemList!![0].stuAnswer = item.optionIndex
                        }
                    }
                    // For these genres the marks are redrawn once the answer may have changed.
                    if (ques.genreID == "15" || ques.genreID == "17" || ques.genreID == "0" || ques.genreID == "91" || ques.genreID == "16") {
                        updateCheck()
                    }
                }, 300)
            }
        })
        // For genres 15, 17 and 0 the marks are redrawn a second time during setup.
        if (ques.genreID == "15" || ques.genreID == "17" || ques.genreID == "0") {
            updateCheck()
        }
    }

    fun updateCheck() {
        // Clearing first means an answer that was removed no longer shows as checked.
        mBinding!!.optionComponent.resetState()
        //101,47特殊处理
        if (ques.specialFeatureCodes == "47|101" || ques.specialFeatureCodes == "101" || ques.childList!!.size > 2) {
            // Types C and L mark only the shown child's items; other types mark answers from every
            // child and item on this one component.
            if (ques.typeNo == "C" || ques.typeNo == "L") {
                for (item0 in ques.childList!![childIndex].itemList!!) {
                    //答案不为空，设置答案
                    if (item0.stuAnswer?.isNotEmpty() == true) {
                        mBinding!!.optionComponent.updateCheck(item0.stuAnswer!!)
                    }
                }
            } else {
                for (childIndex0 in ques.childList!!.indices) {
                    for (itemIndex0 in ques.childList!![childIndex0].itemList!!.indices) {
                        //答案不为空，设置答案
                        if (ques.childList!![childIndex0].itemList!![itemIndex0].stuAnswer?.isNotEmpty() == true) {
                            mBinding!!.optionComponent.updateCheck(ques.childList!![childIndex0].itemList!![itemIndex0].stuAnswer!!)
                        }
                    }
                }
            }
        } else {
            // In the ordinary case only the items of the shown child are marked.
            for (item0 in ques.childList!![childIndex].itemList!!) {
                //答案不为空，设置答案
                if (item0.stuAnswer?.isNotEmpty() == true) {
                    mBinding!!.optionComponent.updateCheck(item0.stuAnswer!!)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun enableAnswer(enable: Boolean) {
        // This uses the binding, so it only works once the view has been created.
        mBinding!!.optionComponent.enableAnswer(enable)
    }

    override fun initView(view: View) {
    }
}
