/*
 * Runs a vocabulary test one word at a time: the presenter loads words into trainList, and each
 * word passes through step fragments swapped into frame_layout_train, which call back here for
 * word data, sounds and moving on. currentTrainWordIndex is the shared cursor. startNextWordTrain
 * advances it, fetches more words when fewer than 10 remain, and uploads results in batches of
 * ten. At the end it uploads the rest and opens the result screen. Leaving the screen shows step
 * 7, and returning brings up a pause dialog, after which resumeTrain restores the step held in
 * currentTrainStep.
 */
package com.zenreren.wordtrian.wordTest.train;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.SingleConfirmDialogHelper;
import com.zenreren.klgcourseware.ui.newKlg.manager.DripSoundPlayer;
import com.zenreren.klgcourseware.ui.newKlg.manager.ResultSoundPlayer;
import com.zenreren.klgcourseware.ui.newKlg.manager.ThreeSecondCountDownPlayer;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.wordTest.result.WordTestTrainResultActivity;
import com.zenreren.wordtrian.wordTest.train.fragment.Step1Fragment;
import com.zenreren.wordtrian.wordTest.train.fragment.Step2Fragment;
import com.zenreren.wordtrian.wordTest.train.fragment.Step3Fragment;
import com.zenreren.wordtrian.wordTest.train.fragment.Step4Fragment;
import com.zenreren.wordtrian.wordTest.train.fragment.Step5Fragment;
import com.zenreren.wordtrian.wordTest.train.fragment.Step6Fragment;
import com.zenreren.wordtrian.wordTest.train.fragment.Step7Fragment;
import com.zenreren.wordtrian.wordTest.train.fragment.Step8Fragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

public class WordTestTrainActivity extends BaseActivity implements IWordTestTrainView {
    private String examTypeCode;
    private WordTestTrainPresenter mPresenter;
    /**
     * Last step shown other than 7 or 8; resumeTrain returns to it after a pause or a cancelled
     * exit.
     */
    private int currentTrainStep = 1;
    /**
     * Index into trainList of the word under test, which is also the number of words already
     * finished and is shown as the tested count.
     */
    private int currentTrainWordIndex;
    /**
     * Becomes true only through changeTrainState; until then the back key leaves without the exit
     * dialog.
     */
    private boolean hasTrained = false;
    private List<WordBackReadTrainBean> trainList;
    /**
     * Set in onPause only when the activity is finishing and cleared in onResume; while it is
     * true, loadingSuccess does not show step 1.
     */
    private boolean isPaused;//是否暂停


    /**
     * The exam type travels as an intent extra, is read back in setUpViewAndData and is sent with
     * every fetch and submit.
     */
    public static void launcher(Context context, String examTypeCode) {
        Intent intent = new Intent(context, WordTestTrainActivity.class);
        intent.putExtra("examTypeCode", examTypeCode);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wbr_activity_train_test;
    }

    @Override
    protected String getTitleName() {
        return "词汇测试";
    }

    @Override
    protected void setUpViewAndData() {
        examTypeCode = getIntent().getStringExtra("examTypeCode");
        // The activity serves as context, lifecycle owner and view, and the fetch starts before
        // the listener and sounds are set up because its result arrives asynchronously.
        mPresenter = new WordTestTrainPresenter(this, this, this, examTypeCode);
        mPresenter.requestInfo();
        findViewById(R.id.tv_finish_train).setOnClickListener(this);
        initSound();
    }

    private ResultSoundPlayer resultSoundPassPlayer;//结果声音通过
    private ResultSoundPlayer resultSoundUnPassPlayer;//结果声音未通过
    private DripSoundPlayer dripSoundPlayer;//滴答声
    private ThreeSecondCountDownPlayer threeSecondCountDownPlayer;//3秒倒计时声音

    private void initSound() {
        threeSecondCountDownPlayer = new ThreeSecondCountDownPlayer(this);
        dripSoundPlayer = new DripSoundPlayer(this);

        resultSoundPassPlayer = new ResultSoundPlayer(this, true);
        resultSoundUnPassPlayer = new ResultSoundPlayer(this, false);
    }

    @Override
    public void loadingSuccess(List<WordBackReadTrainBean> data, BasePresenter.LoadStatus status) {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        // The list is kept by reference; getMoreTrainData appends to it later, so fragments
        // reading by index also see the added words.
        this.trainList = data;
        // The presenter replaces a null response with an empty list, so data is not null here.
        if (data.size() == 0) {
            showEmptyLayout();
        } else {
            // startTrain runs first so the meaning and counts are in place before the step 1
            // fragment appears.
            startTrain();
            if (!isPaused)
                changeTrainStep(1);
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int code) {
        showFailureLoad(code);
    }

    //显示空布局
    private void showEmptyLayout() {
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
            TextView textView = findViewById(R.id.tv_empty_description);
            textView.setText("暂无可训练的词汇");
        }
    }

    //开始当前单词的训练
    private void startTrain() {
        TextView tvWord = findViewById(R.id.tv_word_meaning);
        // Meanings separated by "|" are shown with a full-width semicolon, so "a|b" appears as
        // "a；b".
        tvWord.setText(trainList.get(currentTrainWordIndex).getCxSPmean().replace("|", "；"));
        showTrainCountStyle(currentTrainWordIndex);

    }

    //显示训练计数样式
    public void showTrainCountStyle(int index) {
        int trainCorrect = 0;
        for (WordBackReadTrainBean readTrainBean : trainList) {
            if (readTrainBean.isPass())
                trainCorrect++;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(); // 创建一个SpannableStringBuilder对象来拼接内容
        builder.append(("(已测试"));

        SpannableString spannableString1 = new SpannableString(index + ""); // 已测试数量，用于设置颜色
        spannableString1.setSpan(new ForegroundColorSpan(0xFF333333), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString1);

        builder.append(("个，通过"));
        SpannableString spannableString2 = new SpannableString(trainCorrect + ""); // 通过数量，用于设置颜色
        spannableString2 .setSpan(new ForegroundColorSpan(0xFF32B432), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString2);

        builder.append(("个，未通过"));
        SpannableString spannableString3 = new SpannableString(index - trainCorrect + ""); // 未通过数量，用于设置颜色
        spannableString3 .setSpan(new ForegroundColorSpan(0xFFEC5260), 0, spannableString3 .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString3);

        builder.append(("个)"));

        TextView tvOrder = findViewById(R.id.tv_order);
        tvOrder.setText(builder);
    }

    //更改训练状态
    public void changeTrainState() {
        hasTrained = true;
    }


    //更改训练流程
    public void changeTrainStep(int step) {
        Fragment fragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (step) {
            case 1:
                fragment = Step1Fragment.getInstance(currentTrainWordIndex);
                break;
            case 2:
                fragment = Step2Fragment.getInstance(currentTrainWordIndex);
                break;
            case 3:
                fragment = Step3Fragment.getInstance(currentTrainWordIndex);
                break;
            case 4:
                fragment = Step4Fragment.getInstance(currentTrainWordIndex);
                break;
            case 5:
                fragment = Step5Fragment.getInstance(currentTrainWordIndex);
                break;
            case 6:
                fragment = Step6Fragment.getInstance(currentTrainWordIndex);
                break;
            case 7:
                fragment = Step7Fragment.getInstance(currentTrainWordIndex);
                break;
            case 8:
                fragment = Step8Fragment.getInstance(currentTrainWordIndex);
                break;
            default:
                fragment = Step1Fragment.getInstance(currentTrainWordIndex);
                break;
        }
        if (fragment != null) {
            transaction.replace(R.id.frame_layout_train, fragment, step + "");
            transaction.commitAllowingStateLoss();
        }
        // Steps 7 and 8 are not recorded, so currentTrainStep still names the step to resume to.
        if (step != 8 && step != 7)
            currentTrainStep = step;
    }

    /**
     * 继续下个单词训练
     */
    public void startNextWordTrain() {
        //获取更多数据
        if (trainList.size() - currentTrainWordIndex < 10) {
            // Prefetch once fewer than 10 words remain from the current index; with 50 words and
            // index 41, 9 remain and a fetch starts. This repeats for each following word, and
            // repeated words are dropped in getMoreTrainData.
            mPresenter.getMoreTrainData();
        }
        currentTrainWordIndex++;
        // After the increment, every tenth finished word uploads the previous ten; when the index
        // reaches 20, group 1 sends words 10 to 19.
        if (currentTrainWordIndex > 0 && currentTrainWordIndex % 10 == 0) {
            submit(true);
        }

        // Counts are refreshed before the end check so the final total is shown.
        showTrainCountStyle(currentTrainWordIndex);

        // Once the index passes the last word, the final submit uploads the remainder and finishes
        // the activity.
        if (currentTrainWordIndex >= trainList.size()) {
            Log.e("testTrain", "训练完了，去成绩界面");
            submit(false);
        } else {
            startTrain();
            changeTrainStep(1);
        }
    }

    /**
     * Number of ten-word batches already uploaded; the final submit starts at this times 10 so
     * those words are not sent again.
     */
    private int uploadTrainDateGroupIndex;

    /**
     * 提交
     *
     * @param isSubmitThread 是否为每10个单词一次的分批提交
     */
    private void submit(boolean isSubmitThread) {
        List<WordBackReadTrainBean> uploadTrainList = new ArrayList<>();
        if (isSubmitThread) {//一次提交10个学习
            uploadTrainList.addAll(trainList.subList(uploadTrainDateGroupIndex * 10, (uploadTrainDateGroupIndex + 1) * 10));
            uploadTrainDateGroupIndex++;
            Log.e("testTrain", "一次性上传10个学习单词:" + uploadTrainList.size());
            mPresenter.submit(uploadTrainList);
        } else {
            // When reached from startNextWordTrain at the end, the index equals the size, so the
            // min caps the range at the list end.
            uploadTrainList.addAll(trainList.subList(uploadTrainDateGroupIndex * 10, Math.min(currentTrainWordIndex + 1, trainList.size())));
            mPresenter.submit(uploadTrainList);
            // subList is a view backed by trainList, not a copy.
            WordTrainManager.resultList = trainList.subList(0, Math.min(currentTrainWordIndex + 1, trainList.size()));
            WordTestTrainResultActivity.launcher(this, examTypeCode);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // trainList stays null until loading succeeds, so tapping finish before then does nothing.
        if (v.getId() == R.id.tv_finish_train && trainList != null) {
            submit(false);
        }
    }

    /**
     * Fragments read their word by index; there is no bounds check here.
     */
    public WordBackReadTrainBean getWordBackReadTrainBean(int currentWordIndex) {
        return trainList.get(currentWordIndex);
    }

    /**
     * True for the last word loaded so far; a later fetch can add words and change the answer for
     * the same index.
     */
    public boolean isEndWord(int currentWordIndex) {
        return currentWordIndex >= trainList.size() - 1;
    }


    public int getCurrentTrainStep() {
        return currentTrainStep;
    }


    /**
     * Fragments call these sound helpers; the players are created in initSound and released in
     * onDestroy.
     */
    public void startThreeSecondPlay() {
        if (threeSecondCountDownPlayer != null)
            threeSecondCountDownPlayer.play();
    }

    public void startDripSoundPlay() {
        if (dripSoundPlayer != null)
            dripSoundPlayer.player();
    }

    public void startResultSoundPlay(boolean resultSound) {
        if (resultSound) {
            if (resultSoundPassPlayer != null)
                resultSoundPassPlayer.player();
        } else {
            if (resultSoundPassPlayer != null)
                resultSoundUnPassPlayer.player();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (threeSecondCountDownPlayer != null) {
            threeSecondCountDownPlayer.release();
        }
        if (dripSoundPlayer != null) {
            dripSoundPlayer.release();
        }
        if (resultSoundPassPlayer != null) {
            resultSoundPassPlayer.release();
        }
        if (resultSoundUnPassPlayer != null) {
            resultSoundUnPassPlayer.release();
        }
    }

    /**
     * All sounds are paused. When finishing, isPaused stops a late load from showing step 1;
     * otherwise, with words loaded, step 7 is shown without changing currentTrainStep.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (threeSecondCountDownPlayer != null) {
            threeSecondCountDownPlayer.pause();
        }
        if (dripSoundPlayer != null) {
            dripSoundPlayer.pause();
        }
        if (resultSoundPassPlayer != null) {
            resultSoundPassPlayer.pause();
        }
        if (resultSoundUnPassPlayer != null) {
            resultSoundUnPassPlayer.pause();
        }

        if (isFinishing())
            isPaused = true;
        else if (trainList != null && trainList.size() > 0) {
            Log.e("WordTestTrainActivity", "退到houtaile...");
            changeTrainStep(7);
        }
    }


    /**
     * On the first resume trainList is still null, so no dialog appears; later resumes show the
     * pause dialog unless the exit dialog is open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if (exitDialog != null && exitDialog.isShowing())
            return;
        if (trainList != null && trainList.size() > 0) {
            showPauseDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Before any training, back leaves at once; after it, with words loaded, the exit dialog
        // appears. The remaining branches run only when trainList is null or empty.
        if (!hasTrained) {
            super.onBackPressed();
        } else if (trainList != null && trainList.size() > 0) {
            showExitDialog();
        } else if (exitDialog != null && exitDialog.isShowing())
            return;
        else if (pauseDialog != null && pauseDialog.isShowing())
            return;
        else
            super.onBackPressed();
    }

    private AlertDialog exitDialog;

    /**
     * Step 7 is shown behind the dialog; continuing resumes the recorded step, and ending runs the
     * final submit.
     */
    private void showExitDialog() {
        changeTrainStep(7);
        exitDialog = ConfirmDialogHelper.showConfirmDialog(this, 1, "温馨提示", "是否结束词汇测试训练？", "结束测试", "继续训练", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onCancel() {
                super.onCancel();
                resumeTrain();
            }

            @Override
            public void onSure() {
                super.onSure();
                submit(false);
            }
        });
    }

    private AlertDialog pauseDialog;

    /**
     * The checks keep the two dialogs from stacking; confirming resumes training.
     */
    private void showPauseDialog() {
        if (exitDialog != null && exitDialog.isShowing())
            return;
        if (pauseDialog != null && pauseDialog.isShowing())
            return;
        pauseDialog = SingleConfirmDialogHelper.showConfirmDialog(this,"当前测试已暂停", "继续测试", new SingleConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                resumeTrain();
            }
        });
    }

    /**
     * Any step other than 4 gets a new fragment for the current index, so that step starts over
     * for this word.
     */
    private void resumeTrain() {
        //暂停时处于step 4，恢复时切换到step 8
        if (currentTrainStep == 4) {
            changeTrainStep(8);
        } else {
            changeTrainStep(currentTrainStep);
        }
    }

    /**
     * Appends only words whose IDs are not already in trainList, keeping their order; each new
     * word is compared with the whole list.
     */
    @Override
    public void getMoreTrainData(List<WordBackReadTrainBean> mData) {
        for (WordBackReadTrainBean wordData : mData) {
            boolean isRepeat = false;
            for (WordBackReadTrainBean historyWordData : trainList) {
                if (TextUtils.equals(historyWordData.getWordID(), wordData.getWordID())) {
                    isRepeat = true;
                    break;
                }
            }
            if (isRepeat) continue;
            Log.e("testTrain", "getMoreTrainData newWord:" + wordData.getWord() + "->" + wordData.getWordID());
            trainList.add(wordData);
        }
    }
}
