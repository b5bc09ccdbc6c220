/*
 * Shows the outcome of a finished practice round, read from the shared WordTrainManager.resultList
 * that the practice presenter fills on submit. setUpViewAndData counts entries whose train result
 * type is 2 as correct and all others as wrong. It picks a grade image and message from the
 * correct percentage and builds three styled texts for the totals. Wrong words are listed in a
 * RecyclerView whose items open a knowledge card dialog by word ID. The exit button closes the
 * page, while the next-group button restarts the practice screen with the exam type code passed to
 * launcher.
 */
package com.zenreren.wordtrian.wordPractice.result;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.wordBackRead.popup.klg.KlgCardDialog;
import com.zenreren.wordtrian.wordPractice.train.WordPracticeTrainActivity;
import com.zenreren.wordtrian.wordTest.result.WordResultAdapter;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class WordPracticeTrainResultActivity extends BaseActivity {
    /**
     * Assigned straight from WordTrainManager.resultList in setUpViewAndData, so it is the same
     * list object the presenter published.
     */
    public List<WordBackReadTrainBean> resultList;
    /**
     * Stores examTypeCode as an intent extra, which onClick later forwards to the next practice
     * round.
     */
    public static void launcher(Context context,String examTypeCode) {
        Intent intent = new Intent(context, WordPracticeTrainResultActivity.class);
        intent.putExtra("examTypeCode",examTypeCode);
        context.startActivity(intent);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.pt_activity_train_result;
    }

    @Override
    protected String getTitleName() {
        return "本次错题词汇练习小结";

    }
    @Override
    protected void setUpViewAndData() {
        mToolbar.setBackgroundColor(Color.TRANSPARENT);

        resultList = WordTrainManager.resultList;
        // Finishing on a null or empty list also keeps the percentage below from dividing by zero.
        if (resultList == null || resultList.size() == 0) {
            finish();
            return;
        }
        // The flag is raised only when a non-empty result has reached this page.
        WordTrainManager.isNeedRefreshStudy = true;
        List<WordBackReadTrainBean> badList = new ArrayList<>();
        int goodNumber = 0;
        int badNumber = 0;
        // Type 2 is the value the presenter's submit gives words averaging 80 or more, so every
        // other value, including 0, lands in the wrong-word list shown below.
        for (WordBackReadTrainBean word : resultList) {
            if (word.getTrainResultType() == 2) {
                goodNumber++;
            }else{
                badNumber++;
                badList.add(word);
            }
        }
        // Integer division truncates: 7 correct of 10 gives 70 and the top grade, while 2 of 3
        // gives 66 and the middle grade. The bands are 70 and above, 40 to 69, and below 40.
        int rate = goodNumber * 100 / resultList.size();
        Log.e("resultPage", "rate:" + rate);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        ImageView ivGrade=findViewById(R.id.img_grade);
        if (rate >= 70) {
            stringBuilder.append("真棒");

            ivGrade.setImageResource(R.mipmap.wbr_icon_result_grade_perfect);
        } else if (rate >= 40) {
            stringBuilder.append("继续努力");
            ivGrade.setImageResource(R.mipmap.wbr_icon_result_grade_good);

        } else {
            stringBuilder.append("再接再厉");
            ivGrade.setImageResource(R.mipmap.wbr_icon_result_grade_bad);

        }

        TextView tvContent = findViewById(R.id.tv_content);

        stringBuilder.append("，本次总共测试");

        // The total gets its own span so only its digits take the blue colour and the 36 dip size,
        // while the surrounding text keeps the TextView style.
        SpannableString string = new SpannableString(resultList.size() + "");
        ForegroundColorSpan span3 = new ForegroundColorSpan(0xFF0099FF);
        string.setSpan(span3, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(36, true);
        string.setSpan(sizeSpan, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The TypefaceSpan constructor that takes a Typeface exists only from API 28, so older
        // devices keep the default font. A missing or unreadable font asset is caught and only
        // logged, which leaves the colour and size spans in place.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
                TypefaceSpan fontSpan = new TypefaceSpan(typeface);
                string.setSpan(fontSpan, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        stringBuilder.append(string);

        stringBuilder.append("个词汇");
        tvContent.setText(stringBuilder);

        TextView tvGoodNumber = findViewById(R.id.tv_good_number);
        SpannableStringBuilder stringBuilderGood = new SpannableStringBuilder();
        stringBuilderGood.append("正确单词");

        // The correct count uses green digits at 24 dip, with the same font handling as the total.
        SpannableString string1 = new SpannableString(goodNumber + "");
        ForegroundColorSpan span4 = new ForegroundColorSpan(0xFF00CC66);
        string1.setSpan(span4, 0, string1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan4 = new AbsoluteSizeSpan(24, true);
        string1.setSpan(sizeSpan4, 0, string1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
                TypefaceSpan fontSpan = new TypefaceSpan(typeface);
                string1.setSpan(fontSpan, 0, string1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        stringBuilderGood.append(string1);

        stringBuilderGood.append("个");
        tvGoodNumber.setText(stringBuilderGood);

        TextView tvBadNumber = findViewById(R.id.tv_bad_number);
        SpannableStringBuilder stringBuilderBad = new SpannableStringBuilder();
        stringBuilderBad.append("错误单词");
        // The wrong count mirrors the correct count but uses red digits.
        SpannableString string2 = new SpannableString(badNumber + "");
        ForegroundColorSpan span5 = new ForegroundColorSpan(0xFFFF4835);
        string2.setSpan(span5, 0, string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan5 = new AbsoluteSizeSpan(24, true);
        string2.setSpan(sizeSpan5, 0, string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN Condensed Bold.ttf");
                TypefaceSpan fontSpan = new TypefaceSpan(typeface);
                string2.setSpan(fontSpan, 0, string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        stringBuilderBad.append(string2);
        stringBuilderBad.append("个");
        tvBadNumber.setText(stringBuilderBad);
        // Both buttons are routed to onClick below with the activity as their listener.
        findViewById(R.id.tv_exit).setOnClickListener(this);
        findViewById(R.id.tv_next_group_train).setOnClickListener(this);
        // With no wrong words the list section is hidden and no adapter is attached, so the item
        // listener below is never created.
        if (badList.size() == 0) {
            showEmpty();
            return;
        }
        RecyclerView mRecyclerView = findViewById(R.id.rv_word);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        WordResultAdapter adapter = new WordResultAdapter(badList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Item taps share clickTime with onClick, so a tap within 500 ms of any earlier
                // accepted tap, whether on a list item or a button, is ignored.
                if (System.currentTimeMillis() - clickTime < 500) {
                    return;
                }
                clickTime = System.currentTimeMillis();
                // position indexes badList, the same list handed to the adapter, so it maps to the
                // tapped row.
                String wordId = badList.get(position).getWordID();
                KlgCardDialog.launchAnswerSheetDialog(getSupportFragmentManager(), wordId);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void showEmpty(){
        // INVISIBLE rather than GONE keeps the section's space in the layout.
        findViewById(R.id.ll_bad_word).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The debounce runs before super.onClick, so a rejected tap never reaches the base class
        // handling.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        super.onClick(view);
        clickTime = System.currentTimeMillis();

        int id = view.getId();
        if (id == R.id.tv_exit) {
            finish();
        }else if(id == R.id.tv_next_group_train){
            // Reuses the exam type code from the launching intent, and finishing afterwards keeps
            // this summary out of the back stack.
            WordPracticeTrainActivity.launcher(this,getIntent().getStringExtra("examTypeCode"));
            finish();
        }
    }
}
