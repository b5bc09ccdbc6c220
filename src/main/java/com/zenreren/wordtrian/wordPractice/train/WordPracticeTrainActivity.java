/*
 * Runs a word-practice session in up to three stages (level 0, 1 and 2), one stage at a time. The
 * presenter loads a TrainDetailBean, which is kept in the static WordTrainManager.trainDetailBean
 * so that this screen, its page fragments and the study timer share one copy. Each stage's words
 * are copied into trainList and shown in a ViewPager2 that the user cannot swipe. After each
 * answer, a timer moves the pager forward, opens a knowledge card, or moves on to the next
 * non-empty stage. Once every stage is finished or empty, the session is submitted and the result
 * screen opens; collect, master and submit results come back through the IWordTrianView callbacks.
 */
package com.zenreren.wordtrian.wordPractice.train;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.entity.eventBean.CollectionEventBean;
import com.zenreren.wordtrian.entity.eventBean.MasterEventBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.train.IWordTrianView;
import com.zenreren.wordtrian.ui.train.cognitiveKnow.CognitiveKnowFragment;
import com.zenreren.wordtrian.ui.train.emptyklg.EmptyKlgFragment;
import com.zenreren.wordtrian.ui.train.skilledApplication.SkilledApplicationReadingFragment;
import com.zenreren.wordtrian.ui.train.skilledApplication.SkilledApplicationWritingFragment;
import com.zenreren.wordtrian.ui.train.understandMaster.UnderstandMasterFragment;
import com.zenreren.wordtrian.ui.widget.WordTrainProgressView;
import com.zenreren.wordtrian.wordPractice.result.WordPracticeTrainResultActivity;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for WordPracticeTrainPresenter, which reports load, collect, master and submit
 * results back through the overridden callbacks.
 */
public class WordPracticeTrainActivity extends BaseActivity implements IWordTrianView {


    /**
     * The exam type code passed here is read back in setUpViewAndData, then handed to the
     * presenter and later to the result screen.
     */
    public static void launcher(Context context, String examTypeCode) {
        Intent intent = new Intent(context, WordPracticeTrainActivity.class);
        intent.putExtra("examTypeCode", examTypeCode);
        context.startActivity(intent);
    }

    /**
     * Holds only the current stage's words, copied from the shared bean by loadVp2. The pager
     * adapter indexes this list, so entries removed from the shared bean's lists do not shift the
     * pages already shown.
     */
    private final List<WordStudyBean> trainList = new ArrayList<>();
    private WordTrainProgressView wtpv;

    private WordPracticeTrainPresenter presenter;

    /**
     * 0, 1 and 2 select the three stage lists. Any higher value makes loadVp2 submit instead of
     * showing pages.
     */
    private int trainLevel;
    /**
     * Position inside trainList. It starts from the server's last index and is then updated by the
     * page-change callback; the study timer and the collect and master callbacks read the current
     * word through it.
     */
    private int currentTrainIndex;

    private Disposable disposable_studyTime;
    private Disposable disposable_nextTrain;
    private ViewPager2 viewPager2;
    private BasePopupView operateDialog;
    private boolean isCompleCurrentWordTrain;
    /**
     * Streak counters for the banner: a right answer resets errorNum and a wrong one resets
     * correctNum, so only one of them is ever above zero after an answer.
     */
    private int correctNum, errorNum;
    /**
     * Stays false until an answer, a master action or a skip happens, and until then back press
     * leaves without asking.
     */
    private boolean hasTrain;
    /**
     * Set just before the knowledge card page opens, so that onResume knows to continue with the
     * next word when the user comes back.
     */
    private boolean isGoToKlgPage;
    private String examTypeCode;

    @Override
    protected int getContentViewId() {
        return R.layout.wts_activity_train;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected void setUpViewAndData() {
        // Clears any bean left from an earlier session, so the study timer (which returns early on
        // null) does nothing until new data arrives.
        WordTrainManager.trainDetailBean = null;
        // All setup below, including creation of the presenter and the first load, runs only when
        // an action bar exists.
        if (getSupportActionBar() == null) {
            return;
        }
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.wts_vector_333_back);
        wtpv = findViewById(R.id.wtpv);
        wtpv.setVisibility(View.INVISIBLE);
        View topView = findViewById(R.id.rl_top);
        // Shifts the top bar down by the status bar height, because the toolbar is transparent and
        // the content sits under the status bar.
        int status = ToolsUtils.getStatusHeight(WordPracticeTrainActivity.this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        params.topMargin = status;

        examTypeCode = getIntent().getStringExtra("examTypeCode");
        presenter = new WordPracticeTrainPresenter(this, this, this, examTypeCode);
        presenter.getTrainWordDetail();

    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Retries the same detail request after a failed load.
        presenter.getTrainWordDetail();
    }

    @Override
    public void loadingSuccess(TrainDetailBean bean, BasePresenter.LoadStatus status) {
        // The bean is published before initView and loadVp2 run, because both the pager fragments
        // and loadVp2 read it from WordTrainManager.
        WordTrainManager.trainDetailBean = bean;

        initView();
        currentTrainIndex = bean.getLastTrainIndex();
        trainLevel = bean.getLastTrainLevel();
        // Passing true makes loadVp2 lay out the progress bar for the resumed stage and jump to
        // the saved index.
        loadVp2(true);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
        loadingView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void loadingFailure(int type) {
        // Failure type 3 shows the empty-word layout; every other type shows the normal retry
        // layout with a transparent background.
        if (type == 3) {
            showEmptyLayout();
        } else {
            showFailureLoad(type);
            netTipLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onClick(View v) {
        Log.e("eee", "点击了");
        // Debounce: a click within 500 ms of the last accepted click is dropped, and only accepted
        // clicks move clickTime. For example, clicks at 1000, 1400 and 1600 ms give accepted,
        // dropped, accepted.
        if (System.currentTimeMillis() < clickTime + 500) {
            return;
        }
        super.onClick(v);
        clickTime = System.currentTimeMillis();
    }

    private void initView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // After inflating, a ViewStub is removed from the layout, so on a later call findViewById
        // returns null and the inflate-and-bind block is skipped.
        ViewStub viewStub = findViewById(R.id.viewstub_main_data);
        if (viewStub != null) {
            viewStub.inflate();
            View bottomView = findViewById(R.id.rl_bottom);
            bottomView.setVisibility(View.GONE);
            findViewById(R.id.tv_shadow).setVisibility(View.GONE);


            TextView tvHint = findViewById(R.id.tv_master);
            TextView tvSubmit = findViewById(R.id.tv_collect);
            TextView tvBanner = findViewById(R.id.tv_banner);
            findViewById(R.id.tv_master).setOnClickListener(this);
            findViewById(R.id.tv_collect).setOnClickListener(this);
            try {
                // If the asset font cannot be loaded, the exception is only printed and the three
                // labels keep their default typeface.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "happyZCool.ttf");
                tvHint.setTypeface(typeface);
                tvSubmit.setTypeface(typeface);
                tvBanner.setTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Rebuilds the pager for the current trainLevel. check is true only on the first load, where
     * it sets up the progress bar and the saved position; calls for later stages start at page 0.
     */
    private void loadVp2(boolean check) {
        isCompleCurrentWordTrain = false;
        trainList.clear();
        viewPager2 = findViewById(R.id.viewPager2);


        TrainDetailBean trainDetailBean = WordTrainManager.trainDetailBean;

        viewPager2.setEnabled(true);


        Log.e("train size", "1:" + trainDetailBean.getKnowTrainList().size());
        Log.e("train size", "2:" + trainDetailBean.getUnderStandTrainList().size());
        Log.e("train size", "3:" + trainDetailBean.getApplicationTrainList().size());

        wtpv.setVisibility(View.VISIBLE);
        // Each stage loads its own list and tells the presenter which stage is now active.
        if (trainLevel == 0) {
            trainList.addAll(trainDetailBean.getKnowTrainList());
            presenter.updateTrainLevelState(0);

        } else if (trainLevel == 1) {
            trainList.addAll(trainDetailBean.getUnderStandTrainList());
            presenter.updateTrainLevelState(1);
        } else if (trainLevel == 2) {
            trainList.addAll(trainDetailBean.getApplicationTrainList());
            presenter.updateTrainLevelState(2);
        } else {
            // 所有等级都已训练完，提交结果
            trainLevel = 0;
            Log.e("loadVp2", "提交接口需要调用了");
            if (null != disposable_studyTime) {
                disposable_studyTime.dispose();
            }
            submit();
            return;
        }
        // A stage with no words ends the session at once; the study timer is disposed first so it
        // stops reporting.
        if (trainList.size() == 0) {
            if (null != disposable_studyTime) {
                disposable_studyTime.dispose();
            }
            submit();
            return;
        }

        // Swiping is turned off, so pages change only through setCurrentItem calls made by this
        // class.
        viewPager2.setUserInputEnabled(false);
        viewPager2.setAdapter(new FragmentStateAdapter(WordPracticeTrainActivity.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // A word with an empty meaning gets EmptyKlgFragment at any stage. Otherwise the
                // stage picks the fragment, and at stage 2 a train type of 4 selects the reading
                // fragment while any other type selects the writing fragment.
                WordStudyBean studyBean = trainList.get(position);
                String cxSPmean = studyBean.getCxSPmean();
                Log.e("eee", position + "cxSPmean:" + cxSPmean);
                if (TextUtils.isEmpty(cxSPmean)) {
                    return EmptyKlgFragment.loadFragment(position);
                } else {
                    // 0 代表认识训练；1 代表理解训练；2 代表应用训练
                    switch (trainLevel) {
                        case 0:
                            return CognitiveKnowFragment.loadFragment(position);
                        case 1:
                            return UnderstandMasterFragment.loadFragment(position);

                        case 2:
                            int type = studyBean.getTrainType();
                            if (type == 4) {
                                return SkilledApplicationReadingFragment.loadFragment(position);
                            } else {
                                return SkilledApplicationWritingFragment.loadFragment(position);
                            }
                    }
                }
                // Reached only when trainLevel is not 0, 1 or 2 and the word has a meaning.
                return CognitiveKnowFragment.loadFragment(position);
            }


            @Override
            public int getItemCount() {
                return trainList.size();
            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentTrainIndex in step with the pager, because the timer and the
                // callbacks use it as the index into trainList.
                currentTrainIndex = position;
                viewPager2.setEnabled(true);
                Log.e("vp", "onPageSelected:" + position);
            }


        });

        if (check) {
            // Bit mask of the non-empty stages: 1 for level 0, 2 for level 1 and 4 for level 2.
            // For example, empty level 0 with both other stages filled gives 6. Masks 1, 2 and 4
            // set no progress here.
            int contral = 0;
            if (trainDetailBean.getKnowTrainList().size() > 0) {
                contral += 1;
            }
            if (trainDetailBean.getUnderStandTrainList().size() > 0) {
                contral += 2;
            }
            if (trainDetailBean.getApplicationTrainList().size() > 0) {
                contral += 4;
            }
            wtpv.contralModel(contral);
            Log.e("loadvp", "currentTrainIndex:" + currentTrainIndex);
            // Stages before the current one are filled to 100. The current stage shows
            // index*100/size with integer division, so resuming at index 3 of 8 gives 37.
            if (contral == 7) {
                //三个都有
                if (trainLevel == 0) {
                    wtpv.setKnowProgressWithAnimation(currentTrainIndex * 100 / trainList.size(), 2000);

                } else if (trainLevel == 1) {

                    wtpv.setKnowProgress(100);
                    wtpv.setUnderStandProgress(currentTrainIndex * 100 / trainList.size(), 2000);

                } else {

                    wtpv.setKnowProgress(100);
                    wtpv.setUnderStandProgress(100);
                    wtpv.setApplicationProgress(currentTrainIndex * 100 / trainList.size(), 2000);
                }
            } else if (contral == 6) {
                Log.e("loadvp", "contralModel =6 进来啦:" + trainLevel);


                if (trainLevel == 1) {

                    wtpv.setUnderStandProgress(currentTrainIndex * 100 / trainList.size(), 2000);
                } else {

                    wtpv.setUnderStandProgress(100);
                    wtpv.setApplicationProgress(currentTrainIndex * 100 / trainList.size(), 2000);
                }
            } else if (contral == 3) {

                if (trainLevel == 0) {
                    wtpv.setKnowProgressWithAnimation(currentTrainIndex * 100 / trainList.size(), 2000);
                } else {

                    wtpv.setKnowProgress(100);
                    wtpv.setUnderStandProgress(currentTrainIndex * 100 / trainList.size(), 2000);
                }
            } else if (contral == 5) {

                if (trainLevel == 0) {
                    wtpv.setKnowProgressWithAnimation(currentTrainIndex * 100 / trainList.size(), 2000);
                } else {

                    wtpv.setKnowProgress(100);
                    wtpv.setApplicationProgress(currentTrainIndex * 100 / trainList.size(), 2000);
                }
            }

            // Jumps to the saved index without animation; on a first start the index from the bean
            // is used as is.
            viewPager2.setCurrentItem(currentTrainIndex, false);
        }

    }

    /**
     * Takes an answered word, starts the timed move to the next page, updates the streaks and
     * banner, and sends the answer to the presenter. A pass is isPassed == 1.
     */
    public void updateAnswerResult(WordStudyBean studyBean) {
        if (wtpv == null) {
            return;
        }
        hasTrain = true;
        boolean isRight = studyBean.getIsPassed() == 1;
        startNextWordTrain(isRight, studyBean);
        if (studyBean.getIsPassed() == 1) {
            correctNum++;
            errorNum = 0;
        } else {
            errorNum++;
            correctNum = 0;
        }

        showResultAlertBanner();
        presenter.updateTrainAnswer(studyBean);
    }

    /**
     * Enables the collect and master buttons for a short window, advances the progress bar, and
     * schedules the next step after time ms. A null studyBean means a skip and uses 300 ms instead
     * of 2000 ms.
     */
    private void startNextWordTrain(boolean isRight, WordStudyBean studyBean) {
        isCompleCurrentWordTrain = true;
        findViewById(R.id.tv_collect).setEnabled(true);
        findViewById(R.id.tv_master).setEnabled(true);
        // Words with no meaning keep both buttons disabled, matching the EmptyKlgFragment page
        // they are shown on.
        if (studyBean != null && TextUtils.isEmpty(studyBean.getCxSPmean())) {
            findViewById(R.id.tv_collect).setEnabled(false);
            findViewById(R.id.tv_master).setEnabled(false);
        }


        TrainDetailBean trainDetailBean = WordTrainManager.trainDetailBean;
        // This local list shadows the field and reads the shared bean's list for the current
        // stage. Its size therefore reflects any words that removeTrianByWordID has already taken
        // out.
        List<WordStudyBean> trainList = trainDetailBean.getKnowTrainList();
        int time = 2000;
        if (null == studyBean) {
            time = 300;
        }
        if (trainLevel == 0) {
            // Progress counts the current word as done: (index+1)*100/size, so index 4 of 5 gives
            // 100 and index 0 of 3 gives 33.
            wtpv.setKnowProgressWithAnimation((currentTrainIndex + 1) * 100 / trainList.size(), time);
        } else if (trainLevel == 1) {
            trainList = trainDetailBean.getUnderStandTrainList();
            wtpv.setUnderStandProgress((currentTrainIndex + 1) * 100 / trainList.size(), time);
        } else if (trainLevel == 2) {
            trainList = trainDetailBean.getApplicationTrainList();
            wtpv.setApplicationProgress((currentTrainIndex + 1) * 100 / trainList.size(), time);
        }

        int size = trainList.size();
        // Cancels any pending advance, so that only one scheduled move is ever live.
        if (null != disposable_nextTrain) {
            disposable_nextTrain.dispose();
        }
        disposable_nextTrain = Single.timer(time, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this)).subscribe(aLong -> {
                    // 认识训练中答错且未掌握的词，跳转到知识点卡片页
                    if (!isRight && trainLevel == 0 && null != studyBean && studyBean.getIsMaster() == 0) {
                        isGoToKlgPage = true;
                        String code = studyBean.getWordId();
                        KlgConfigBean configBean = new KlgConfigBean();
                        configBean.setKlgCode(code);
                        configBean.setKlgName("");
                        configBean.setUserPhoto(CurrentUser.PhotoPath);
                        configBean.setUserName(CurrentUser.UserName);
                        configBean.setUserID(CurrentUser.UserID);
                        configBean.setBasePlateUrl(new AddressOperater(WordPracticeTrainActivity.this).getBaseAddress());
                        KlgManager.gotoKlgCardMainActivity(WordPracticeTrainActivity.this, configBean);
                        return;
                    }
                    // Moves to the next page while pages remain; otherwise moves to the next
                    // stage.
                    if (currentTrainIndex < size - 1) {

                        isCompleCurrentWordTrain = false;
                        viewPager2.setCurrentItem(currentTrainIndex + 1, true);
                    } else {

                        // 该等级最后一题完成后进入下一等级，跳过没有训练内容的等级
                        Log.e("ee", "理解掌握训练环节");
                        // Moves up a stage and skips any that are empty. For example, finishing
                        // stage 0 with an empty stage 1 and a filled stage 2 goes to 2; if stage 2
                        // is also empty the level becomes 3, and loadVp2 submits.
                        trainLevel++;
                        if (trainLevel == 1) {
                            if (trainDetailBean.getUnderStandTrainList().size() == 0) {
                                trainLevel++;
                            }
                        }

                        if (trainLevel == 2) {
                            if (trainDetailBean.getApplicationTrainList().size() == 0) {
                                trainLevel++;
                            }
                        }

                        loadVp2(false);

                    }
                }

        );

        // Disables the two buttons 100 ms before the advance fires. This leaves them usable for
        // 1900 ms after an answer, or 200 ms after a skip.
        Single.timer(time - 100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this)).subscribe(aLong -> {
                    findViewById(R.id.tv_collect).setEnabled(false);
                    findViewById(R.id.tv_master).setEnabled(false);
                }
        );
    }

    /**
     * Shows the banner only from the second answer of a streak onward. Two right answers in a row
     * show the green smiling banner with the count 2; two wrong ones show the red crying banner.
     */
    private void showResultAlertBanner() {
        TextView alertTextView = findViewById(R.id.tv_banner);
        if (errorNum > 1 || correctNum > 1) {
            alertTextView.setVisibility(View.VISIBLE);
        } else {
            alertTextView.setVisibility(View.GONE);
            return;
        }
        alertTextView.setBackgroundResource(correctNum > 1 ? R.drawable.wts_shape_rognitive_know_item_c2f6dd_bg : R.drawable.wts_shape_rognitive_know_item_ffd4d4_bg);
        alertTextView.setCompoundDrawablesWithIntrinsicBounds(correctNum > 1 ? R.mipmap.wts_icon_face_smiling : R.mipmap.wts_icon_face_crying, 0, 0, 0);
        alertTextView.setText(correctNum > 1 ? "连续做对 X" + correctNum : "连续做错了，继续努力~");
        alertTextView.setTextColor(correctNum > 1 ? 0xFF18C67D : 0xFFFF4C4D);

        // 动画1
        TranslateAnimation translateIn = new TranslateAnimation(1000, 0, 0, 0);
        translateIn.setDuration(300);
        alertTextView.startAnimation(translateIn);
        // 动画2
        Single.timer(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this)).subscribe(aLong -> {
                    TranslateAnimation translateOut = new TranslateAnimation(0, 1000, 0, 0);
                    translateOut.setDuration(300);
                    alertTextView.startAnimation(translateOut);
                    alertTextView.setVisibility(View.GONE);

                }
        );

    }


    /**
     * Every 20 ms, reports the word at the current stage and index to the presenter. It returns
     * early when there is no presenter or bean, or when the index is past the list's end.
     */
    private void startStudyTimer() {

        // Bound to ON_PAUSE, so the interval is disposed when the screen pauses and created again
        // by onResume.
        disposable_studyTime = Observable.interval(20, TimeUnit.MILLISECONDS).as(RxLife.as(this, Lifecycle.Event.ON_PAUSE)).subscribe(aLong -> {
            TrainDetailBean trainDetailBean = WordTrainManager.trainDetailBean;
            if (presenter == null || trainDetailBean == null) {
                return;
            }
            List<WordStudyBean> wordStudyBeans = trainDetailBean.getKnowTrainList();
            if (trainLevel == 1) {
                wordStudyBeans = trainDetailBean.getUnderStandTrainList();
            } else if (trainLevel == 2) {
                wordStudyBeans = trainDetailBean.getApplicationTrainList();
            }
            if (wordStudyBeans == null || currentTrainIndex >= wordStudyBeans.size()) {
                return;
            }
            WordStudyBean studyBean = wordStudyBeans.get(currentTrainIndex);
            presenter.updateTrainStudyTime(studyBean);
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        startStudyTimer();
        // Runs when the user comes back from the knowledge card page. A null word gives the 300 ms
        // advance and cannot send the user to the card page again.
        if (isGoToKlgPage) {
            isGoToKlgPage = false;
            startNextWordTrain(true, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the toast when the screen is destroyed.
        ToastHelper.cancelToast();

    }

    @Override
    public void onCollectCallBack(boolean isSuccess) {
        WordStudyBean studyBean = trainList.get(currentTrainIndex);
        // 已作答的题目，收藏操作后进入下一题
        if (studyBean.getIsAnswer() == 1) {
            startNextWordTrain(studyBean.getIsPassed() == 1, studyBean);
        }
        if (operateDialog != null) {
            operateDialog.dismiss();
        }
        // Clears clickable from the full-screen view, so taps reach the page again.
        findViewById(R.id.view_fill_parent).setClickable(false);
        ToastHelper.cancelToast();
        if (isSuccess) {
            CollectionEventBean event = new CollectionEventBean();
            event.setMeaning(studyBean.getCxSPmean());
            event.setWordName(studyBean.getWord());
            event.setWordID(studyBean.getWordId());
            // The word's isCollected value picks both the event type and the message: 1 gives type
            // 0 with the collect-success text, and any other value gives type 1 with the uncollect
            // text.
            event.setCollectType(studyBean.getIsCollected() == 1 ? 0 : 1);
            event.setNeedRequestApi(false);
            EventBus.getDefault().post(event);
            ToastHelper.showToast(this, 1, studyBean.getIsCollected() == 1 ? R.string.wts_collection_success : R.string.wts_cancel_collection_success);
        } else {
            ToastHelper.showToast(this, 2, studyBean.getIsCollected() == 1 ? R.string.wts_collection_failure : R.string.wts_cancel_collection_failure);

        }
    }

    @Override
    public void onAddMasterCallBack(boolean isSuccess) {
        WordStudyBean studyBean = trainList.get(currentTrainIndex);
        if (operateDialog != null) {
            operateDialog.dismiss();
        }
        findViewById(R.id.view_fill_parent).setClickable(false);
        ToastHelper.cancelToast();
        if (isSuccess) {
            hasTrain = true;
            ToastHelper.showToast(this, 1, R.string.wts_master_success);
            MasterEventBean event = new MasterEventBean();
            event.setMeaning(studyBean.getCxSPmean());
            event.setWordName(studyBean.getWord());
            event.setWordID(studyBean.getWordId());
            event.setMasterType(0);
            event.setNeedRequestApi(false);
            EventBus.getDefault().post(event);
            startNextWordTrain(studyBean.getIsPassed() == 1, studyBean);

            studyBean.setIsAnswer(1);
            int pos = viewPager2.getCurrentItem();
            if (null == viewPager2.getAdapter()) {
                return;
            }
            long itemId = viewPager2.getAdapter().getItemId(pos);
            // Looks up the page fragment by the "f" + item id tag that FragmentStateAdapter gives
            // the fragments it adds.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + itemId);
            if (fragment instanceof SkilledApplicationWritingFragment) {
                ((SkilledApplicationWritingFragment) fragment).unEnableAnswer();
            }
            // 从后续等级的训练列表中移除该词
            if (trainLevel == 0) {
                removeTrianByWordID(studyBean.getWordId());
                removeTrianByWordID(studyBean.getWordId());
            }

            if (trainLevel == 1) {
                removeTrianByWordID(studyBean.getWordId());
            }
            viewPager2.setEnabled(false);
        } else {
            ToastHelper.showToast(this, 2, R.string.wts_master_failure);
        }
    }

    @Override
    public void onSubmitCallBack(boolean hasSubmit, boolean isSuccess) {
        if (isSuccess) {
            if (!hasSubmit) {
                showSubmitFailureDialog();
            }
        } else {
            if (!hasSubmit) {
                if (WordTrainManager.collectionWordsTrainCount == 0) {
                    ToastHelper.showToast(this, 2, R.string.wtt_save_failure);
                    resumeCurrentWordTrain();
                } else {
                    ToastHelper.showToast(this, 2, R.string.wtt_submit_failure);
                }
            }
        }
    }


    /**
     * Builds new filtered lists and sets them on the shared bean rather than editing in place. The
     * field trainList, being a separate copy, keeps the pages already shown.
     */
    private void removeTrianByWordID(String wordID) {
        TrainDetailBean trainDetailBean = WordTrainManager.trainDetailBean;
        List<WordStudyBean> understandList = trainDetailBean.getUnderStandTrainList();
        List<WordStudyBean> applicationList = trainDetailBean.getApplicationTrainList();
        if (trainLevel == 0) {
            List<WordStudyBean> temp = new ArrayList<>();
            for (WordStudyBean studyBean : understandList) {
                if (!TextUtils.equals(wordID, studyBean.getWordId())) {
                    temp.add(studyBean);
                }
            }
            trainDetailBean.setUnderStandTrainList(temp);


            temp = new ArrayList<>();
            for (WordStudyBean studyBean : applicationList) {
                if (!TextUtils.equals(wordID, studyBean.getWordId())) {
                    temp.add(studyBean);
                }
            }
            trainDetailBean.setApplicationTrainList(temp);


        }

        if (trainLevel == 1) {
            List<WordStudyBean> temp = new ArrayList<>();
            for (WordStudyBean studyBean : applicationList) {
                if (!TextUtils.equals(wordID, studyBean.getWordId())) {
                    temp.add(studyBean);
                }
            }
            trainDetailBean.setApplicationTrainList(temp);
        }
    }

    @Override
    public void onBackPressed() {
        if (!hasTrain) {
            super.onBackPressed();
            return;
        }
        if (trainList != null && trainList.size() > 0) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    // 退出时提交的弹框
    private void showExitDialog() {
        ConfirmDialogHelper.showConfirmDialog(
                this,
                0,
                "温馨提示",
                "是否结束错题词汇练习？",
                "结束练习",
                "继续练习", new ConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onCancel() {
                        super.onCancel();

                    }

                    @Override
                    public void onSure() {
                        super.onSure();
                        submit();
                    }
                });
    }

    /**
     * Starts the presenter's submit, then opens the result screen and closes this one without
     * waiting for the submit callback.
     */
    private void submit() {
        presenter.submit();
        WordPracticeTrainResultActivity.launcher(this, examTypeCode);
        finish();
    }


    /**
     * Sure submits again; cancel runs the normal back-press path, which may show the exit dialog.
     */
    private void showSubmitFailureDialog() {
        ConfirmDialogHelper.showConfirmDialog(
                this,
                0,
                "提交失败，是否重新提交",
                "提交",
                "退出训练", new ConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                        WordPracticeTrainActivity.this.onBackPressed();
                    }

                    @Override
                    public void onSure() {
                        super.onSure();
                        submit();
                    }
                });
    }

    /**
     * Sure submits the unfinished training; cancel only closes the dialog.
     */
    private void showCollectExitSave() {
        ConfirmDialogHelper.showConfirmDialog(
                this,
                0,
                "本次训练未完成，无法统计成绩，是否继续提交",
                "确定",
                "取消", new ConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }

                    @Override
                    public void onSure() {
                        super.onSure();
                        submit();
                    }
                });
    }


    /**
     * Hides the loader, inflates the empty layout on first use, and sets its hint text and a
     * transparent background.
     */
    private void showEmptyLayout() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        ViewStub stub = (ViewStub) findViewById(R.id.viewstub_empty);
        if (stub != null) {
            stub.inflate();
        }
        TextView tvTip = findViewById(R.id.tv_empty_description);
        tvTip.setText("暂无可练习的生词");
        View nowDataView = findViewById(R.id.now_not_data);
        nowDataView.setBackgroundColor(Color.TRANSPARENT);
    }



    /**
     * Pauses the timer of the current page only when that page is an EmptyKlgFragment; for any
     * other page type it does nothing.
     */
    private void pauseCurrentWordTrain() {

        int pos = viewPager2.getCurrentItem();
        if (null == viewPager2.getAdapter()) {
            return;
        }
        long itemId = viewPager2.getAdapter().getItemId(pos);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + itemId);
        if (fragment instanceof EmptyKlgFragment) {
            ((EmptyKlgFragment) fragment).pauseTimer();
        }
    }

    /**
     * Restarts the timer of the current EmptyKlgFragment page; it is called after a failed save.
     */
    private void resumeCurrentWordTrain() {

        int pos = viewPager2.getCurrentItem();
        if (null == viewPager2.getAdapter()) {
            return;
        }
        long itemId = viewPager2.getAdapter().getItemId(pos);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + itemId);
        if (fragment instanceof EmptyKlgFragment) {
            ((EmptyKlgFragment) fragment).startTimer();
        }
    }

    /**
     * Skips the current word: marks it mastered, removes it from later stages, and advances after
     * 300 ms. Because the word passed on is null, the knowledge card page is not opened.
     */
    public void jumpErrorTrain() {
        hasTrain = true;
        WordStudyBean studyBean = trainList.get(currentTrainIndex);
        studyBean.setIsMaster(1);

        // 从后续等级的训练列表中移除该词
        if (trainLevel == 0) {
            removeTrianByWordID(studyBean.getWordId());
            removeTrianByWordID(studyBean.getWordId());
        }

        if (trainLevel == 1) {
            removeTrianByWordID(studyBean.getWordId());
        }
        startNextWordTrain(true, null);

    }


}
