/*
 * Shows one page per bitmap in a ViewPager and overlays each page with an optional question panel
 * driven by parallel code and text lists. The bitmap list fixes the page count, and
 * setRefreshPageLayout supplies the codes and texts later. Because getItemPosition returns
 * POSITION_NONE, each refresh rebuilds every page through instantiateItem. On each page the
 * question code picks the action button's label and colour. A tap on that button is then routed by
 * its current label to the registered OnClickListener.
 */
package com.example.photographyreview.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.PagerAdapter

import com.example.photographyreview.R
import com.zenreren.answer.widget.SingleLineZoomTextView

@Suppress("DEPRECATION")
class MyPagerAdapter(
    private val context: Context,
    private var arrayBitmap: ArrayList<Bitmap>
) : PagerAdapter() {
    /**
     * Indexed by page position like arrayBitmap, so it must hold at least getCount() entries once
     * set, or instantiateItem throws an index error.
     */
    private lateinit var mQuestionCode: ArrayList<Int>
    /**
     * Question text for each page, read only when the matching code is above 200.
     */
    private lateinit var mQuestion: ArrayList<String>
    private var mClickListener: OnClickListener?= null

    // 在 Adapter 中更新数据并刷新布局
    fun setRefreshPageLayout(
        questionCode: ArrayList<Int>,
        question: ArrayList<String>
    ) {
        // Replaces the lists by reference, so later changes the caller makes to them show up on
        // the next rebuild.
        mQuestionCode = questionCode
        mQuestion = question
        notifyDataSetChanged() // 调用 PagerAdapter 的 notifyDataSetChanged 方法来刷新布局
    }

    override fun getCount(): Int {
        return arrayBitmap.size
    }

    /**
     * instantiateItem returns the inflated view itself as the page key, so identity comparison is
     * enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // 从布局文件中加载视图
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.os_item_my_viewpager, container, false)

        val tvMyImageView = view.findViewById<AppCompatImageView>(R.id.IvMyImageView)
        val rlQuestionView = view.findViewById<RelativeLayout>(R.id.RlQuestionView)
        val tvQuestion = view.findViewById<SingleLineZoomTextView>(R.id.TvQuestion)
        val tvHelp = view.findViewById<AppCompatTextView>(R.id.TvQuestionHelp)
        // 按钮文字决定触发的回调
        tvHelp.setOnClickListener { v: View? ->
            when (tvHelp.text) {
                "重拍" -> {
                    mClickListener?.clickReTake()
                }

                "全部重拍" -> {
                    mClickListener?.clickAllReTake()
                }

                "删除" -> {
                    mClickListener?.clickDelete()
                }
            }
        }

        tvMyImageView.setImageBitmap(arrayBitmap[position])
        // Until setRefreshPageLayout has run, the lateinit list is unset, and every page hides the
        // question panel.
        if (::mQuestionCode.isInitialized) {
            // Codes up to 200 show no panel; for example, 200 hides it while 500 shows it with a
            // "重拍" button.
            if (mQuestionCode[position] <= 200) {
                rlQuestionView.visibility = View.GONE
            } else {
                rlQuestionView.visibility = View.VISIBLE
                tvQuestion.text = mQuestion[position]
                // Blue is the default background; only code 1004 overrides it with red below.
                tvHelp.setBackgroundResource(R.drawable.os_button_blue_radius_20)
                tvHelp.text = when (mQuestionCode[position]) {
                    500, 1001, 1002, 1005 -> "重拍"
                    1003 -> "全部重拍"
                    1004 -> {
                        tvHelp.setBackgroundResource(R.drawable.os_button_red_radius_20)
                        "删除"
                    }

                    else -> ""
                }
            }
        } else {
            // 在这里处理未初始化时的情况
            println("mQuestionCode is not initialized.")
            rlQuestionView.visibility = View.GONE
        }

        // 添加视图到容器中
        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // 从容器中移除视图
        container.removeView(`object` as View)
    }

    /**
     * Returning POSITION_NONE makes the ViewPager drop and re-instantiate all pages after
     * notifyDataSetChanged, which is what lets setRefreshPageLayout change panels on pages already
     * shown.
     */
    override fun getItemPosition(`object`: Any): Int {
        // 通知 ViewPager 更新数据
        return POSITION_NONE
    }

    interface OnClickListener {
        fun clickReTake()

        fun clickAllReTake()

        fun clickDelete()
    }

    fun setClickListener(clickListener: OnClickListener) {
        mClickListener = clickListener
    }
}
