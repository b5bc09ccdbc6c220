/*
 * Runs a back-reading drill in which the learner recites a group of words while a real-time speech
 * evaluator scores them, and the round is ended by hand with the finish button. The presenter
 * loads the word groups into loadingSuccess, which hands them to changeGroupTrain; that method
 * swaps in a fragment for the group and builds the evaluation text. The train button toggles
 * isTraining and calls startRealTimeEvaluation, whose callbacks either restart recording or end
 * the round. Three Rx timers are held in fields and are all cancelled by pauseEvaluation, which
 * onPause, group changes and the exit dialog call first. Each group left, plus the current one at
 * finish, is appended to resultList, which gotoResultActivity hands to the result screen through a
 * static field.
 */
package com.zenreren.wordtrian.wordBackRead.train.version1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.ralrato.ZenrerenSkEgnRealTimeManager;
import com.ralrato.entity.LgEvaluateObj;
import com.ralrato.xiansheng.entity.RealTimeEvalResultWordDetails;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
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
 * @ClassName WordBackReadTrainActivity1
 * @Description 单词背读训练,对所有训练结果判定,手动结束训练
 */
public class WordBackReadTrainActivity1 extends BaseActivity implements IWordBackReadTrainView {
    
    /**
     * 启动主页面
     *
     * @param titleName     标题
     * @param examTypeCode  模块类型
     * @param totalNum      模块中所有的总单词数量
     * @param learnStatus   学习状态
     */
    public static void launcher(Context context, String titleName, String examTypeCode, int totalNum, int learnStatus) {
        // The four extras written here are read back by key in setUpViewAndData, getTitleName and
        // gotoResultActivity, so the key strings must stay in step.
        Intent intent = new Intent(context, WordBackReadTrainActivity1.class);
        intent.putExtra("titleName", titleName);
        intent.putExtra("examTypeCode", examTypeCode);
        intent.putExtra("totalNum", totalNum);
        intent.putExtra("learnStatus", learnStatus);
        context.startActivity(intent);
    }

    /**
     * 当前页面记录每组训练的数据
     */
    private List<List<WordBackReadTrainBean>> trainList;

    /**
     * 保持训练过的数据
     */
    private List<WordBackReadTrainBean> resultList;
    
    /**
     * 当前训练组的序号
     */
    private int currentTrainGroupIndex = -1;

    /**
     * 是否正在训练
     */
    private boolean isTraining = false;

    /**
     * 当前组评测的评测字符串
     */
    private String evaContext = "";

    // 单次请求评测限制280秒
    private final int COUNTTIME = 280;
    /**
     * Seconds left in the 280-second evaluation limit; onRecordStart resets it and startDownCount
     * decrements it once per second.
     */
    private int evalCountTime = COUNTTIME;

    private final int perfectScore = 80;
    // 低于该分数视为发音不佳
    private final int goodScore = 20;

    /**
     * 录音音量条
     */
    private SoundTrackWaveView stwv;
    /**
     * Timestamp of the last sample pushed into the wave view; onRecording uses it to drop samples
     * that come within 50 ms of the previous one.
     */
    private long subTime;

    /**
     * 所有评测的词
     */
    private List<RealTimeEvalResultWordDetails> evalWordList;

    /**
     * 倒数计时调度器
     */
    private Disposable countTimeDisposable;

    /**
     * 当前词自动切换调度器
     */
    private Disposable nextDisposable;

    /**
     * 录音计时调度器
     */
    private Disposable recorderAnswerDisposable;

    /**
     * 整轮训练结束（用于显示结束训练按钮）
     */
    private boolean hasTrained;


    /**
     * 引导页标识
     */
    private final String SP_KEY = "key_word_back_read_train_guide_2";

    /**
     * 是否第一次训练（控制按钮文字）
     */
    private boolean isFirstTrain = true;
    /**
     * true：答案正确，false：答案错误
     * （控制显示提示音）
     */
    private boolean isGoodAnswer = true;

    /**
     * Created in setUpViewAndData; it loads the word groups and receives each group's results
     * through submit.
     */
    private WordBackReadTrainPresenter mPresenter;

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
        // Both lists are created before the request is fired, because the load callback and
        // changeGroupTrain use them straight away.
        evalWordList = new ArrayList<>();
        resultList = new ArrayList<>();
        // 获取传入的参数
        String examTypeCode = getIntent().getStringExtra("examTypeCode");
        int totalNum = getIntent().getIntExtra("totalNum", 0);
        int learnStatus = getIntent().getIntExtra("learnStatus", 0);
        // 初始化presenter, 并请求训练的数据
        mPresenter = new WordBackReadTrainPresenter(this, this,
                this, examTypeCode, totalNum, learnStatus);
        // The result comes back through loadingSuccess or loadingFailure; trainList stays null
        // until then.
        mPresenter.requestInfo();

        findViewById(R.id.tv_finish_train).setOnClickListener(this);
        stwv = (SoundTrackWaveView) findViewById(R.id.sound_track_waveview);
        // Runs once, just before the wave view is first drawn, so addData gets a view that has
        // been laid out.
        stwv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                stwv.getViewTreeObserver().removeOnPreDrawListener(this);
                // Seeds the wave view with 13 flat samples of 10 so it does not start out empty.
                for (int i = 0; i < 13; i++) {
                    Log.e("eeeee", "datadata:" + i);
                    stwv.addData((short) (10));
                }
                // Returning false from onPreDraw cancels this one drawing pass; the listener has
                // already been removed, so later passes are not affected.
                return false;
            }
        });


    }

    /**
     * 网络请求成功
     *
     * @param subTrainList
     * @param loadStatus
     */
    @Override
    public void loadingSuccess(List<List<WordBackReadTrainBean>> subTrainList, BasePresenter.LoadStatus loadStatus) {
        // The guide overlay is shown until the learner taps it once, which stores true under
        // SP_KEY in the same preferences file.
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        if (!sp.getBoolean(SP_KEY, false)) {//第一次进入背读
            findViewById(R.id.rl_guide).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_guide).setOnClickListener(this);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        this.trainList = subTrainList;
        // An empty group list shows the empty page instead of the drill, and no fragment is added.
        if (trainList.size() == 0) {
            showEmptyLayout();
        } else {
            stwv.setVisibility(View.GONE);
            findViewById(R.id.tv_speak_sound_high).setVisibility(View.INVISIBLE);
            // currentTrainGroupIndex starts at -1, so switching to group 0 is never skipped by the
            // same-group check.
            changeGroupTrain(0);
            showTrainBtnStyle(false);
        }

    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    /**
     * 网络请求失败
     *
     * @param requestCode
     */
    @Override
    public void loadingFailure(int requestCode) {
        showFailureLoad(requestCode);
    }

    /**
     * 显示空页面
     */
    private void showEmptyLayout() {
        // A ViewStub can be inflated only once; after that findViewById returns null for it, so
        // the null check stops a second call from inflating again.
        ViewStub vs = findViewById(R.id.viewstub_empty);
        if (vs != null) {
            vs.inflate();
            TextView tvEmptyDescription = findViewById(R.id.tv_empty_description);
            tvEmptyDescription.setText("暂无可训练的词汇");
        }
    }

    /**
     * 切换组训练
     *
     * @param indexGroup 当前组的索引
     */
    private void changeGroupTrain(int indexGroup) {
        TextView tvOrder = findViewById(R.id.tv_order);
        // The group label is set before the early return, so it is updated even when the switch
        // itself is skipped.
        tvOrder.setText("第" + (indexGroup + 1) + "组");
        // 如果相同的组需要训练就不切换
        if (this.currentTrainGroupIndex == indexGroup || indexGroup == trainList.size()) {
            return;
        }

        // 切换Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        WordBackReadTrainFragment1 wordBackReadTrainFragment = WordBackReadTrainFragment1.getInstance(indexGroup);
        // The group index, as a string, is used as the fragment tag; startRealTimeEvaluation and
        // onRealTimeEval find the current fragment by this same tag.
        transaction.replace(R.id.frame_layout_train, wordBackReadTrainFragment, indexGroup + "");
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved.
        transaction.commitAllowingStateLoss();

        // 记录当前是第几组
        currentTrainGroupIndex = indexGroup;
        // 切换后判断下下一组的训练情况
        TextView tvNextGroupTrainCount = findViewById(R.id.tv_next_group_count);
        // For example, with 3 groups and index 2, 3 >= 3 hides the next-group link; with index 1
        // it shows the size of group 2 in brackets.
        if ((indexGroup + 1) >= trainList.size()) {
            findViewById(R.id.ll_next_group).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_next_group).setOnClickListener(this);
            tvNextGroupTrainCount.setText("(" + trainList.get(indexGroup + 1).size() + ")");
        }

        // 评测数据重置
        evalWordList.clear();
        // 拼接当前组评测的Context
        StringBuilder contextSb = new StringBuilder();
        for (WordBackReadTrainBean wordBackReadTrainBean : trainList.get(indexGroup)) {
            // Every item is followed by a comma, so contents "a" and "b" give "a,b," with a
            // trailing comma.
            contextSb.append(wordBackReadTrainBean.getEvalContent()).append(",");

            evalWordList.addAll(wordBackReadTrainBean.getEvalWordBeanList());
        }
        evaContext = contextSb.toString();
        // 重置训练状态
        pauseEvaluation(false);
    }

    /**
     * 获取指定组的列表
     *
     * @param trainGroupIndex
     * @return
     */
    public List<WordBackReadTrainBean> getSubTrainData(int trainGroupIndex) {
        // Throws if the index is out of range; callers pass currentTrainGroupIndex or a fragment's
        // group index.
        return trainList.get(trainGroupIndex);
    }

    /**
     * 显示不同的背景
     */
    private void showTrainBtnStyle(boolean isShowSpeakAgainText) {
        final TextView tvTrain = findViewById(R.id.tv_train);
        tvTrain.setOnClickListener(this);
        findViewById(R.id.tv_single_record_time_countdown).setVisibility(View.GONE);
        // Both branches set isGoodAnswer back to true, so the speak-louder hint is hidden each
        // time the button is restyled.
        if (isTraining) {
            // 根据评测结果判定当前是否显示音量大小
            isGoodAnswer = true;
            tvTrain.setText(" 暂停 ");
            tvTrain.setBackgroundResource(R.drawable.wbr_shape_back_read_train_btn_pause_bg);
            stwv.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_speak_sound_high).setVisibility(isGoodAnswer ? View.INVISIBLE : View.VISIBLE);
            // 第一次训练的时候，用户点了 开始  第二次训练按钮就不在显示“开始”了。
            isFirstTrain = false;
        } else {
            isGoodAnswer = true;
            // Picks the label: "再背一遍" after a finished round, " 开始 " before the first start, and
            // "继续背读" after that.
            tvTrain.setText(isShowSpeakAgainText ? "再背一遍" : isFirstTrain ? " 开始 " : "继续背读");
            tvTrain.setBackgroundResource(R.drawable.wbr_shape_back_read_train_btn_start_bg);
            stwv.setVisibility(View.GONE);
            findViewById(R.id.tv_speak_sound_high).setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public void onClick(View v) {
        // Any click within 500 ms of the last accepted click is ignored; clickTime is updated only
        // for accepted clicks.
        if ((System.currentTimeMillis() - clickTime) < 500) {
            return;
        }
        super.onClick(v);
        clickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.tv_train) {
            // 训练按钮点击事件
            if (!isTraining && !requestPermission()) {
                return;
            }
            isTraining = !isTraining;

            // The label is read before showTrainBtnStyle changes it, so this catches a restart
            // after a finished round and sets every word in the group back to zero times and
            // result type 0.
            if (v instanceof TextView
                    && TextUtils.equals(((TextView) v).getText().toString(), "再背一遍")) {
                List<WordBackReadTrainBean> data = getSubTrainData(currentTrainGroupIndex);
                for (WordBackReadTrainBean wordBackReadTrainBean : data) {
                    wordBackReadTrainBean.setTrainTimes(0);
                    wordBackReadTrainBean.setTrainResultType(0);
                }
            }

            // The false argument replaces a "再背一遍" label with the normal start or pause text.
            showTrainBtnStyle(false);
            // 开始真实评测
            startRealTimeEvaluation();
        } else if (id == R.id.ll_next_group) {
            // 下一组
            submit();
            changeGroupTrain(currentTrainGroupIndex + 1);
        } else if (id == R.id.tv_finish_train) {
            gotoResultActivity();
        } else if (id == R.id.rl_guide) {
            v.setVisibility(View.GONE);
            SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(SP_KEY, true);
            editor.apply();
        }

    }

    /**
     * 开始真实评测
     */
    private void startRealTimeEvaluation() {
        // The callbacks below re-enter here to keep recording; once isTraining is false, this
        // stops the loop.
        if (!isTraining) {
            pauseEvaluation(false);
            return;
        }
        // 如果开始录音,把当前组的训练结果状态设置未训练
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(currentTrainGroupIndex + "");
        // The cast is guarded because the fragment may not be added yet or may have been replaced.
        if (fragmentByTag instanceof WordBackReadTrainFragment1) {
            ((WordBackReadTrainFragment1) fragmentByTag).trainStart();
        }
        // 开始录音评测
        ZenrerenSkEgnRealTimeManager.getInstance(this).
                startRecord(evaContext, 2, new ZenrerenSkEgnManager.OnZenrerenRecordListener() {
                    @Override
                    public void onRecordStart() {
                        // Each new recording gets the full 280 seconds again and a fresh 20 ms
                        // volume watcher.
                        evalCountTime = COUNTTIME;
                        startRecordAnswerTimeCountDown();
                    }

                    @Override
                    public void onRecording(int status, int volume) {
                        if (stwv == null) {
                            return;
                        }
                        // The volume is sent through a one-item Observable so the view is updated
                        // on the main thread, and the subscription is bound to the activity
                        // lifecycle through RxLife.
                        Observable
                                .create(new ObservableOnSubscribe<Integer>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                        emitter.onNext(volume);
                                        emitter.onComplete();
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .as(RxLife.as(WordBackReadTrainActivity1.this))
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer progress) throws Exception {
                                        if (System.currentTimeMillis() - subTime < 50) return;
                                        subTime = System.currentTimeMillis();
                                        // Shifts the level up by 10 and caps it at 100; for
                                        // example 30 becomes 40 and 95 becomes 100.
                                        if (stwv != null) stwv.addData((short) Math.min(100, progress + 10));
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

                        // Any pending restart is disposed first so only one retry is queued; the
                        // new one is cancelled on ON_PAUSE.
                        if (nextDisposable != null) nextDisposable.dispose();
                        nextDisposable = Observable
                                .timer(500, TimeUnit.MILLISECONDS)
                                .compose(NetworkTransformer.commonSchedulers())
                                .as(RxLife.as(WordBackReadTrainActivity1.this, Lifecycle.Event.ON_PAUSE))
                                .subscribe(aLong -> startRealTimeEvaluation(), throwable -> {
                                });
                    }

                    @Override
                    public void onRecordEnd(int errorId, String errorStr, LgEvaluateObj lgEvaluateObj) {

                    }

                    @Override
                    public void onRecordStop() {

                    }

                    /**
                     * 实时评测结果回调
                     *
                     * @param realTimeEvalResults 实时评测回调数据
                     */
                    @Override
                    public void onRealTimeEval(List<RealTimeEvalResultWordDetails> realTimeEvalResults) {
                        float maxScore = 0;
                        // Keeps the highest word score of this callback; for example scores 15 and
                        // 18 give 18.
                        for (int i = 0; i < realTimeEvalResults.size(); i++) {
                            float score = realTimeEvalResults.get(i).getScore();
                            if (score > maxScore) {
                                maxScore = score;
                            }
                        }
                        //音频分数差
                        isGoodAnswer = maxScore >= goodScore;
                        // Starts as true, so if no fragment is found the recording simply
                        // restarts.
                        boolean isEndChange = true;
                        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(currentTrainGroupIndex + "");
                        if (fragmentByTag instanceof WordBackReadTrainFragment1) {
                            // The fragment's return value decides what happens next: false ends
                            // the round, true keeps the drill going.
                            isEndChange = ((WordBackReadTrainFragment1) fragmentByTag).updateTrainResult(realTimeEvalResults);
                        }
                        // Recording is stopped after every result, so the next turn always opens a
                        // new recording.
                        ZenrerenSkEgnRealTimeManager.getInstance(WordBackReadTrainActivity1.this).stopRecord(false);
                        boolean finalIsEndChange = !isEndChange;
                        // On false from the fragment: after 10 ms, training is turned off and the
                        // button shows "再背一遍". Otherwise recording restarts after 500 ms. Either
                        // timer is cancelled on ON_PAUSE.
                        nextDisposable = Observable
                                .timer(finalIsEndChange ? 10 : 500, TimeUnit.MILLISECONDS)
                                .compose(NetworkTransformer.commonSchedulers())
                                .as(RxLife.as(WordBackReadTrainActivity1.this, Lifecycle.Event.ON_PAUSE))
                                .subscribe(new Consumer<Long>() {
                                               @Override
                                               public void accept(Long aLong) throws Exception {
                                                   if (finalIsEndChange) {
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
                                           }
                                );
                    }
                });
    }

    /**
     * 暂停评测
     */
    public void pauseEvaluation(boolean isEndRecord) {
        // The false path also resets the training flag and button; the record timer passes true,
        // which only stops the timers and the recording without touching that state.
        if (!isEndRecord) {
            isGoodAnswer = true;
            isTraining = false;
            showTrainBtnStyle(false);
        }
        if (countTimeDisposable != null) countTimeDisposable.dispose();
        if (nextDisposable != null) nextDisposable.dispose();
        if (recorderAnswerDisposable != null) recorderAnswerDisposable.dispose();
        // The same flag is passed through to the evaluator's stop call.
        ZenrerenSkEgnRealTimeManager.getInstance(this).stopRecord(isEndRecord);
    }

    /**
     * 检查录音权限
     */
    private boolean requestPermission() {
        String[] permissions = new String[]{"android.permission.RECORD_AUDIO"};
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, permissions[0]);
        // A result of 0 is PackageManager.PERMISSION_GRANTED; any other value shows the permission
        // dialog and refuses the start.
        if (checkSelfPermission != 0) {
            PermissionDialogHelper.showDialog(getSupportFragmentManager(), 4);
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops recording and all timers, so the drill never keeps recording in
        // the background.
        pauseEvaluation(false);
    }

    /**
     * 评测倒计时，剩余30秒时显示提示，结束时暂停评测
     */
    private void startDownCount() {
        if (countTimeDisposable != null) countTimeDisposable.dispose();
        // Ticks once per second, starting one second after subscribing, and is disposed on
        // ON_PAUSE.
        countTimeDisposable = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(aLong -> {
                    evalCountTime--;
                    TextView tvCountTime = findViewById(R.id.tv_single_record_time_countdown);
                    // The countdown text is refreshed on every tick but only becomes visible when
                    // 30 seconds remain, and at 0 the evaluation is paused.
                    if (evalCountTime > 0)
                        tvCountTime.setText(evalCountTime + "”后结束录音...");
                    if (evalCountTime == 30)
                        tvCountTime.setVisibility(View.VISIBLE);
                    if (evalCountTime == 0) {
                       pauseEvaluation(false);
                    }
                });
    }

    /**
     * 重写返回事件，训练过且有评测词的时候需要弹窗
     */
    @Override
    public void onBackPressed() {
        // The confirmation appears only once a round has finished (hasTrained) and the current
        // group has evaluation words; otherwise back works as normal.
        if (!hasTrained) {
            super.onBackPressed();
        } else if (evalWordList != null && evalWordList.size() > 0) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * 显示提示退出弹窗
     */
    private void showExitDialog() {
        // Recording is paused before the dialog opens; choosing to continue leaves it paused until
        // the learner taps the button again.
        pauseEvaluation(false);
        ConfirmDialogHelper.showConfirmDialog(this, 1,
                "温馨提示", "是否结束背读训练？",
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
     * 提交当前组的结果
     *
     */
    private void submit() {
        // The current group is appended on every call, so a group is added again if it is
        // submitted twice.
        resultList.addAll(trainList.get(currentTrainGroupIndex));
        mPresenter.submit(trainList.get(currentTrainGroupIndex));
    }


    /**
     * 跳转到结果页面
     */
    private void gotoResultActivity() {
        submit();
        // The accumulated list is passed to the result screen through a static field instead of
        // the intent.
        WordTrainManager.resultList = resultList;
        WordBackReadTrainResultActivity.launcher(this,
                getIntent().getStringExtra("titleName"),
                getIntent().getStringExtra("examTypeCode"),
                getIntent().getIntExtra("totalNum", 0),
                getIntent().getIntExtra("learnStatus", 0));
        // This screen is closed so going back from the results does not return to the drill.
        finish();
    }

    /**
     * Milliseconds of unbroken quiet; it starts at -1 and goes back to 0 whenever the volume
     * reaches 10.
     */
    private int autoStopTime = -1;
    /**
     * Milliseconds during which the volume was at least 10, added up over one recording.
     */
    private int answerTime = 0;
    /**
     * Milliseconds since the record timer started, raised by 20 on each tick.
     */
    private int recorderAnswerProgress = 0;
    /**
     * 2000 * 100 = 200000 ms, which is 200 seconds, or 10000 ticks of 20 ms.
     */
    private int totalRecordTime = 2000 * 100;

    /**
     * 录音计时，每20毫秒检测一次音量，超时后结束录音
     */
    private void startRecordAnswerTimeCountDown() {
        // All counters are reset because this method runs again for each new recording.
        autoStopTime = -1;
        answerTime = 0;
        recorderAnswerProgress = 0;
        if (recorderAnswerDisposable != null) recorderAnswerDisposable.dispose();
        // Subscribes on a zero initial delay, so the first check happens at once; like the other
        // timers it is disposed on ON_PAUSE.
        recorderAnswerDisposable = Observable.interval(0, 20, TimeUnit.MILLISECONDS).compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(WordBackReadTrainActivity1.this, Lifecycle.Event.ON_PAUSE))
                .subscribe(aLong -> {
                    recorderAnswerProgress += 20;
                    // Stops once the total time passes 200000 ms or unbroken quiet passes 200000
                    // ms; either way pauseEvaluation(true) ends the recording but leaves
                    // isTraining as it is.
                    if (recorderAnswerProgress > totalRecordTime
                            || (autoStopTime > totalRecordTime && answerTime > totalRecordTime)
                            || autoStopTime > totalRecordTime
                    ) {
                        recorderAnswerDisposable.dispose();
                        pauseEvaluation(true);
                        return;
                    }
                    //获取最大音量值
                    float volume = ZenrerenSkEgnRealTimeManager.getInstance(WordBackReadTrainActivity1.this).getVolume();
                    // A volume below 10 counts as quiet; for example, 10000 quiet ticks push
                    // autoStopTime from -1 up to 199999, and the next quiet tick goes over the
                    // limit.
                    if (volume < 10) {
                        autoStopTime += 20;
                    } else {
                        autoStopTime = 0;
                        answerTime += 20;
                    }

                    // Shows the speak-louder hint whenever the last result scored below goodScore.
                    findViewById(R.id.tv_speak_sound_high).setVisibility(isGoodAnswer ? View.INVISIBLE : View.VISIBLE);
                }, throwable -> {

                });
    }

    public void setEvalContent(String evalContent) {
        // Replaces the text passed to the evaluator on the next startRecord call; the next
        // changeGroupTrain overwrites it again.
        this.evaContext = evalContent;
    }

    public void setTrainState() {
        // Marks that a round has been trained, which turns on the back-press dialog and shows the
        // finish button.
        hasTrained = true;
        findViewById(R.id.tv_finish_train).setVisibility(View.VISIBLE);
    }

}
