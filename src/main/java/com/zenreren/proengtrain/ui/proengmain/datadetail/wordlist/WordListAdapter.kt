/*
 * Binds a sectioned word list in which header rows show an index label and word rows show the
 * word, its British and American phonetics and its translation, with load-more support. A bold
 * typeface is loaded from assets once, on first use, and applied to both phonetic views of each
 * word row. Phonetic views are shown, hidden or collapsed per row from which of the two phonetics
 * is empty. getLetterPosition walks the same data list to find the row to jump to for an index
 * letter.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import android.graphics.Typeface
import android.util.Log
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreren.proengtrain.R

class WordListAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<WordUiModel>) :
        BaseSectionQuickAdapter<WordUiModel,BaseViewHolder>(layoutResId, sectionHeadResId, data), LoadMoreModule {

    /**
     * Lazily loaded once per adapter; it stays null if the asset cannot be loaded, and rows then
     * keep the layout's default font.
     */
    private val mTypeface by lazy{
        var mTypeface: Typeface? = null
        try {
            //加载黑体
            mTypeface = Typeface.createFromAsset(context.assets, "klg_droid_sans_bold.ttf")
        } catch (e: Exception) {
            //字体使用默认
            mTypeface = null
        }
        mTypeface
    }
    /**
     * Returns a load-more module bound to this adapter, which the library uses to drive paging.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(this)
    }

    override fun convertHeader(helper: BaseViewHolder, item: WordUiModel) {
        helper.setText(R.id.tv_index,""+item.header)
    }

    override fun convert(helper: BaseViewHolder, item: WordUiModel) {
        if (mTypeface != null) {
            val tvTitleEn = helper.getView<TextView>(R.id.tv_phonetic_eng)
            val tvTitleUs = helper.getView<TextView>(R.id.tv_phonetic_us)
            try {
                //设置为黑体

                tvTitleEn.typeface = mTypeface
                tvTitleUs.typeface = mTypeface
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


        helper.setText(R.id.tv_word_txt, item.wordStr)
        Log.e("2022206","item.phoneticEng:"+item.phoneticEng.toString())
        Log.e("2022206","item.phoneticUs:"+item.phoneticUs.toString())
        // Every branch sets visibility explicitly because views are recycled: a holder hidden for
        // one word must be shown again for the next. Both empty collapses both views; one empty
        // makes only that view invisible, so it keeps its space. For example, eng "" and us
        // non-empty gives an invisible British view and a visible "美:" line.
        if (item.phoneticEng.isEmpty()) {
            helper.setText(R.id.tv_phonetic_eng,"英: 无")
            if(item.phoneticUs.isEmpty()){
                helper.setGone(R.id.tv_phonetic_eng,true)
                helper.setGone(R.id.tv_phonetic_us,true)
            }else{
                helper.setVisible(R.id.tv_phonetic_eng,false)
            }

        } else {
            helper.setGone(R.id.tv_phonetic_eng,false)
            helper.setText(R.id.tv_phonetic_eng,"英: ${item.phoneticEng}")
        }
        if (item.phoneticUs.isEmpty()) {
            helper.setText(R.id.tv_phonetic_us,"美: 无")
            if(item.phoneticEng.isEmpty()){
                helper.setGone(R.id.tv_phonetic_eng,true)
                helper.setGone(R.id.tv_phonetic_us,true)
            }else{
                helper.setVisible(R.id.tv_phonetic_us,false)
            }
        } else {
            helper.setGone(R.id.tv_phonetic_us,false)
            helper.setText(R.id.tv_phonetic_us,"美: ${item.phoneticUs}")
        }
        helper.setText(R.id.tv_translation, item.translation)
        //取消最后一个分隔符
        helper.setVisible(R.id.divider_line,helper.adapterPosition!=data.size-1)
    }
    companion object {
        const val WORD_LIST_HEAD = -99
    }

    /**
     * Returns the index of the header equal to letter. Otherwise it returns the index of the last
     * header that sorts before letter, or 0 if there is none. Headers compare as strings, so the
     * data must be in header order. Example: headers A at 0 and C at 5 give "B" → 0, "C" → 5 and
     * "Z" → 5.
     */
    fun getLetterPosition(letter: String): Int {
        var iDrawable = 0
        var iId = 0
        val iterator: Iterator<WordUiModel> = this.data.iterator()
        while (iterator.hasNext()) {
            val patentAdapterItem: WordUiModel = iterator.next()
            if (patentAdapterItem.isHeader) {
                if (patentAdapterItem.header.compareTo(letter) >= 0) {
                    return if (patentAdapterItem.header == letter) {
                        iId
                    } else {
                        iDrawable
                    }
                }
                iDrawable = iId
            }
            iId++
        }
        return iDrawable
    }
}
