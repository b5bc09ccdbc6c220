/*
 * Loads the wrong-question statistics each time the fragment resumes, and on each result fills the
 * counters and rebuilds one pager page per reason that has question types, each page a list of
 * those types. A TabLayoutMediator binds tabs to pages, and the previous mediator is detached
 * before a new one is attached. Tapping a type opens WrongQuesActivity with that type's position
 * and its reason. The back arrow shows only when the SHOW_BACK argument is true.
 */
package com.zenreren.znbkxx.wrongques.list.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenreren.znbkk.base.base.BaseVBFragment
import com.zenreren.znbkk.base.data.ReasonDistribut
import com.zenreren.znbkxx.testreview.netHelpPublic.PublicViewModel
import com.zenreren.znbkxx.testreview.netHelpPublic.data.WrongQuesStatistics
import com.zenreren.znbkxx.testreview.quesWrong.WrongQuesActivity
import com.zenreren.znbkxx.wrongques.R
import com.zenreren.znbkxx.wrongques.databinding.ActivityWrongQuestionListBinding
import com.zenreren.znbkxx.wrongques.databinding.TabItemWrongBinding

/**
 * The wrong-question book: this week's and consolidated counts, one tab a wrong reason and, in
 * each, the question types with their counts; a type opens its questions (WrongQuesActivity).
 */
class WrongQuesListParentFragment :
    BaseVBFragment<PublicViewModel, ActivityWrongQuestionListBinding>(ActivityWrongQuestionListBinding::inflate) {

    companion object {
        const val SHOW_BACK = "showBack"

        @JvmStatic
        fun getInstance(): Fragment = WrongQuesListParentFragment()

        /**
         * Reason codes A, B and C get fixed display names, and any other code is shown unchanged.
         */
        fun reasonName(reason: String) = when (reason) {
            "A" -> "难题"
            "B" -> "知识点未掌握"
            "C" -> "粗心大意"
            else -> reason
        }
    }

    override fun providerVMClass(): Class<PublicViewModel> = PublicViewModel::class.java

    override fun initView() {
        binding.tvTitle.text = "错题本"
        // getInstance creates the fragment without arguments, so arguments may be null, and then
        // the arrow stays hidden.
        binding.ivBack.visibility = if (arguments?.getBoolean(SHOW_BACK) == true) View.VISIBLE else View.GONE
        // This closes the whole hosting activity, not only this fragment.
        binding.ivBack.setOnClickListener { requireActivity().finish() }
    }

    private var tabMediator: TabLayoutMediator? = null

    override fun startObserve() {
        super.startObserve()
        // Tied to the view's lifecycle, so the observer goes away with the view and a recreated
        // view does not collect a second one.
        viewModel.wrongQuesStatistics.observe(viewLifecycleOwner) { show(it) }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume shows counts changed on the question screen after the user
        // returns.
        viewModel.getWrongQuesStatistics()
    }

    private fun show(data: WrongQuesStatistics) {
        binding.tvNumAdd.text = data.addNum.toString()
        binding.tvNumFinish.text = data.finishNum.toString()
        binding.tvFinishNumAdd.text = "本周+${data.finishAddNum}"
        binding.tvDigit.text = data.totalNum.toString()
        binding.tvDigitTitle.text = "错题总数"
        binding.tvNumTitle.text = "本周新增"
        // Reasons without types get no tab and no page. For example, A with 2 types, B with 0 and
        // C with 1 give two tabs, A and C. If every reason is dropped, the empty cover shows
        // instead of the tabs and the pager.
        val reasons = data.reasonList.filter { r -> r.typeList.isNotEmpty() }
        val empty = reasons.isEmpty()
        binding.groupEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        binding.tvEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        binding.tvEmpty.text = "暂无错题，继续保持哦~"
        binding.tblWrong.visibility = if (empty) View.GONE else View.VISIBLE
        binding.vp.visibility = if (empty) View.GONE else View.VISIBLE
        // Each result gets a new adapter, so all pages are rebuilt from the new data.
        binding.vp.adapter = ReasonPageAdapter(reasons)
        // The old mediator still holds listeners on the tab layout and the pager, so it is
        // detached before the new one attaches.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tblWrong, binding.vp) { tab: TabLayout.Tab, position: Int ->
            val tabBinding = TabItemWrongBinding.inflate(layoutInflater)
            tabBinding.tvWrongType.text = reasonName(reasons[position].reason)
            // The count is the sum of questions over all the reason's types. For example, types
            // with 3 and 2 questions show "(5)".
            tabBinding.tvNum.text = "(${reasons[position].typeList.sumOf { t -> t.quesList.size }})"
            tab.customView = tabBinding.root
        }.also { it.attach() }
    }

    /** One page a wrong reason: its question types. */
    private inner class ReasonPageAdapter(val reasons: List<ReasonDistribut>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = reasons.size

        /**
         * Each page is a RecyclerView built in code with match-parent size, because ViewPager2
         * needs pages that fill it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val list = RecyclerView(parent.context)
            list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            list.layoutManager = LinearLayoutManager(parent.context)
            return object : RecyclerView.ViewHolder(list) {}
        }

        /**
         * A recycled page gets a new TypeAdapter for the reason at this position, replacing the
         * old list.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as RecyclerView).adapter = TypeAdapter(reasons[position])
        }
    }

    private inner class TypeAdapter(val reason: ReasonDistribut) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = reason.typeList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wrong_ques_type, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val type = reason.typeList[position]
            // The genre name is used, or the type name when the genre name is empty.
            holder.itemView.findViewById<TextView>(R.id.tv_type_name).text = type.genreName.ifEmpty { type.typeName }
            holder.itemView.findViewById<TextView>(R.id.tv_ques_num).text = "${type.quesList.size}题"
            holder.itemView.setOnClickListener {
                // bindingAdapterPosition is read at tap time, so it gives the item's current
                // position. The whole reason is passed along with it.
                WrongQuesActivity.launch(requireActivity(), holder.bindingAdapterPosition, reason)
            }
        }
    }
}
