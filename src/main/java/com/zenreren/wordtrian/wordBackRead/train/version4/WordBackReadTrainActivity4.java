/*
 * Runs a grouped back-reading (recitation) drill in which a presenter loads groups of word beans
 * and each group is shown in a fragment tagged with its index string. Starting a take builds
 * nothing new: it records against the group's comma-joined text through ZenrerenSkEgnManager. It
 * feeds the live volume into the waveform and watches for silence. On each result it asks the
 * fragment whether another take is needed, then either restarts or ends. isTraining,
 * currentTrainGroupIndex, evaContext and the Rx disposables are shared by the click handler, the
 * recorder callbacks and pauseEvaluation, which every stop path goes through. Finished groups are
 * appended to resultList, sent to the presenter and handed to the result screen through
 * WordTrainManager.resultList.
 */
package com.zenreren.wordtrian.wordBackRead.train.version4;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.PermissionDialogHelper;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.widget.SoundTrackWaveView;
import com.zenreren.wordtrian.wordBackRead.result.WordBackReadTrainResultActivity;
import com.zenreren.wordtrian.wordBackRead.train.IWordBackReadTrainView;
import com.zenreren.wordtrian.wordBackRead.train.WordBackReadTrainPresenter;
import com.rxjava.rxlife.RxLife;
import com.ralrato.ZenrerenSkEgnManager;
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

/**
 * 背读训练
 */
public class WordBackReadTrainActivity4 extends BaseActivity implements IWordBackReadTrainView {
    private WordBackReadTrainPresenter mPresenter;
    private int learnStatus;
    private SoundTrackWaveView stwv;

    private List<List<WordBackReadTrainBean>> trainList;
    private List<WordBackReadTrainBean> resultList;

    /**
     * -1 means no group is shown yet, so the first changeGroupTrain(0) is not skipped by its
     * same-index check.
     */
    private int currentTrainGroupIndex = -1;
    private boolean isTraining = false;
    private List<RealTimeEvalResultWordDetails> evalWordList;
    /**
     * Comma-joined text of the current group, passed to startRecord on every take; rebuilt by
     * changeGroupTrain and replaceable through setEvalContent.
     */
    private String evaContext = "";
    /**
     * nextDisposable holds the pending timer that either restarts recording or ends the round
     * after a result or error; pauseEvaluation disposes both.
     */
    private Disposable countTimeDisposable, nextDisposable;
    /**
     * Seconds for the per-take countdown; evalCountTime is reset to this in onRecordStart and
     * decremented by startDownCount.
     */
    private final int COUNTTIME = 280;
    private int evalCountTime = COUNTTIME;
    private final int perfectScore = 80;
    /**
     * Threshold for the best sentence score of a take; below it isGoodAnswer becomes false and the
     * speak-louder hint is shown during the next take.
     */
    private final int goodScore = 20;
    private final String SP_KEY = "key_word_back_read_train_guide_2";
    /**
     * Stays true until the first take starts, selecting the " 开始 " label instead of "继续背读" for the
     * idle button.
     */
    private boolean isFirstTrain = true;
    private boolean isGoodAnswer = true;
    /**
     * Time of the last accepted waveform sample, used to drop volume updates arriving within 50 ms
     * of each other.
     */
    private long subTime;

    //记录用户是否训练过
    private boolean hasTrained;


    /**
     * @param titleName   标题
     * @param totalNum    总数
     * @param learnStatus 学习状态
     */
    public static void launcher(Context context, String titleName, String examTypeCode, int totalNum, int learnStatus) {
        // Every extra written here is read back later: titleName for the title and result screen,
        // learnStatus for the evaluation mode and fragment, and all four are forwarded unchanged
        // by gotoResultActivity.
        Intent intent = new Intent(context, WordBackReadTrainActivity4.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("examTypeCode", examTypeCode);
        intent.putExtra("totalNum", totalNum);
        intent.putExtra("learnStatus", learnStatus);
        context.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.wbr_activity_train_back_read;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("titleName");
    }

    @Override
    protected void setUpViewAndData() {
        evalWordList = new ArrayList<>();
        resultList = new ArrayList<>();
        String examTypeCode = getIntent().getStringExtra("examTypeCode");
        int totalNum = getIntent().getIntExtra("totalNum", 0);
        learnStatus = getIntent().getIntExtra("learnStatus", 0);
        // The activity is passed as context, lifecycle owner and IWordBackReadTrainView, whose
        // loadingSuccess, showLoadingPg and loadingFailure implementations are below.
        mPresenter = new WordBackReadTrainPresenter(this, this, this, examTypeCode, totalNum, learnStatus);
        mPresenter.requestInfo();
        findViewById(R.id.tv_finish_train).setOnClickListener(this);


        stwv = findViewById(R.id.sound_track_waveview);
        // Runs once, before the first draw, when the waveform view is laid out.
        stwv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first keeps later frames from seeding the waveform again.
                stwv.getViewTreeObserver().removeOnPreDrawListener(this);
                // Seeds 13 flat samples of 10 so the waveform shows a baseline before any volume
                // arrives.
                for (int i = 0; i < 13; i++) {
                    Log.e("eeeee", "datadata:"+i );
                    stwv.addData((short) 10);
                }

                // Returning false cancels this one drawing pass; the listener is already gone, so
                // later frames draw normally.
                return false;
            }
        });
    }

    @Override
    public void loadingSuccess(List<List<WordBackReadTrainBean>> trainList,BasePresenter.LoadStatus loadStatus) {
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // The guide overlay stays visible on each load until tapped; the rl_guide click branch
        // stores SP_KEY as true in the same preferences file.
        if (!sp.getBoolean(SP_KEY, false)) {
            findViewById(R.id.rl_guide).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_guide).setOnClickListener(this);
        }

        if (null!=loadingView) {
            loadingView.setVisibility(View.GONE);
        }
        this.trainList = trainList;
        // An empty list shows the empty layout; otherwise group 0 is loaded with the waveform and
        // hint hidden and the idle button style.
        if (trainList.size() == 0) {
            showEmptyLayout();
        } else {
            stwv.setVisibility(View.GONE);
            findViewById(R.id.tv_speak_sound_high).setVisibility(View.INVISIBLE);
            changeGroupTrain(0);
            showTrainBtnStyle(false);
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

    private void showEmptyLayout() {
        // After inflation the stub is replaced in the hierarchy, so findViewById returns null and
        // a second call does not inflate again.
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
            ((TextView) findViewById(R.id.tv_empty_description)).setText("暂无可训练的词汇");
        }
    }

    /**
     * Shows a group: sets the label, swaps in the fragment, updates the next-group link, rebuilds
     * the evaluation text and word list, then stops any running take.
     */
    private void changeGroupTrain(int index) {
        ((TextView) findViewById(R.id.tv_order)).setText("第" + (index + 1) + "组");
        // Returns early when the group is already shown or the index is one past the last group;
        // the label above is set before this check.
        if (currentTrainGroupIndex == index || index == trainList.size()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment's tag is its index string, which is how startRealTimeEvaluation and
        // onRecordEnd find the current fragment.
        ft.replace(R.id.frame_layout_train, WordBackReadTrainFragment4.getInstance(index, getIntent().getIntExtra("learnStatus", 0)), index + "");
        ft.commitAllowingStateLoss();
        currentTrainGroupIndex = index;
        TextView tvNextGroupCount = findViewById(R.id.tv_next_group_count);
        // The next-group link is hidden on the last group; otherwise it shows the next group's
        // word count, e.g. "(5)" for five beans.
        if (index + 1 >= trainList.size()) {
            findViewById(R.id.ll_next_group).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_next_group).setOnClickListener(this);
            tvNextGroupCount.setText("(" + trainList.get(index + 1).size() + ")");
        }
        evalWordList.clear();
        StringBuilder stringBuilder = new StringBuilder();

        // With learnStatus 3 each bean contributes getCxSPmean, otherwise getEvalContent, each
        // followed by a comma, so two beans "a" and "b" give "a,b,".
        for (WordBackReadTrainBean wordBackReadTrainBean : trainList.get(index)) {
            if (learnStatus == 3) {
                stringBuilder.append(wordBackReadTrainBean.getCxSPmean());
            } else {
                stringBuilder.append(wordBackReadTrainBean.getEvalContent());
            }
            stringBuilder.append(",");
            // evalWordList collects every eval word of the group; onBackPressed checks it is
            // non-empty before asking to confirm exit.
            evalWordList.addAll(wordBackReadTrainBean.getEvalWordBeanList());
        }
        evaContext = stringBuilder.toString();


        // Switching groups always leaves the drill idle; the user must tap the train button to
        // record the new group.
        pauseEvaluation(false);
    }

    /**
     * Returns the beans of one group by index; an index outside trainList throws.
     */
    public List<WordBackReadTrainBean> getSubTrainData(int index) {
        return trainList.get(index);
    }

    /**
     * isCompleted only matters in the idle branch, where it selects the "再背一遍" label.
     */
    private void showTrainBtnStyle(boolean isCompleted) {
        TextView tvTrain = findViewById(R.id.tv_train);
        tvTrain.setOnClickListener(this);
        findViewById(R.id.tv_single_record_time_countdown).setVisibility(View.GONE);
        if (isTraining) {
            // Resetting isGoodAnswer here means the hint check on the line below always hides the
            // hint when the button switches.
            isGoodAnswer = true;
            tvTrain.setText(" 暂停 ");
            tvTrain.setBackgroundResource(R.drawable.wbr_shape_back_read_train_btn_pause_bg);
            stwv.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_speak_sound_high).setVisibility(isGoodAnswer ? View.INVISIBLE : View.VISIBLE);
            isFirstTrain = false;
        } else {

            isGoodAnswer = true;
            String text = isCompleted ? "再背一遍" : (isFirstTrain ? " 开始 " : "继续背读");
            tvTrain.setText(text);
            tvTrain.setBackgroundResource(R.drawable.wbr_shape_back_read_train_btn_start_bg);

            stwv.setVisibility(View.GONE);
            findViewById(R.id.tv_speak_sound_high).setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Ignores clicks within 500 ms of the last accepted one; clickTime is updated only after
        // this check passes.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        super.onClick(v);
        clickTime = System.currentTimeMillis();
        int i = v.getId();
        if (i == R.id.tv_train) {
            // Microphone permission is only checked when starting; pausing never needs it.
            if (!isTraining && !requestPermission()) {
                return;
            }
            isTraining = !isTraining;

            if (v instanceof TextView) {
                // The label is read before showTrainBtnStyle rewrites it, so tapping "再背一遍" clears
                // train times and result types of the current group before the new round.
                if (TextUtils.equals(((TextView) v).getText().toString(), "再背一遍")) {
                    for (WordBackReadTrainBean wordBackReadTrainBean : trainList.get(currentTrainGroupIndex)) {
                        wordBackReadTrainBean.setTrainTimes(0);
                        wordBackReadTrainBean.setTrainResultType(0);
                    }
                }
            }
            showTrainBtnStyle(false);

            // Handles both directions: if the toggle just turned training off, this only pauses.
            startRealTimeEvaluation();
        } else if (i == R.id.ll_next_group) {
            //保存结果
            submit();
            changeGroupTrain(currentTrainGroupIndex + 1);
        } else if (i == R.id.tv_finish_train) {
            gotoResultActivity();
        } else if (i == R.id.rl_guide) {
            v.setVisibility(View.GONE);
            SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean(SP_KEY, true);
            edit.apply();
        }
    }

    /**
     * Starts one recording take for the current group, notifying its fragment first; each result
     * or error schedules the next take until the fragment reports the round is over.
     */
    private void startRealTimeEvaluation() {
        if (!isTraining) {
            pauseEvaluation(false);
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTrainGroupIndex + "");
        if (fragment instanceof WordBackReadTrainFragment4) {
            ((WordBackReadTrainFragment4) fragment).trainStart();
        }

        // Mode 3 is used for learnStatus 3 and mode 2 for every other status.
        ZenrerenSkEgnManager.getInstance(WordBackReadTrainActivity4.this).startRecord(evaContext,
                learnStatus == 3 ? 3 : 2
                , new ZenrerenSkEgnManager.OnZenrerenRecordListener() {
                    @Override
                    public void onRecordStart() {
                        // Each take restarts the countdown value and the silence monitor that ends
                        // the take.
                        evalCountTime = COUNTTIME;
                        startRecordAnswerTimeCountDown();
                    }

                    @Override
                    public void onRecording(int code, int volume) {
                        if (stwv == null) return;

                        // Wraps the volume in an Observable to move it onto the main thread, bound
                        // to the activity lifecycle by RxLife.
                        Observable
                                .create((ObservableOnSubscribe<Integer>) emitter -> {
                                    emitter.onNext(volume);
                                    emitter.onComplete();
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .as(RxLife.as(WordBackReadTrainActivity4.this))
                                .subscribe(integer -> {
                                    // Volume is shifted up by 10 and capped at 100, so 30 draws 40
                                    // and 95 draws 100.
                                    if (System.currentTimeMillis() - subTime < 50) {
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
                    public void onRealTimeEval(List<RealTimeEvalResultWordDetails> evalResultList) {

                    }

                    @Override
                    public void onRecordEnd(int resultCode, String resultInfo, LgEvaluateObj resultObj) {
                        // Picks the highest-scoring sentence; the strict comparison keeps the
                        // earlier index on ties and leaves index 0 when no score exceeds 0.
                        List<EvaluateWord> list = resultObj.getSentenceResultList();
                        List<WordBackReadTrainBean> data = trainList.get(currentTrainGroupIndex);
                        float maxScore = 0;
                        int maxScoreIndex = 0;

                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getScore() > maxScore) {
                                maxScore = list.get(i).getScore();
                                maxScoreIndex = i;
                            }
                        }

                        // E.g. a best score of 15 gives false and the hint appears during the next
                        // take; 20 or more gives true.
                        isGoodAnswer = maxScore >= goodScore ? true : false;


                        Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTrainGroupIndex + "");
                        boolean isNeedNextTrain = false;
                        if (fragment instanceof WordBackReadTrainFragment4) {
                            // The fragment decides whether another take is needed; without the
                            // fragment the loop just continues.
                            isNeedNextTrain = ((WordBackReadTrainFragment4) fragment).updateTrainResult(list, maxScoreIndex, list.get(maxScoreIndex));
                        } else {
                            isNeedNextTrain = true;
                        }

                        final boolean isEnd = !isNeedNextTrain;
                        ZenrerenSkEgnManager.getInstance(WordBackReadTrainActivity4.this).stopRecord(false);

                        // Waits 10 ms before ending or 500 ms before the next take; the ON_PAUSE
                        // binding drops the timer if the activity pauses first.
                        nextDisposable = Observable.timer(isEnd ? 10 : 500, TimeUnit.MILLISECONDS)
                                .compose(NetworkTransformer.commonSchedulers())
                                .as(RxLife.as(WordBackReadTrainActivity4.this, Lifecycle.Event.ON_PAUSE))
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (isEnd) {
                                            // isTraining is true here, so the flip turns training
                                            // off and the button shows "再背一遍".
                                            isTraining = !isTraining;
                                            showTrainBtnStyle(true);
                                            Log.e("backRead", "全部训练结束");
                                        } else {
                                            startRealTimeEvaluation();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {

                                    }
                                });
                    }

                    @Override
                    public void onRecordError(String errorInfo) {
                        Log.e("onRealTimeEval", "onRecordError：" + errorInfo);
                        // Restarts the take 500 ms after an error. If training was switched
                        // off meanwhile, this only pauses.
                        if (nextDisposable != null) nextDisposable.dispose();
                        nextDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                                .compose(NetworkTransformer.commonSchedulers())
                                .as(RxLife.as(WordBackReadTrainActivity4.this, Lifecycle.Event.ON_PAUSE))
                                .subscribe(aLong -> startRealTimeEvaluation(), throwable -> {
                                });
                    }

                    @Override
                    public void onRecordStop() {
                    }


                });
    }


    private Disposable recorderAnswerDisposable;
    private int autoStopTime = -1;
    private int answerTime = 0;
    private int recorderAnswerProgress = 0;
    /**
     * Length in milliseconds of the auto-stop cap per take, i.e. 200 seconds.
     */
    private int totalRecordTime = 200 * 1000; // 用户可以录音的总时长

    private void startRecordAnswerTimeCountDown() {
        autoStopTime = -1;
        answerTime = 0;
        recorderAnswerProgress = 0;

        if (recorderAnswerDisposable != null) {
            recorderAnswerDisposable.dispose();
        }
        // Ticks every 20 ms from the start of the take, tracking total time, continuous silence in
        // autoStopTime and voiced time in answerTime.
        recorderAnswerDisposable = Observable
                .interval(0, 20, TimeUnit.MILLISECONDS)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(aLong -> {
                    recorderAnswerProgress += 20;
// 超过自动停止录音时间，停止录音
                    if (recorderAnswerProgress > totalRecordTime || autoStopTime > 100 && answerTime > 100 //有结果
                            || autoStopTime > 5 * 1000
                    ) {
                        recorderAnswerDisposable.dispose();
                        // Passing true keeps isTraining and the button unchanged so the result
                        // callback can continue the loop.
                        pauseEvaluation(true);
                        return;
                    }
                    float volume = ZenrerenSkEgnManager.getInstance(this).getVolume();

                    // Volume below 10 counts as silence; any louder tick resets the silence run to
                    // 0.
                    if (volume < 10) {
                        autoStopTime += 20;
                    } else {
                        autoStopTime = 0;
                        answerTime += 20;
                    }

                    // Shows the speak-louder hint while the previous take's best score was below
                    // goodScore.
                    findViewById(R.id.tv_speak_sound_high).setVisibility(isGoodAnswer ? View.INVISIBLE : View.VISIBLE);
                }, throwable -> {

                });
    }


    /**
     * 暂停评测
     */
    public void pauseEvaluation(boolean isWaitingResult) {

        // With false this is a full stop that resets the flags and the idle button; with true only
        // timers and the recorder are stopped.
        if (!isWaitingResult) {
            isGoodAnswer = true;
            isTraining = false;
            showTrainBtnStyle(false);
        }

        if (countTimeDisposable != null) {
            countTimeDisposable.dispose();
        }
        // Disposing nextDisposable keeps a scheduled restart from starting a take after a pause.
        if (nextDisposable != null) {
            nextDisposable.dispose();
        }
        if (recorderAnswerDisposable != null) {
            recorderAnswerDisposable.dispose();
        }
        // The waiting flag is passed on to stopRecord unchanged.
        ZenrerenSkEgnManager.getInstance(this).stopRecord(isWaitingResult);
    }


    private boolean requestPermission() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        int result = ContextCompat.checkSelfPermission(this, permissions[0]);
        // When RECORD_AUDIO is not granted, it shows the permission dialog of type 4 and returns
        // false instead of requesting the permission here.
        if (result != PackageManager.PERMISSION_GRANTED) {
            PermissionDialogHelper.showDialog(getSupportFragmentManager(), 4);
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground always ends any take fully, matching the ON_PAUSE bindings of the
        // timers.
        pauseEvaluation(false);
    }

    private void startDownCount() {
        if (countTimeDisposable != null) {
            countTimeDisposable.dispose();
        }
        // Counts down once per second from evalCountTime: the label text updates while above 0,
        // becomes visible at 30 (after 250 s with the default 280) and the take is stopped at 0.
        countTimeDisposable = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(aLong -> {
                    evalCountTime--;
                    TextView tv = (TextView) findViewById(R.id.tv_single_record_time_countdown);
                    if (evalCountTime > 0) {
                        tv.setText(evalCountTime + "”后结束录音...");
                    }
                    if (evalCountTime == 30) {
                        tv.setVisibility(View.VISIBLE);
                    }
                    if (evalCountTime == 0) {
                        pauseEvaluation(false);
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Leaves directly if no training was marked or the group has no eval words; otherwise asks
        // for confirmation first.
        if (!hasTrained) {
            super.onBackPressed();
        } else if (evalWordList != null && evalWordList.size() > 0) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showExitDialog() {
        // Pauses before the dialog so nothing records while it is open; cancel only calls super,
        // leaving training paused.
        pauseEvaluation(false);
        ConfirmDialogHelper.showConfirmDialog(this, 1, "温馨提示"
                , "是否结束背读训练？", "结束背读", "继续训练", new ConfirmDialogHelper.ConfirCallBack() {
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

    private void submit() {
        // Appends the current group's beans to resultList and sends the same group to the
        // presenter.
        resultList.addAll(trainList.get(currentTrainGroupIndex));
        mPresenter.submit(trainList.get(currentTrainGroupIndex));
    }

    private void gotoResultActivity() {
        // Submits the current group, passes the accumulated list through the static
        // WordTrainManager.resultList, forwards the launch extras and closes this screen.
        submit();
        WordTrainManager.resultList = resultList;
        WordBackReadTrainResultActivity.launcher(this,
                getIntent().getStringExtra("titleName"),
                getIntent().getStringExtra("examTypeCode"),
                getIntent().getIntExtra("totalNum", 0),
                getIntent().getIntExtra("learnStatus", 0));

        finish();
    }

    public void setTrainState() {
        // Marks the session as trained, which makes onBackPressed ask before leaving, and shows
        // the finish button.
        hasTrained = true;
        findViewById(R.id.tv_finish_train).setVisibility(View.VISIBLE);
    }

    public void setEvalContent(String evalContent) {
        // Replaces the text used by the next startRecord; a later group switch rebuilds it again.
        this.evaContext = evalContent;
    }


}
