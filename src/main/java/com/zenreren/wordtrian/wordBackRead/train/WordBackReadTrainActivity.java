/*
 * Runs a grouped back-reading drill. The presenter loads groups of words, the activity shows one
 * group at a time in a fragment, and a toggle button starts and stops real-time speech evaluation
 * of the group's comma-joined text. Each evaluation result credits the best-scoring word in the
 * group, refreshes the fragment and, after 500 ms, restarts recording while training stays on.
 * pauseEvaluation is the shared stop path for timers and recorder, used on pause, on group change
 * and by silence detection. Groups are submitted to the presenter as the learner moves on, and the
 * collected beans go to the result screen on finish.
 */
package com.zenreren.wordtrian.wordBackRead.train;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.PermissionDialogHelper;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.widget.SoundTrackWaveView;
import com.zenreren.wordtrian.wordBackRead.result.WordBackReadTrainResultActivity;
import com.zenreren.wordtrian.wordBackRead.train.version4.WordBackReadTrainActivity4;
import com.rxjava.rxlife.RxLife;
import com.ralrato.ZenrerenSkEgnManager;
import com.ralrato.ZenrerenSkEgnRealTimeManager;
import com.ralrato.entity.EvaluateWord;
import com.ralrato.entity.LgEvaluateObj;
import com.ralrato.xiansheng.entity.RealTimeEvalResultWordDetails;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;

public class WordBackReadTrainActivity extends BaseActivity implements IWordBackReadTrainView {
    private WordBackReadTrainPresenter mPresenter;
    private List<List<WordBackReadTrainBean>> trainList;
    /**
     * -1 means no group fragment is shown yet; changeGroupTrain compares against it to skip
     * re-showing a group, and submit returns early while it is negative.
     */
    private int currentTrainGroupIndex = -1;
    /**
     * True while the learner has switched recording on; startRealTimeEvaluation reads it to choose
     * between recording and pausing, so a restart timer that fires after the toggle is off only
     * pauses.
     */
    private boolean isTraining = false;
    /**
     * Pending 500 ms restart from a result or error callback; pauseEvaluation disposes it so a
     * paused session does not record again.
     */
    private Disposable nextDisposable;
    /**
     * Comma-joined evaluation text of the current group, sent to the engine as the reference it
     * scores against.
     */
    private String evaContext = "";
    /**
     * Time of the last accepted waveform sample, used to keep samples at least 50 ms apart.
     */
    private long subTime;
    /**
     * Set once any evaluation result arrives; after that a back press asks for confirmation
     * instead of leaving directly.
     */
    private boolean hasTrained;
    /**
     * Starting value of evalCountTime, which startDownCount lowers by one each second.
     */
    private final int COUNTTIME = 280;
    /**
     * Milliseconds elapsed in the current silence watcher, advanced 20 per tick and compared with
     * totalRecordTime.
     */
    private int recorderAnswerProgress;
    /**
     * Word details of every bean in the current group, rebuilt by changeGroupTrain; onBackPressed
     * shows the exit dialog only when this is non-empty.
     */
    private List<RealTimeEvalResultWordDetails> evalWordList;
    /**
     * Beans of every submitted group, in submission order, handed to the result screen.
     */
    private List<WordBackReadTrainBean> resultList;
    /**
     * A new best score at or above this sets the bean's result type to 2; above goodScore but
     * below this sets it to 1.
     */
    private final int perfectScore = 80;

    private SoundTrackWaveView stwv;
    private final int goodScore = 20;
    private final String SP_KEY = "key_word_back_read_train_guide_2";
    /**
     * Switches the idle button label from the first-start text to the resume text once training
     * has run.
     */
    private boolean isFirstTrain = true;

    @Override
    protected int getContentViewId() {
        return R.layout.wbr_activity_train_back_read;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("titleName");
    }

    /**
     * Builds the presenter from the launch extras and requests data, which comes back through
     * loadingSuccess or loadingFailure.
     */
    @Override
    protected void setUpViewAndData() {
        evalWordList = new ArrayList<>();
        resultList = new ArrayList<>();
        String examTypeCode = getIntent().getStringExtra("examTypeCode");
        int totalNum = getIntent().getIntExtra("totalNum", 0);
        int learnStatus = getIntent().getIntExtra("learnStatus", 0);
        mPresenter = new WordBackReadTrainPresenter(this, this,
                this, examTypeCode, totalNum, learnStatus);
        mPresenter.requestInfo();

        findViewById(R.id.tv_finish_train).setOnClickListener(this);
        stwv = findViewById(R.id.sound_track_waveview);
        // Runs once before the wave view's first draw: the listener removes itself, seeds 13
        // samples of value 10 and returns false, which cancels that one drawing pass.
        stwv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                stwv.getViewTreeObserver().removeOnPreDrawListener(this);
                for (int i = 0; i < 13; i++) {
                    Log.e("eeeee","datadata:"+i);
                    stwv.addData((short) 10);
                }
                return false;
            }
        });
    }

    /**
     * Shows the guide overlay unless its preference flag was set by tapping it, then shows the
     * empty state for zero groups or opens group 0 with the idle button style.
     */
    @Override
    public void loadingSuccess(List<List<WordBackReadTrainBean>> result, BasePresenter.LoadStatus loadStatus) {
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        boolean show = sp.getBoolean(SP_KEY, false);
        if (!show) {
            findViewById(R.id.rl_guide).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_guide).setOnClickListener(this);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        trainList = result;
        if (trainList.size() == 0) {
            showEmptyLayout();
        } else {
            // The wave stays hidden until training starts; showTrainBtnStyle shows it while
            // isTraining is true.
            stwv.setVisibility(View.GONE);
            changeGroupTrain(0);
            showTrainBtnStyle();
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int emptyType) {
        showFailureLoad(emptyType);
    }

    /**
     * The ViewStub is found only before its first inflate, so a repeated call finds null and does
     * nothing.
     */
    private void showEmptyLayout() {
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();

            TextView tvEmptyDescription = findViewById(R.id.tv_empty_description);
            tvEmptyDescription.setText("暂无可训练的词汇");
        }
    }

    /**
     * Switches the visible group: replaces the fragment, updates the next-group button, rebuilds
     * the evaluation text and word list, and stops any running recording so the next start uses
     * the new text.
     */
    private void changeGroupTrain(int group) {
        TextView tvOrder = findViewById(R.id.tv_order);
        // The label is 1-based and is written even when the method returns early below.
        tvOrder.setText("第" + (group + 1) + "组");
        // Returns for the group already shown and for the index one past the last group, so in
        // those cases only the label changes.
        if (currentTrainGroupIndex == group || group == trainList.size()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment's tag is the group index, which the result callbacks pass to
        // findFragmentByTag to reach it.
        transaction.replace(R.id.frame_layout_train,
                WordBackReadTrainFragment.getInstance(group,
                        getIntent().getIntExtra("learnStatus", 0)),
                "" + group);
        transaction.commitAllowingStateLoss();
        currentTrainGroupIndex = group;

        TextView tvNextGroupCount = findViewById(R.id.tv_next_group_count);
        // On the last group the next-group button is hidden; otherwise it shows the next group's
        // bean count, e.g. "(8)" for eight beans.
        if ((group + 1) >= trainList.size()) {
            findViewById(R.id.ll_next_group).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_next_group).setOnClickListener(this);
            tvNextGroupCount.setText("(" + trainList.get(group + 1).size() + ")");
        }
        evalWordList.clear();
        // For beans with contents "a" and "b" this yields "a,b," with a trailing comma; engine
        // results are later matched to beans by position in this order.
        StringBuilder stringBuilder = new StringBuilder();
        for (WordBackReadTrainBean trainBean : trainList.get(group)) {
            stringBuilder.append(trainBean.getEvalContent());
            stringBuilder.append(",");
            evalWordList.addAll(trainBean.getEvalWordBeanList());
        }
        evaContext = stringBuilder.toString();
        // Passing false also resets isTraining and the button, so every newly shown group starts
        // idle.
        pauseEvaluation(false);
    }

    /**
     * Lets the group fragment read its beans by index; an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public List<WordBackReadTrainBean> getSubTrainData(int groupIndex) {
        return trainList.get(groupIndex);
    }

    /**
     * Renders the toggle from isTraining: pause label and visible wave while recording, start or
     * resume label and hidden wave otherwise; the recording countdown text is hidden each time.
     */
    private void showTrainBtnStyle() {
        TextView tvTrain = findViewById(R.id.tv_train);
        tvTrain.setOnClickListener(this);
        findViewById(R.id.tv_single_record_time_countdown).setVisibility(View.GONE);
        if (isTraining) {
            tvTrain.setText(" 暂停 ");
            tvTrain.setBackgroundResource(R.drawable.wbr_shape_back_read_train_btn_pause_bg);
            stwv.setVisibility(View.VISIBLE);
            isFirstTrain=false;
        } else {
            tvTrain.setText(isFirstTrain?" 开始 ":"继续背读");
            tvTrain.setBackgroundResource(R.drawable.wbr_shape_back_read_train_btn_start_bg);
            stwv.setVisibility(View.GONE);
          }
    }

    @Override
    public void onClick(View view) {
        // Clicks within 500 ms of the last accepted one are dropped before the base class sees
        // them.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        super.onClick(view);
        clickTime = System.currentTimeMillis();
        int i = view.getId();
        if (i == R.id.tv_train) {
            // Permission is checked only when switching on; when it is missing the dialog is shown
            // and the toggle state stays unchanged.
            if (!isTraining) {
                if (!requestPermission()) {
                    return;
                }
            }
            isTraining = !isTraining;
            showTrainBtnStyle();
            // Called after the toggle in both directions: it records when isTraining is now true
            // and pauses otherwise.
            startRealTimeEvaluation();
        } else if (i == R.id.ll_next_group) {
            // The current group is submitted first, because changeGroupTrain moves
            // currentTrainGroupIndex to the next group.
            submit();
            changeGroupTrain(currentTrainGroupIndex + 1);
        } else if (i == R.id.tv_finish_train) {
            gotoResultActivity();
        } else if (i == R.id.rl_guide) {
            // Hiding the guide and storing the flag keeps it from showing on later loads.
            view.setVisibility(View.GONE);
            SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(SP_KEY, true);
            editor.apply();
        }
    }

    /**
     * Starts the real-time recorder on evaContext when training is on; its callbacks score
     * results, refresh the fragment and schedule the next round, forming a loop that runs until
     * isTraining turns false or the activity pauses.
     */
    private void startRealTimeEvaluation() {
        if (!isTraining) {
            pauseEvaluation(false);
            return;
        }
        ZenrerenSkEgnRealTimeManager.getInstance(WordBackReadTrainActivity.this).startRecord(evaContext, 2, new ZenrerenSkEgnManager.OnZenrerenRecordListener() {
            @Override
            public void onRecordStart() {
                // Each new recording resets the per-second counter and starts the 20 ms silence
                // watcher.
                evalCountTime = COUNTTIME;
                startRecordAnswerTimeCountDown();
            }

            @Override
            public void onRecording(int trackNo, int volume) {
                Log.e("backRead", "onRecording:" + volume);
                if (stwv == null) {
                    return;
                }
                // Moves each volume to the main thread, where samples closer than 50 ms to the
                // last are dropped and the value is raised by 10 and capped at 100, e.g. volume 35
                // gives 45 and volume 95 gives 100.
                Observable
                        .create((ObservableOnSubscribe<Integer>) e -> {
                            e.onNext(volume);
                            e.onComplete();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLife.as(WordBackReadTrainActivity.this))
                        .subscribe(volume1 -> {
                            if (System.currentTimeMillis() - subTime < 50L) {
                                return;
                            }
                            subTime = System.currentTimeMillis();
                            if (stwv != null) {
                                stwv.addData((short) Math.min(100, volume + 10));
                            }
                        }, throwable -> {

                        });
            }

            @Override
            public void onRecordEnd(int resultCode, String resultMessage, LgEvaluateObj LgEvaluateObj) {
                Log.e("backRead", "进到评测结果来了：" + (new Gson().toJson(LgEvaluateObj)));
                // This local list shadows the evalWordList field; it holds the engine's per-word
                // scores.
                List<EvaluateWord> evalWordList = LgEvaluateObj.getSentenceResultList();
                List<WordBackReadTrainBean> list = trainList.get(currentTrainGroupIndex);
                Log.e("backRead", "进到评测结果来了：" + trainList.size() + "->" + list.size());
                hasTrained = true;

                // Each result credits one bean: the first word that reaches the highest score. For
                // scores [30, 85, 85] max is 85 and bean 1 is credited; if every score is 0, max
                // stays 0 and bean 0 is credited.
                float max = 0;
                for (int i = 0; i < evalWordList.size(); i++) {
                    EvaluateWord evaluateWord = evalWordList.get(i);
                    float score = evaluateWord.getScore();
                    if (score > max) {
                        max = score;
                    }
                }

                for (int i = 0; i < evalWordList.size(); i++) {
                    EvaluateWord evaluateWord = evalWordList.get(i);
                    float score = evaluateWord.getScore();
                    if (score != max) {
                        continue;
                    }
                    // Result position i indexes the group's beans directly, so the result list
                    // must not be longer than the group.
                    WordBackReadTrainBean trainBean = list.get(i);
                    int time = trainBean.getStudyTime();
                    // Study time grows by 5 for every credited result, even when the score does
                    // not improve.
                    trainBean.setStudyTime(time + 5);
                    // Only the best score is kept, and the result type changes only on
                    // improvement: 2 at 80 or more, 1 above 20, unchanged at 20 or below.
                    if (trainBean.getScore() < score) {
                        trainBean.setScore(score);
                        if (score >= perfectScore) {
                            trainBean.setTrainResultType(2);
                        } else if (score > goodScore) {
                            trainBean.setTrainResultType(1);
                        }
                    }
                    Log.e("backRead", "评测结果给分了：" + score);
                    Log.e("backRead", "评测结果赋值了：" + i);
                    break;
                }
                // If the tagged fragment is not attached, the refresh is skipped while the bean
                // data still holds the new score.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("" + currentTrainGroupIndex);
                if (fragment instanceof WordBackReadTrainFragment) {
                    ((WordBackReadTrainFragment) fragment).updateTrainResult();
                }
                // Stops the recorder without the count-pause flag and restarts after 500 ms;
                // RxLife disposes the timer on pause, and startRealTimeEvaluation only pauses if
                // training was switched off meanwhile.
                ZenrerenSkEgnRealTimeManager.getInstance(WordBackReadTrainActivity.this).stopRecord(false);

                nextDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(NetworkTransformer.commonSchedulers())
                        .as(RxLife.as(WordBackReadTrainActivity.this, Lifecycle.Event.ON_PAUSE))
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                startRealTimeEvaluation();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }

            @Override
            public void onRecordError(String errorMessage) {
                Log.e("onRealTimeEval", "onRecordError：" + errorMessage);
                // An error retries after 500 ms, or just pauses if training was switched off.
                if (nextDisposable != null) nextDisposable.dispose();
                nextDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(NetworkTransformer.commonSchedulers())
                        .as(RxLife.as(WordBackReadTrainActivity.this, Lifecycle.Event.ON_PAUSE))
                        .subscribe(aLong -> startRealTimeEvaluation(), throwable -> {
                        });
            }

            @Override
            public void onRealTimeEval(List<RealTimeEvalResultWordDetails> evalWordBeanList) {
                // Same scoring and restart path as onRecordEnd, fed by the real-time word details
                // instead of the final sentence result.
                Log.e("backRead", "进到评测结果来了：" + (new Gson().toJson(evalWordBeanList)));
                List<WordBackReadTrainBean> list = trainList.get(currentTrainGroupIndex);
                Log.e("backRead", "进到评测结果来了：" + trainList.size() + "->" + list.size());
                hasTrained = true;

                float max = 0;
                for (int i = 0; i < evalWordBeanList.size(); i++) {
                    RealTimeEvalResultWordDetails evaluateWord = evalWordBeanList.get(i);
                    float score = evaluateWord.getScore();
                    if (score > max) {
                        max = score;
                    }
                }

                for (int i = 0; i < evalWordBeanList.size(); i++) {
                    RealTimeEvalResultWordDetails evaluateWord = evalWordBeanList.get(i);
                    float score = evaluateWord.getScore();
                    if (score != max) {
                        continue;
                    }
                    WordBackReadTrainBean trainBean = list.get(i);
                    int time = trainBean.getStudyTime();
                    trainBean.setStudyTime(time + 5);
                    if (trainBean.getScore() < score) {
                        trainBean.setScore(score);
                        if (score >= perfectScore) {
                            trainBean.setTrainResultType(2);
                        } else if (score > goodScore) {
                            trainBean.setTrainResultType(1);
                        }
                    }
                    Log.e("backRead", "评测结果给分了：" + score);
                    Log.e("backRead", "评测结果赋值了：" + i);
                    break;
                }
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("" + currentTrainGroupIndex);
                if (fragment instanceof WordBackReadTrainFragment) {
                    ((WordBackReadTrainFragment) fragment).updateTrainResult();
                }
                // Same 500 ms restart loop as after onRecordEnd.
                ZenrerenSkEgnRealTimeManager.getInstance(WordBackReadTrainActivity.this).stopRecord(false);

                nextDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(NetworkTransformer.commonSchedulers())
                        .as(RxLife.as(WordBackReadTrainActivity.this, Lifecycle.Event.ON_PAUSE))
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                startRealTimeEvaluation();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        });
            }

            @Override
            public void onRecordStop() {

            }
        });
    }

    private Disposable countTimeDisposable;

    /**
     * With false it also turns training off and resets the button; with true, from the silence
     * watcher, isTraining stays on so a restart scheduled by a result callback records again.
     * Either way the three timers are disposed and the flag is passed to stopRecord.
     */
    public void pauseEvaluation(boolean needCountPause) {
        if (!needCountPause) {
            isTraining = false;
            showTrainBtnStyle();
        }
        if (countTimeDisposable != null) {
            countTimeDisposable.dispose();
        }
        if (nextDisposable != null) {
            nextDisposable.dispose();
        }
        if (recorderAnswerDisposable != null) {
            recorderAnswerDisposable.dispose();
        }
        ZenrerenSkEgnRealTimeManager.getInstance(WordBackReadTrainActivity.this).stopRecord(needCountPause);
    }

    /**
     * 动态申请录音权限
     */
    private boolean requestPermission() {
        // Only RECORD_AUDIO is checked; false tells the caller to leave the toggle unchanged.
        String[] neededPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
        int permissionCheck = ContextCompat.checkSelfPermission(this, neededPermissions[0]);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            PermissionDialogHelper.showDialog(getSupportFragmentManager(), 4);
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseEvaluation(false);
    }

    /**
     * Seconds left in the startDownCount counter, reset to 280 when a recording starts.
     */
    private int evalCountTime = COUNTTIME;

    /**
     * Ticks every second on the main thread, updating the remaining-seconds text, revealing it at
     * 30 seconds left and pausing training at zero; a new call disposes the previous counter.
     */
    private void startDownCount() {
        if (countTimeDisposable != null) {
            countTimeDisposable.dispose();
        }
        countTimeDisposable = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(WordBackReadTrainActivity.this, Lifecycle.Event.ON_PAUSE))
                .subscribe(aLong -> {
                    evalCountTime--;
                    TextView tvTimeCountDown = findViewById(R.id.tv_single_record_time_countdown);
                    if (evalCountTime > 0) {
                        tvTimeCountDown.setText(evalCountTime + "”后结束录音...");
                    }
                    if (evalCountTime == 30) {
                        tvTimeCountDown.setVisibility(View.VISIBLE);
                    }
                    if (evalCountTime == 0) {
                        pauseEvaluation(false);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (!hasTrained) {
            super.onBackPressed();
        } else {
            if (evalWordList != null && evalWordList.size() > 0) {
                showExitDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    //结束训练确认框
    private void showExitDialog() {
        // Recording stops before the dialog opens; cancelling leaves training off, and confirming
        // goes to the results.
        pauseEvaluation(false);
        ConfirmDialogHelper.showConfirmDialog(WordBackReadTrainActivity.this,
                1, "温馨提示", "是否结束背读训练？",
                "结束背读", "继续训练",
                new ConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onSure() {
                        super.onSure();
                        gotoResultActivity();
                    }
                });
    }

    /**
     * Appends the current group's beans to resultList and sends them to the presenter; does
     * nothing before data has loaded and a group is shown.
     */
    private void submit() {
        if (trainList == null || currentTrainGroupIndex < 0) {
            return;
        }
        resultList.addAll(trainList.get(currentTrainGroupIndex));
        mPresenter.submit(trainList.get(currentTrainGroupIndex));
    }

    /**
     * Submits the current group, publishes the collected beans through WordTrainManager's static
     * field for the result screen, launches it with the same extras and closes this screen.
     */
    private void gotoResultActivity() {
        submit();
        WordTrainManager.resultList = resultList;
        WordBackReadTrainResultActivity.launcher(this,
                getIntent().getStringExtra("titleName"),
                getIntent().getStringExtra("examTypeCode"),
                getIntent().getIntExtra("totalNum", 0),
                getIntent().getIntExtra("learnStatus", 0));
        finish();
    }

    /**
     * autoStopTime counts consecutive quiet milliseconds and starts at -1; answerTime counts loud
     * milliseconds.
     */
    private int autoStopTime = -1;
    private int answerTime = 0;
    private Disposable recorderAnswerDisposable;
    /**
     * Cap in milliseconds on one watcher run: 200000 ms is 10000 ticks of 20 ms.
     */
    private int totalRecordTime = 200000;

    /**
     * Polls the recorder volume every 20 ms: a quiet tick (below 10) adds 20 to autoStopTime, a
     * loud one resets it to 0 and adds 20 to answerTime. It stops after 200 s, after over 100 ms
     * of quiet following over 100 ms of speech, or after over 5000 ms of quiet; e.g. 6 loud ticks
     * (120 ms) then 6 quiet (120 ms) end it on the next tick, while pure silence from -1 needs 251
     * ticks (5019 ms).
     */
    private void startRecordAnswerTimeCountDown() {
        autoStopTime = -1;
        answerTime = 0;
        recorderAnswerProgress = 0;
        if (recorderAnswerDisposable != null) {
            recorderAnswerDisposable.dispose();
        }
        recorderAnswerDisposable = Observable.interval(0, 20, TimeUnit.MILLISECONDS)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(WordBackReadTrainActivity.this, Lifecycle.Event.ON_PAUSE))
                .subscribe(aLong -> {
                    recorderAnswerProgress += 20;
                    if (recorderAnswerProgress <= totalRecordTime && !((autoStopTime > 100 && answerTime > 100) || autoStopTime > 5000)) {
                        float volume = ZenrerenSkEgnRealTimeManager.getInstance(WordBackReadTrainActivity.this).getVolume();
                        if (volume < 10) {
                            autoStopTime += 20;
                        } else {
                            autoStopTime = 0;
                            answerTime += 20;
                         }
                } else {
                    // Disposes its own subscription from inside the callback so no more ticks run,
                    // then stops recording while keeping training on.
                    recorderAnswerDisposable.dispose();
                    pauseEvaluation(true);
                }
            }, e -> {

                });

    }

    /**
     * 跳转训练页
     */
    public static void launcher(Context context, String titleName, String examTypeCode, int totalNum, int learnStatus) {
        Intent intent = new Intent(context, WordBackReadTrainActivity4.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("examTypeCode", examTypeCode);
        intent.putExtra("totalNum", totalNum);
        intent.putExtra("learnStatus", learnStatus);
        context.startActivity(intent);
    }
}
