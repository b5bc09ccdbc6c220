/*
 * Shows the evaluation of one essay: an overall score with a ring chart, up to four category score
 * bars, the general remark, and an expandable list of sentences with their sentence-level
 * comments. launch() puts a CompositionComment and two mode flags into companion fields before it
 * starts the activity, and the instance reads them lazily on first use. initView() picks which
 * empty-state panels to show, prepares the sentence models, binds a two-type BRV list and then
 * calls init() to fill the score area. The companion fields must be set before the activity
 * starts, or initView() shows a toast and finishes.
 */
package com.zenreren.answer.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.hjq.toast.Toaster
import com.zenreren.answer.R
import com.zenreren.answer.databinding.EvActivityCompositionCommentBinding
import com.zenreren.answer.databinding.EvItemSentenceSubBinding
import com.zenreren.answer.databinding.EvItemSentenceTitleBinding
import com.zenreren.answer.model.bean.Comment
import com.zenreren.answer.model.bean.CompositionComment
import com.zenreren.answer.model.bean.Sentence
import com.zenreren.answer.util.HtmlUtils
import com.zenreren.answer.view.adapter.SentenceListNodeAdapter
import com.zenreren.answer.view.adapter.WrapContentLinearLayoutManager
import com.zenreren.answer.view.base.BaseVMActivity
import java.math.BigDecimal

class CompositionCommentActivity : BaseVMActivity<EvActivityCompositionCommentBinding>() {
    private var adapter: SentenceListNodeAdapter? = null
    /**
     * Read on first access; initView() checks the companion field itself and returns before
     * touching this property when it is null, so that path never reaches the !!.
     */
    private val data: CompositionComment by lazy {
        CompositionCommentActivity.data!!
    }
    /**
     * Like commentType below, this keeps the companion value from the first access, so a later
     * launch() does not change an instance that has already read it.
     */
    private val type: Int by lazy {
        CompositionCommentActivity.type
    }
    private val commentType: Int by lazy {
        CompositionCommentActivity.commentType
    }
    /**
     * Recycler models; each Sentence is a title row whose Comment children the list shows or hides
     * through its itemExpand flag.
     */
    private val sentences = mutableListOf<Sentence>()

    companion object {
        // Handed over statically by launch() rather than through the Intent
        var data: CompositionComment? = null
        var type: Int = 0
        var commentType: Int = 0
        // The fields are assigned before startActivity because the new instance reads them in
        // initView(); they are process-wide, so a second launch overwrites what any instance that
        // has not yet read them will see.
        fun launch(context: Context, data: CompositionComment, type: Int, commentType: Int) {
            this.data = data
            this.commentType = commentType
            this.type = type
            val intent = Intent(context, CompositionCommentActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun setLayoutID() = R.layout.ev_activity_composition_comment
    override fun initView() {
        if (CompositionCommentActivity.data == null) {
            Toaster.show("数据异常")
            finish()
            return
        }
        val rv = mBinding.rv
        rv.layoutManager = WrapContentLinearLayoutManager(this)
        val comment = data.comment
        val scoreCats = data.detailComment.scoreCats
        // Number of score categories, 0 for null or empty; only used to choose the detail empty
        // panel when commentType is not 1.
        val i = if (scoreCats.isNullOrEmpty()) {
            0
        } else {
            data.detailComment.scoreCats.size
        }
        // An empty remark shows the empty-comment panel, whose text uses a font loaded from
        // assets.
        if (comment.isNullOrEmpty()) {
            mBinding.clEmptyComment.visibility = View.VISIBLE
            val mTypeface = Typeface.createFromAsset(assets, "happyZCool.ttf")
            mBinding.tvEmptyComment.typeface = mTypeface
        } else {
            mBinding.clEmptyComment.visibility = View.GONE
        }
        // commentType 1 hides the whole detail group and its empty panel and shows tvComment2
        // instead; any other value shows the detail group.
        if (commentType == 1) {
            mBinding.groupDetail.visibility = View.GONE
            mBinding.clEmptyDetail.visibility = View.GONE
            mBinding.tvComment2.visibility = View.VISIBLE
        } else {
            mBinding.groupDetail.visibility = View.VISIBLE
            if (i == 0) {
                mBinding.clEmptyDetail.visibility = View.VISIBLE
                val mTypeface = Typeface.createFromAsset(assets, "happyZCool.ttf")
                mBinding.tvEmptyDetail.typeface = mTypeface
            } else {
                mBinding.clEmptyDetail.visibility = View.GONE
            }
            mBinding.tvComment2.visibility = View.GONE
        }
        if (data == null) {
            Toaster.show("数据异常")
            finish()
        }
        // Orange label followed by the remark, or "暂无" when it is empty; the same HTML goes to
        // both tvComment and tvComment2 so whichever one is visible shows it.
        val stringBuffer = StringBuilder()
        stringBuffer.append("<font color='#ff6600'>【评语】</font>")
            .append(comment.ifEmpty { "暂无" })
        mBinding.tvComment.text = HtmlUtils.setText(stringBuffer.toString())
        mBinding.tvComment2.text = HtmlUtils.setText(stringBuffer.toString())

        sentences.clear()
        // Mutates the shared Sentence objects: index feeds the 1-based number on the title row,
        // only the first sentence starts expanded, and a sentence with no comments gets one
        // placeholder of type "great". With three sentences the rows read "1.", "2.", "3.". The
        // isEmpty check keeps a repeated run from adding a second placeholder.
        data.detailComment.sentences.onEachIndexed { index, sentence ->
            sentence.index = index
            sentence.itemExpand = index == 0
            if (sentence.comment!!.isEmpty()) {
                val comment = Comment("暂无点评","","great")
                sentence.comment!!.add(comment)
            }
        }
        // Cleared just before, so running initView() again does not duplicate rows.
        sentences.addAll(data.detailComment.sentences)

        if (sentences.isEmpty()) {
            mBinding.emptyView.visibility = View.VISIBLE
            val mTypeface = Typeface.createFromAsset(assets, "happyZCool.ttf")
            mBinding.tvEmpty.typeface = mTypeface
        } else {
            mBinding.emptyView.visibility = View.GONE
        }
        mBinding.rv.linear().setup {
            addType<Sentence>(R.layout.ev_item_sentence_title)
            addType<Comment>(R.layout.ev_item_sentence_sub)
            // Tapping the view cl inside a row toggles that row's expansion, which shows or hides
            // its Comment rows.
            onClick(R.id.cl) {
                expandOrCollapse()
            }
            onBind {
                when (itemViewType) {
                    R.layout.ev_item_sentence_title -> {
                        val binding = EvItemSentenceTitleBinding.bind(itemView)
                        val sentence = _data as Sentence
                        binding.tvSentence.text = "${sentence.index + 1}.${sentence.sntOri}"
                        if (sentence.itemExpand) {
                            binding.vLine.visibility = View.VISIBLE
                            binding.ivArrow.setImageResource(R.mipmap.ev_icon_arrow_black_up)
                        } else {
                            binding.vLine.visibility = View.GONE
                            binding.ivArrow.setImageResource(R.mipmap.ev_icon_arrow_black_down)
                        }
                    }

                    R.layout.ev_item_sentence_sub -> {
                        val binding = EvItemSentenceSubBinding.bind(itemView)
                        val comment = _data as Comment
                        // Unknown type strings fall back to the same icon as "error".
                        when (comment.type) {
                            "warn" -> binding.ivLogo.setImageResource(R.mipmap.ev_icon_warns)
                            "error" -> binding.ivLogo.setImageResource(R.mipmap.ev_icon_wrongs)
                            "great" -> binding.ivLogo.setImageResource(R.mipmap.ev_icon_recommended)
                            "error_trp" -> binding.ivLogo.setImageResource(R.mipmap.ev_icon_tips)
                            else -> binding.ivLogo.setImageResource(R.mipmap.ev_icon_wrongs)
                        }
                        // Bold spans in the message become blue, so only the bracketed category
                        // stays bold: cat "语法" and msg "use <b>a</b>" give "<b>[语法]</b>use <font
                        // color="#0099ff">a</font>".
                        val msg = comment.msg
                            .replace("<b>", "<font color=\"#0099ff\">")
                            .replace("</b>", "</font>")
                        val span = "<b>[${comment.cat}]</b>$msg"
                        binding.tvComment.text = HtmlUtils.setText("$span")
                    }
                }
            }
        }.models = sentences
        mBinding.sbtnBack.setOnClickListener { finish() }
        // Runs after the list is bound and fills the score header from the same data.
        init()
    }

    fun init() {
        // Font loaded from assets each time it is used; the category labels below load it again.
        mBinding.tvScore.typeface = Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
        // type 0 shows the percentage of the full score rounded half-up to an integer: evalScore
        // 42 of fullScore 50 gives 100*42/50 = 84, shown as "84" with unit "%".
        if (type == 0) {
            val percent = BigDecimal(100 * data.evalScore / data.fullScore)
            val setScale = percent.setScale(0, BigDecimal.ROUND_HALF_UP)
            mBinding.tvScore.text = setScale.stripTrailingZeros().toPlainString()
            mBinding.tvUnit.text = "%"
            mBinding.tvFullSore.text = "得分率"
        } else {
            // Other types show the raw score at one decimal, trailing zeros stripped: 42.25
            // becomes "42.3", while 40.0 becomes "40" because toPlainString avoids the 4E+1 form
            // that stripTrailingZeros produces.
            val percent = BigDecimal(data.evalScore)
            val setScale = percent.setScale(1, BigDecimal.ROUND_HALF_UP)
            mBinding.tvScore.text = setScale.stripTrailingZeros().toPlainString()
            mBinding.tvUnit.text = "分"
            mBinding.tvFullSore.text = "满分:${data.fullScore.toInt()}分"
        }
        // The ring always gets the percentage, whatever the type, and animates with a decelerating
        // curve.
        mBinding.cb.setPercentData(
            100f * data.evalScore.toFloat() / data.fullScore.toFloat(), "%", DecelerateInterpolator()
        )
        val scoreCats = data.detailComment.scoreCats
        // Positions 0 to 3 of scoreCats map in order to the vocab, sentence, sections and about
        // rows; a position the list lacks gets progress 0 and text "0". A scoreRate of 0.756 gives
        // progress 75 (toInt truncates) but text "76" (HALF_UP), so bar and number can differ by
        // one.
        if (!scoreCats.isNullOrEmpty()) {
            mBinding.pbVocab.progress = if (!scoreCats.isNullOrEmpty()) {
                (100 * data.detailComment.scoreCats[0].scoreRate).toInt()
            } else {
                0
            }
            mBinding.pbSentence.progress = if (!scoreCats.isNullOrEmpty() && scoreCats.size > 1) {
                (100 * data.detailComment.scoreCats[1].scoreRate).toInt()
            } else {
                0
            }
            mBinding.pbSections.progress = if (!scoreCats.isNullOrEmpty() && scoreCats.size > 2) {
                (100 * data.detailComment.scoreCats[2].scoreRate).toInt()
            } else {
                0
            }
            mBinding.pbAbout.progress = if (!scoreCats.isNullOrEmpty() && scoreCats.size > 3) {
                (100 * data.detailComment.scoreCats[3].scoreRate).toInt()
            } else {
                0
            }
            mBinding.tvScoreVocab.typeface =
                Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            mBinding.tvScoreSentence.typeface =
                Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            mBinding.tvScoreSections.typeface =
                Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            mBinding.tvScoreAbout.typeface =
                Typeface.createFromAsset(assets, "fonts/DIN Condensed Bold.ttf")
            mBinding.tvScoreVocab.text = if (!scoreCats.isNullOrEmpty()) {
                BigDecimal(100 * data.detailComment.scoreCats[0].scoreRate).setScale(0, BigDecimal.ROUND_HALF_UP)
                    .toString()
            } else {
                "0"
            }
            mBinding.tvScoreSentence.text = if (!scoreCats.isNullOrEmpty() && scoreCats.size > 1) {
                BigDecimal(100 * data.detailComment.scoreCats[1].scoreRate).setScale(0, BigDecimal.ROUND_HALF_UP)
                    .toString()
            } else {
                "0"
            }
            mBinding.tvScoreSections.text = if (!scoreCats.isNullOrEmpty() && scoreCats.size > 2) {
                BigDecimal(100 * data.detailComment.scoreCats[2].scoreRate).setScale(0, BigDecimal.ROUND_HALF_UP)
                    .toString()
            } else {
                "0"
            }
            mBinding.tvScoreAbout.text = if (!scoreCats.isNullOrEmpty() && scoreCats.size > 3) {
                BigDecimal(100 * data.detailComment.scoreCats[3].scoreRate).setScale(0, BigDecimal.ROUND_HALF_UP)
                    .toString()
            } else {
                "0"
            }
            // Index 0 is read directly because this block runs only for a non-empty list; the
            // later names use getOrNull and fall back to blank.
            mBinding.tvVocab.text = data.detailComment.scoreCats[0].name
            mBinding.tvSentence.text = data.detailComment.scoreCats.getOrNull(1)?.name ?: ""
            mBinding.tvSections.text = data.detailComment.scoreCats.getOrNull(2)?.name ?: ""
            mBinding.tvAbout.text = data.detailComment.scoreCats.getOrNull(3)?.name ?: ""
        }

    }
}
