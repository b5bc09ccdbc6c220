/*
 * Displays the training-mode cards of the main page in a RecyclerView, one card per position, with
 * each position resolved to a training tag by getTrainTagByPosition. onBindViewHolder sizes the
 * card from the attached RecyclerView's width and wires the child-click listener to four child
 * views. It then hands off to MyViewHolder.bind, which finds the matching ProMainUIModel in the
 * shared list for the time texts and sets the entry and membership texts. The RecyclerView
 * reference exists only between attach and detach, and listeners take effect only on binds that
 * happen after they are set.
 */
package com.zenreren.proengtrain.ui.proengmain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.memberVip.VipManager
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.listener.OnItemChildClickListener
import com.zenreren.proengtrain.listener.OnItemClickListener
import com.zenreren.proengtrain.old.utils.SubSystemUiDetailsUtils
import com.zenreren.proengtrain.utils.getTrainTagByPosition

import net.center.blurview.ShapeBlurView

/**
 * 过程性学习系统→主页
 */
class ProEngMainAdapter(private val mUiModelList: MutableList<ProMainUIModel>) :
    RecyclerView.Adapter<ProEngMainAdapter.MyViewHolder>() {

    private var mOnItemChildClickListener: OnItemChildClickListener? = null
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemChildClickListener(onItemChildClickListener: OnItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * Fraction of the RecyclerView width that is subtracted four times from each card's width in
     * onBindViewHolder.
     */
    private val decorationNormal = 1f / 30f
    /**
     * Held while attached so onBindViewHolder can read the list width; while null, cards keep the
     * width they were inflated with.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.pet_item_main_train_mode, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        recyclerView?.let {
            // Card width is (1 - 4/30) of the list width, i.e. 26/30; a 1080 px list gives (0.8667
            // * 1080).toInt() = 936 px.
            holder.itemView.layoutParams.width = ((1 - 4 * decorationNormal) * it.width).toInt()
        }
        // Child clicks are wired only if a listener was set before this bind. Each click reports
        // layoutPosition read at click time, so it matches the position currently shown, not the
        // one at bind.
        mOnItemChildClickListener?.let { listener ->
            holder.itemView.findViewById<View>(R.id.mActionEnter)!!.setOnClickListener {
                listener.onItemChildClick(
                    it,
                    holder.layoutPosition
                )
            }
            holder.itemView.findViewById<View>(R.id.action_rule)!!.setOnClickListener {
                listener.onItemChildClick(
                    it,
                    holder.layoutPosition
                )
            }
            holder.itemView.findViewById<View>(R.id.action_record)!!.setOnClickListener {
                listener.onItemChildClick(
                    it,
                    holder.layoutPosition
                )
            }
            holder.itemView.findViewById<View>(R.id.blurview)!!.setOnClickListener {
                listener.onItemChildClick(
                    it,
                    holder.layoutPosition
                )
            }
        }

        holder.bind(position, mUiModelList)
    }

    override fun getItemCount(): Int {
        // Reports Int.MAX_VALUE items so the list scrolls practically without end. The model
        // list's size does not limit this, since each position is mapped to a tag and looked up in
        // bind.
        return Int.MAX_VALUE
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val mTvTrainEnter: TextView =
            view.findViewById<TextView>(R.id.tv_train_mode)!! //进入培训按钮
        private val mTvVipFlag: TextView = view.findViewById<TextView>(R.id.tv_vip_flag)!! //会员提示
        private val mTvTrainTimeHour: TextView =
            view.findViewById<TextView>(R.id.tv_train_time_hour)!!
        private val mTvTrainTimeMin: TextView =
            view.findViewById<TextView>(R.id.tv_train_time_min)!!
        private val mTvTrainTimeHourStr: TextView = view.findViewById<TextView>(R.id.tv_train_time_hour_str)!!
        private val mTvTrainTimeMinStr: TextView = view.findViewById<TextView>(R.id.tv_train_time_right)!!

        //虚化背景
        private val blurview: ShapeBlurView = view.findViewById<ShapeBlurView>(R.id.blurview)!!

        /**
         * Resolves the position to a training tag and fills the time views from the first model
         * whose trainSystem equals that tag. It then sets that tag's entry and membership texts.
         * If no model matches, or the tag is not listen, read or write, the affected views keep
         * whatever a previous bind set on this recycled holder.
         */
        fun bind(position: Int, uiModelList: MutableList<ProMainUIModel>) {
            SubSystemUiDetailsUtils.disAbleScroll(itemView)
            val trainTagByPosition = getTrainTagByPosition(position)
            uiModelList.firstOrNull {
                it.trainSystem == trainTagByPosition
            }?.let {
                // trainTimeMin is split into whole hours and leftover minutes: 125 gives "2" and
                // "5", and 45 gives "0" and "45".
                mTvTrainTimeHour.text = (it.trainTimeMin / 60).toString()
                mTvTrainTimeMin.text = (it.trainTimeMin % 60).toString()
                // Hour views show only from 60 minutes up, so 45 displays the minutes alone.
                mTvTrainTimeHour.visibility = if (it.trainTimeMin >= 60) View.VISIBLE else View.GONE
                mTvTrainTimeHourStr.visibility = if (it.trainTimeMin >= 60) View.VISIBLE else View.GONE
                // Exactly 60 is the only value that hides the minute views, leaving "1" with the
                // hour suffix "小时了" set below. 120 still shows "2" hours and "0" minutes.
                mTvTrainTimeMin.visibility = if (it.trainTimeMin == 60) View.GONE else View.VISIBLE
                mTvTrainTimeMinStr.visibility = if (it.trainTimeMin == 60) View.GONE else View.VISIBLE
                mTvTrainTimeHourStr.text = if ((it.trainTimeMin == 60)) "小时了" else "小时"
            }
            when (trainTagByPosition) {
                "listen" -> {
                    mTvTrainEnter.setText(R.string.pro_main_enter_listening_txt)
                    mTvVipFlag.text = "请先开通\"小鸽AI会员\"，即可解锁听力训练。"
                }
                "read" -> {
                    mTvTrainEnter.setText(R.string.pro_main_enter_reading_txt)
                    mTvVipFlag.text = "请先开通\"小鸽AI会员\"，即可解锁阅读训练。"
                }
                "write" -> {
                    mTvTrainEnter.setText(R.string.pro_main_enter_writing_txt)
                    mTvVipFlag.text = "请先开通\"小鸽AI会员\"，即可解锁写作训练。"
                }
            }
            //开启会员，并且开启的哪些模块
            val memberInfoBeanList =
                VipManager.memberInfoBeanList
            if (VipManager.isVipOpened && memberInfoBeanList != null) {
                val size = memberInfoBeanList.size
                for (index in 0 until size) {
                    // 读取各模块的会员状态，结果未使用
                    memberInfoBeanList[index].isMember
                }
                mTvVipFlag.visibility = View.GONE
                blurview.visibility = View.GONE
            } else {
                mTvVipFlag.visibility = View.GONE
                blurview.visibility = View.GONE
            }
        }

    }

}
