/*
 * Shows the summary after a back-read training round, using the scores left in
 * WordTrainManager.resultList. With no results the activity finishes at once. Otherwise it counts
 * words scoring 80 or more and words scoring 20 or more, picks a grade image and message from
 * their ratio, and writes styled counts. The listed words fill both a three-column grid and a flow
 * layout, and tapping a word in either opens a KlgCardDialog for that word's ID. The exit and
 * next-group buttons share one 500 ms click throttle with the item taps through clickTime. The
 * next-group button restarts training with the extras passed in by launcher.
 */
package com.zenreren.wordtrian.wordBackRead.result;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.wordBackRead.output.SpacingItemDecoration;
import com.zenreren.wordtrian.wordBackRead.popup.klg.KlgCardDialog;
import com.zenreren.wordtrian.wordBackRead.train.WordBackReadTrainActivity;
import com.zenreren.wordtrian.wordBackRead.train.version4.WordTrainAdapter4;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.widget.AutoFlowLayout;
import zenreren.com.learningbaselib.widget.FlowAdapter;

/**
 * 单词背读训练结果页面
 */
public class WordBackReadTrainResultActivity extends BaseActivity {


    /**
     * Stores the arguments as extras that onClick reads back to start the next group. Note that
     * learnMode is stored under the key "learnStatus".
     */
    public static void launcher(Context context, String titleName, String examTypeCode,
                                int totalNum, int learnMode) {
        Intent intent = new Intent(context, WordBackReadTrainResultActivity.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("examTypeCode", examTypeCode);
        intent.putExtra("totalNum", totalNum);
        intent.putExtra("learnStatus", learnMode);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wbr_activity_train_result;
    }

    @Override
    protected String getTitleName() {
        return "本次背读小结";
    }

    public List<WordBackReadTrainBean> resultList;

    @Override
    protected void setUpViewAndData() {
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        // Reads the shared static list held by WordTrainManager. A null or empty list sends
        // control to finish at the end.
        resultList = WordTrainManager.resultList;
        if (resultList != null && resultList.size() != 0) {
            // Sets the manager's shared refresh flag only when there are results to summarize.
            WordTrainManager.isNeedRefreshStudy = true;
            List<WordBackReadTrainBean> badWordList = new ArrayList<>();
            int goodTrainWordNum = 0;
            // A score of 80 or more counts as good and is listed. A score from 20 up to below 80 is
            // listed as bad. A score below 20 is neither listed nor counted.
            for (WordBackReadTrainBean bean : resultList) {
                if (bean.getScore() >= 80f) {
                    goodTrainWordNum++;
                    badWordList.add(bean);
                } else if (bean.getScore() >= 20f) {
                    badWordList.add(bean);
                }
            }
            // Gives the whole-number percentage of listed words that scored 80 or more. For
            // example, 7 good of 10 listed gives 70. Math.max keeps the divisor at least 1, so an
            // empty list gives 0 instead of a division by zero.
            int failedRate = goodTrainWordNum * 100 / Math.max(1, badWordList.size());
            Log.e("resultPage", "rate:" + failedRate);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            ImageView imgGrade = findViewById(R.id.img_grade);
            // Picks the grade by that percentage: 70 or more is the top grade, 40 to 69 the
            // middle, and below 40 the lowest. For example, 4 of 10 gives 40, the middle grade.
            if (failedRate >= 70) {
                stringBuilder.append("真棒");
                imgGrade.setImageResource(R.mipmap.wbr_icon_result_grade_perfect);
            } else if (failedRate >= 40) {
                stringBuilder.append("继续努力");
                imgGrade.setImageResource(R.mipmap.wbr_icon_result_grade_good);
            } else {
                stringBuilder.append("再接再厉");
                imgGrade.setImageResource(R.mipmap.wbr_icon_result_grade_bad);
            }
            TextView tvContent = findViewById(R.id.tv_content);
            stringBuilder.append("，本次总共背读");
            SpannableString stringBuilder1 = new SpannableString("" + badWordList.size());
            stringBuilder1.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, stringBuilder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The size is 36 and the true flag makes it density-independent units, so the count
            // stands out from the surrounding text.
            stringBuilder1.setSpan(new AbsoluteSizeSpan(36, true), 0, stringBuilder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            try {
                // The TypefaceSpan constructor that takes a Typeface exists only from API 28, so
                // older devices keep the default font. Any exception while loading the asset is
                // printed, and the number keeps its other spans.
                if (Build.VERSION.SDK_INT >= 28) {
                    Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
                    // 使用 Typeface 对象创建 TypefaceSpan，设置数字的字体为 DIN Condensed Bold
                    stringBuilder1.setSpan(new TypefaceSpan(typeface), 0, stringBuilder1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            stringBuilder.append(stringBuilder1);
            stringBuilder.append("个词汇");
            tvContent.setText(stringBuilder);
            TextView tvTrainGood = findViewById(R.id.tv_train_good);
            TextView tvTrainBad = findViewById(R.id.tv_train_bad);
            SpannableStringBuilder good_ssb = new SpannableStringBuilder();
            SpannableStringBuilder bad_ssb = new SpannableStringBuilder();

            // Builds the good-count line in the same way as the total: a label, then the styled
            // number, then a unit, with a green color and size 24.
            good_ssb.append("背读较好");
            SpannableString goodString = new SpannableString("" + goodTrainWordNum);
            goodString.setSpan(new ForegroundColorSpan(0xFF00924C), 0, goodString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            goodString.setSpan(new AbsoluteSizeSpan(24, true), 0, goodString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            try {
                if (Build.VERSION.SDK_INT >= 28) {
                    Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
                    // 使用 Typeface 对象创建 TypefaceSpan，设置数字的字体为 DIN Condensed Bold
                    goodString.setSpan(new TypefaceSpan(typeface), 0, goodString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            good_ssb.append(goodString);
            good_ssb.append("个");
            tvTrainGood.setText(good_ssb);

            bad_ssb.append("背读较差");
            // The bad count is the listed words minus the good ones, that is, scores from 20 to
            // below 80.
            SpannableString badString = new SpannableString("" + (badWordList.size() - goodTrainWordNum));
            // The bad count is styled like the good one, but in orange.
            badString.setSpan(new ForegroundColorSpan(0xFFFF6600), 0, badString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            badString.setSpan(new AbsoluteSizeSpan(24, true), 0, badString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                if (Build.VERSION.SDK_INT >= 28) {
                    Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
                    // 使用 Typeface 对象创建 TypefaceSpan，设置数字的字体为 DIN Condensed Bold
                    badString.setSpan(new TypefaceSpan(typeface), 0, badString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bad_ssb.append(badString);
            bad_ssb.append("个");
            tvTrainBad.setText(bad_ssb);
            // The listeners are set before the empty check, so exit and next group work even when
            // no word is listed.
            findViewById(R.id.tv_exit).setOnClickListener(this);
            findViewById(R.id.tv_next_group_train).setOnClickListener(this);
            // With no listed words, the word area is hidden and neither adapter is set up.
            if (badWordList.size() == 0) {
                showEmpty();
                return;
            }
            RecyclerView rvWord = findViewById(R.id.rv_word);
            // The grid shows three columns with 12 spacing units from SpacingItemDecoration.
            rvWord.setLayoutManager(new GridLayoutManager(this, 3));
            rvWord.addItemDecoration(new SpacingItemDecoration(12));
            WordTrainAdapter4 adapter = new WordTrainAdapter4(badWordList);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Shares clickTime with the flow layout and the buttons, so one 500 ms window
                    // covers every tap on the page.
                    if (System.currentTimeMillis() - clickTime < 500) {
                        return;
                    }
                    clickTime = System.currentTimeMillis();
                    // The word ID serves as the knowledge code for the card dialog.
                    String klgCode = badWordList.get(position).getWordID();
                    KlgCardDialog.launchAnswerSheetDialog(getSupportFragmentManager(), klgCode);
                }
            });
            rvWord.setAdapter(adapter);

            AutoFlowLayout autoFlowLayout = findViewById(R.id.afl);
            // Clears any existing views before the adapter supplies a fresh set.
            autoFlowLayout.clearViews();
            autoFlowLayout.setAdapter(new FlowAdapter(badWordList) {

                @Override
                public View getView(int position) {
                    View view = LayoutInflater.from(WordBackReadTrainResultActivity.this).inflate(R.layout.wbr_list_item_word_train_back_read_result, null);
                    WordBackReadTrainBean bean = badWordList.get(position);
                    TextView tvWordEnglish = view.findViewById(R.id.tv_word_english);
                    tvWordEnglish.setText(bean.getWord());
                    View ll_content = view.findViewById(R.id.ll_content);
                    // Sets the background by score: 80 or more uses the good style, 20 to below 80
                    // the bad style, and anything lower the default style.
                    if (bean.getScore() >= 80f) {
                        ll_content.setBackgroundResource(R.drawable.wbr_shape_train_back_read_good_bg);
                    } else if (bean.getScore() >= 20f) {
                        ll_content.setBackgroundResource(R.drawable.wbr_shape_train_back_read_bad_bg);
                    } else {
                        ll_content.setBackgroundResource(R.drawable.wbr_shape_train_back_read_default_bg);
                    }

                    return view;
                }

            });

            autoFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    if (System.currentTimeMillis() - clickTime < 500) {
                        return;
                    }
                    clickTime = System.currentTimeMillis();
                    String klgCode = badWordList.get(position).getWordID();
                    KlgCardDialog.launchAnswerSheetDialog(getSupportFragmentManager(), klgCode);
                }
            });

        } else {
            finish();
        }
    }

    private void showEmpty() {
        // Uses INVISIBLE rather than GONE, so the section keeps its space in the layout.
        findViewById(R.id.ll_bad_word).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // A tap within 500 ms of the last accepted one returns before super.onClick runs, and it
        // does not update clickTime.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        super.onClick(view);
        clickTime = System.currentTimeMillis();
        int id = view.getId();
        if (id == R.id.tv_exit) {
            finish();
        } else if (id == R.id.tv_next_group_train) {
            // Starts the next group with the same title, exam type, total and learn status that
            // this page received, falling back to 0 for missing numbers. This page then finishes
            // so it is not left on the back stack.
            WordBackReadTrainActivity.launcher(this,
                    getIntent().getStringExtra("titleName"),
                    getIntent().getStringExtra("examTypeCode"),
                    getIntent().getIntExtra("totalNum", 0),
                    getIntent().getIntExtra("learnStatus", 0)
            );
            finish();
        }
    }
}
