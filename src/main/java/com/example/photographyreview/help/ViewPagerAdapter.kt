/*
 * Serves each view in the list as its own page: instantiateItem adds the view to the pager and
 * returns it as the page key, isViewFromObject matches by identity, and destroyItem removes the
 * view again.
 */
package com.example.photographyreview.help

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * 以给定的 View 列表作为页面
 */
class ViewPagerAdapter(private val context: Context, private val views: MutableList<View>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
