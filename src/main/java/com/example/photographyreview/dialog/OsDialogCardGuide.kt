/*
 * Shows a three-page swipeable guide in a centred dialog with a transparent background, closed
 * only through its close icon. onViewCreated configures the window and wires the close button,
 * then setView builds the pages and the dot indicator. A page-change listener keeps exactly one
 * dot highlighted by remembering the last selected position in oldPosition.
 */
package com.example.photographyreview.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager

import com.example.photographyreview.R
import com.example.photographyreview.help.ViewPagerAdapter

class OsDialogCardGuide : AppCompatDialogFragment(), View.OnClickListener {

    /**
     * Index into points of the dot currently highlighted; it starts at 0 to match the dot focused
     * in setView.
     */
    private var oldPosition = 0
    private var currentItem = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //设置背景透明
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.os_dialog_card_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setWindowAnimations(R.style.MyDialogScale)
        // Outside taps do not close the guide, so the close icon handled in onClick is the only
        // way out.
        dialog?.setCanceledOnTouchOutside(false)
        view.findViewById<AppCompatImageView>(R.id.IvDialogClose).setOnClickListener(this)
        setView(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(v: View?) {
        if (v==null){
            return
        }
        when(v.id){
            R.id.IvDialogClose->{
                dismiss()
            }
        }
    }

    private fun setView(view: View){
        val vp = view.findViewById<ViewPager>(R.id.VpDialogGuide)
        // The dots are indexed by page position, so their count must equal the number of pages
        // added to mPagerList.
        val points: MutableList<View> = ArrayList()
        points.add(view.findViewById(R.id.dot_1))
        points.add(view.findViewById(R.id.dot_2))
        points.add(view.findViewById(R.id.dot_3))
        // The pager opens on page 0, so the first dot starts focused before any page change
        // arrives.
        points[0].setBackgroundResource(R.drawable.dot_focused)
        val lf = LayoutInflater.from(requireActivity())
        val view1: View? = lf?.inflate(R.layout.os_layout_item01, null)
        val view2: View? = lf?.inflate(R.layout.os_layout_item02, null)
        val view3: View? = lf?.inflate(R.layout.os_layout_item03, null);

        val mPagerList: MutableList<View> = ArrayList()
        // A page is added only if its layout inflated, keeping the list free of nulls.
        view1?.let { mPagerList.add(it) }
        view2?.let { mPagerList.add(it) }
        view3?.let { mPagerList.add(it) }

        vp.setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Un-highlights the previous dot, then highlights the new one; for example, a move
            // from page 0 to 1 resets points[0] and focuses points[1], and oldPosition becomes 1.
            override fun onPageSelected(position: Int) {
                points[oldPosition].setBackgroundResource(R.drawable.dot_normal)
                points[position].setBackgroundResource(R.drawable.dot_focused)
                oldPosition = position
                currentItem = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The adapter is set after the listener, so the initial state relies on the dot focused
        // above rather than on a callback for page 0.
        vp.adapter = ViewPagerAdapter(requireActivity(), mPagerList)
    }
}
