/*
 * Shows the summary after a vocabulary test. It reads the answered words from
 * WordTrainManager.resultList, counts the passed and failed ones, and picks a grade image and
 * message from the pass rate. It then writes the total, correct and wrong counts as coloured,
 * enlarged numbers. Failed words go into a WordResultAdapter list, and a tap on a row opens a
 * knowledge card for that word. The exit button, the next-group button and the list taps all use
 * the clickTime field to ignore any tap within 500 ms of the last accepted one.
 */
package com.zenreren.wordtrian.wordTest.result;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.wordBackRead.popup.klg.KlgCardDialog;
import com.zenreren.wordtrian.wordTest.train.WordTestTrainActivity;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class WordTestTrainResultActivity extends BaseActivity {

    /**
     * Callers must pass the exam scene code here, because onClick reads it back from this intent
     * to start the next group.
     */
    public static void launcher(Context context, String examTypeCode) {
        Intent intent = new Intent(context, WordTestTrainResultActivity.class);
        // 考试场景代号
        intent.putExtra("examTypeCode", examTypeCode);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wt_activity_train_result;
    }

    @Override
    protected String getTitleName() {
        return "本次词汇测试小结";
    }

    public List<WordBackReadTrainBean> resultList;

    @Override
    protected void setUpViewAndData() {
        mToolbar.setBackgroundColor(0);
        // The results come from a static field set outside this page, not from the intent. A null
        // or empty list closes the page at once, before the study-refresh flag is set.
        resultList = WordTrainManager.resultList;
        if (resultList == null || resultList.size() == 0) {
            finish();
            return;
        }
        // 标记需要刷新学习数据
        WordTrainManager.isNeedRefreshStudy = true;
        // Each word counts as correct or wrong according to isPass. The wrong ones are collected
        // in badList, in their original order, for the list below.
        int correct = 0, wrong = 0;
        List<WordBackReadTrainBean> badList = new ArrayList<>();
        TextView tvContent;
        for (WordBackReadTrainBean wordBackReadTrainBean : resultList) {
            if (wordBackReadTrainBean.isPass()) {
                correct++;
            } else {
                wrong++;
                badList.add(wordBackReadTrainBean);
            }
        }
        // Integer division rounds down: 6 correct out of 9 gives 600 / 9 = 66, which falls in the
        // 40 to 69 band, while 7 out of 10 gives 70 and reaches the top band. The size is known to
        // be non-zero here.
        int rate = correct * 100 / resultList.size();
        Log.e("resultPage", "rate:" + rate);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        ImageView imgGrade = findViewById(R.id.img_grade);
        if (rate >= 70) {
            spannableStringBuilder.append("真棒");
            imgGrade.setImageResource(R.mipmap.wbr_icon_result_grade_perfect);
        } else if (rate >= 40) {
            spannableStringBuilder.append("继续努力");
            imgGrade.setImageResource(R.mipmap.wbr_icon_result_grade_good);
        } else {
            spannableStringBuilder.append("再接再厉");
            imgGrade.setImageResource(R.mipmap.wbr_icon_result_grade_bad);
        }
        tvContent = findViewById(R.id.tv_content);
        spannableStringBuilder.append("，本次总共测试");
        SpannableString spannableString = new SpannableString(resultList.size() + "");
        spannableString.setSpan(new ForegroundColorSpan(0xFF0099FF), 0,
                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true argument makes 36 a size in density-independent pixels rather than raw pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(36, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // TypefaceSpan with a Typeface object needs Android 9. Older devices, and any font load
        // that fails, keep the default font, while the colour and size spans still apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
                spannableString.setSpan(new TypefaceSpan(typeface), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append("个词汇");
        tvContent.setText(spannableStringBuilder);

        // The same view variable is reused. The correct and wrong counts are built the same way as
        // the total, in green and red at 24 dp.
        tvContent = findViewById(R.id.tv_good_number);
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder();
        spannableStringBuilder1.append("答对");
        spannableString = new SpannableString(correct + "");
        spannableString.setSpan(new ForegroundColorSpan(0xFF00CC66), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(24, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
                spannableString.setSpan(new TypefaceSpan(typeface), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        spannableStringBuilder1.append(spannableString);
        spannableStringBuilder1.append("个");
        tvContent.setText(spannableStringBuilder1);

        tvContent = findViewById(R.id.tv_bad_number);
        spannableStringBuilder1 = new SpannableStringBuilder();
        spannableStringBuilder1.append("答错");
        spannableString = new SpannableString(wrong + "");
        spannableString.setSpan(new ForegroundColorSpan(0xFFFF4835), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(24, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
                spannableString.setSpan(new TypefaceSpan(typeface), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        spannableStringBuilder1.append(spannableString);
        spannableStringBuilder1.append("个");
        tvContent.setText(spannableStringBuilder1);

        // 退出
        findViewById(R.id.tv_exit).setOnClickListener(this);
        // 下一组练习
        findViewById(R.id.tv_next_group_train).setOnClickListener(this);
        // With no wrong words, the list area is hidden and no adapter is attached. The buttons are
        // already wired above, so they still work.
        if (badList.size() == 0) {
            showEmpty();
            return;
        }

        RecyclerView rvWord = findViewById(R.id.rv_word);
        rvWord.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives badList itself, so a tapped position indexes badList directly.
        WordResultAdapter wordResultAdapter = new WordResultAdapter(badList);
        wordResultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // This shares clickTime with onClick, so a row tap within 500 ms of a button tap
                // or of another row tap is ignored.
                if (System.currentTimeMillis() - clickTime < 500) {
                    return;
                }
                clickTime = System.currentTimeMillis();
                // 点击错词，弹出该词的知识点卡片
                String wordID = badList.get(position).getWordID();
                KlgCardDialog.launchAnswerSheetDialog(getSupportFragmentManager(), wordID);
            }
        });
        // 错词列表的适配器加载
        rvWord.setAdapter(wordResultAdapter);
    }

    /**
     * INVISIBLE keeps the area's space in the layout, so the rest of the page does not shift.
     */
    private void showEmpty() {
        // 隐藏错词区域
        findViewById(R.id.ll_bad_word).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        // The base handler runs only for taps that pass the 500 ms check, and it runs before
        // clickTime is updated.
        super.onClick(view);
        clickTime = System.currentTimeMillis();
        int id = view.getId();
        if (id == R.id.tv_exit) {
            finish();
        } else if (id == R.id.tv_next_group_train) {
            // 跳转下一组单词
            WordTestTrainActivity.launcher(this, getIntent().getStringExtra("examTypeCode"));
            // Finishing after the launch removes this summary from the back stack, so pressing
            // back in the new test does not return here.
            finish();
        }
    }
}
