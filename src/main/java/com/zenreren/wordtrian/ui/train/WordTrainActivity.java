/*
 * Requests the words for the plan in WordTrainManager.planListModel and turns each one into a
 * WordStudyBean in words. Those beans are published as the know level of
 * WordTrainManager.trainDetailBean, which is where the page fragments can find their word by
 * position. Swiping is off, so pages move only through next, which is reached from answer
 * callbacks, skips and a successful master call, and next submits after the last word. The collect
 * and master buttons act on the pager's current word, and submit sends only answered or mastered
 * words before opening the result screen.
 */
package com.zenreren.wordtrian.ui.train;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.rxjava.rxlife.RxLife;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.TrainWordResponseBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.entity.WordStudySubmitRequestBean;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.train.cognitiveKnow.CognitiveKnowFragment;
import com.zenreren.wordtrian.ui.train.emptyklg.EmptyKlgFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Today's training of a plan (WordTrainManager.planListModel): the plan's words one page each
 * (pick the meaning), collect and master on the way, then the results are submitted and the
 * result screen opens. normalTrainCount is the number of words asked for.
 */
public class WordTrainActivity extends BaseActivity {

    /**
     * Read once in setUpViewAndData, and every request afterwards uses this reference.
     */
    private PlanListModel plan;
    /**
     * The same list becomes the know list of trainDetailBean, so answers written on these beans
     * are seen here at submit.
     */
    private final List<WordStudyBean> words = new ArrayList<>();
    private ViewPager2 viewPager2;
    /**
     * Set to false by diableMasterAndCollectFunction until the next page is shown, and onClick
     * ignores collect and master while it is false.
     */
    private boolean toolsEnabled = true;
    /**
     * The time in milliseconds when the current page was shown, from which a word's study time is
     * measured.
     */
    private long pageStart;

    @Override
    protected int getContentViewId() {
        return R.layout.wtt_activity_train;
    }

    @Override
    protected String getTitleName() {
        return plan == null && WordTrainManager.planListModel == null ? "生词训练" : WordTrainManager.planListModel.getPlanName();
    }

    @Override
    protected void setUpViewAndData() {
        plan = WordTrainManager.planListModel;
        if (plan == null) {
            finish();
            return;
        }
        viewPager2 = findViewById(R.id.viewPager2);
        // With swiping off, the current item always matches the page that showPage last chose,
        // which is the word the buttons act on.
        viewPager2.setUserInputEnabled(false);
        findViewById(R.id.tv_collect).setOnClickListener(this);
        findViewById(R.id.tv_master).setOnClickListener(this);
        requestWords();
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        requestWords();
    }

    private void requestWords() {
        showLoadingProgress();
        // A count from the add-words dialog wins over the plan's daily amount, and 0 or less means
        // none was chosen: a normalTrainCount of 20 asks for 20 whatever planNum is.
        int count = WordTrainManager.normalTrainCount > 0 ? WordTrainManager.normalTrainCount : plan.getPlanNum();
        // With no new, in-progress or review words left, the last three arguments become 0, 0 and
        // count. Otherwise they are the plan's new and review counts and 0.
        boolean added = plan.getNewLearnNum() == 0 && plan.getIncLearningNum() == 0 && plan.getRecLearnNum() == 0;
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.wordTrainUrl)
                .getTrainWordDetail(plan.getPlanID(), CurrentUser.UserID, count, "CONTEXT03", CurrentUser.SchoolID,
                        added ? 0 : plan.getNewLearnNum(), added ? 0 : plan.getRecLearnNum(), added ? count : 0)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    // An empty list is treated as a failure too, since showPage(0) needs at least
                    // one word.
                    if (response.getStatus() == 1 && response.getData() != null && !response.getData().isEmpty()) {
                        showWords(response.getData());
                    } else {
                        // Status 1 with no words shows code 3, any other status shows 0, and a
                        // thrown error shows 1.
                        showFailureLoad(response.getStatus() == 1 ? 3 : 0);
                    }
                }, throwable -> showFailureLoad(1));
    }

    private void showWords(List<TrainWordResponseBean> list) {
        loadingView.setVisibility(View.GONE);
        WordTrainManager.trainWordBeanLis = list;
        words.clear();
        for (int i = 0; i < list.size(); i++) {
            TrainWordResponseBean item = list.get(i);
            WordStudyBean bean = new WordStudyBean();
            bean.setFirstIndex(i);
            bean.setWordId(item.getWordID());
            bean.setWord(item.getWord());
            // A null meaning becomes empty, and createFragment below uses that emptiness to pick
            // the page type.
            bean.setCxSPmean(item.getCxSPmean() == null ? "" : item.getCxSPmean());
            bean.setShowMeaning(bean.getCxSPmean());
            bean.setOptionList(item.getOptions());
            bean.setIsCollected(item.getIsCollected());
            bean.setIsMaster(item.getIsMaster());
            words.add(bean);
        }
        TrainDetailBean detail = new TrainDetailBean();
        detail.setKnowTrainList(words);
        // The other two levels get empty lists, not null, since only the know level is used here.
        detail.setUnderStandTrainList(new ArrayList<>());
        detail.setApplicationTrainList(new ArrayList<>());
        // This is set before the adapter is attached, so pages created from it find the session.
        WordTrainManager.trainDetailBean = detail;
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Words without a meaning get EmptyKlgFragment and the others get
                // CognitiveKnowFragment, both built from the page position.
                return TextUtils.isEmpty(words.get(position).getCxSPmean())
                        ? EmptyKlgFragment.loadFragment(position) : CognitiveKnowFragment.loadFragment(position);
            }

            @Override
            public int getItemCount() {
                return words.size();
            }
        });
        showPage(0);
    }

    private void showPage(int index) {
        // Passing false moves to the page without the scroll animation.
        viewPager2.setCurrentItem(index, false);
        pageStart = System.currentTimeMillis();
        toolsEnabled = true;
        ((TextView) findViewById(R.id.tv_order)).setText((index + 1) + "/" + words.size());
        TextView tvCollect = findViewById(R.id.tv_collect);
        // The label follows the word's current collect state, so it is right again after moving to
        // the next page.
        tvCollect.setText(words.get(index).getIsCollected() == 1 ? "取消收藏" : "收藏");
        tvCollect.setEnabled(true);
        findViewById(R.id.tv_master).setEnabled(true);
    }

    /** A page's answer: kept on the word, then the next page (or the submit after the last). */
    public void updateAnswerResult(WordStudyBean studyBean) {
        if (studyBean == null || words.isEmpty()) {
            return;
        }
        // Whole seconds on the page by integer division, so 4700 ms gives 4.
        studyBean.setStudyTime((System.currentTimeMillis() - pageStart) / 1000);
        // The 800 ms wait leaves the right or wrong colour visible before the page moves on, and
        // RxLife drops the timer if the activity ends first.
        Single.timer(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this)).subscribe(t -> next(), throwable -> { });
    }

    /** Skips the current word (it stays unanswered). */
    public void jumpErrorTrain() {
        if (!words.isEmpty()) {
            // A skipped word gets no study time, and submit leaves it out unless it was mastered.
            next();
        }
    }

    /** Collect and master are off for the rest of this word. */
    public void diableMasterAndCollectFunction() {
        toolsEnabled = false;
        findViewById(R.id.tv_collect).setEnabled(false);
        findViewById(R.id.tv_master).setEnabled(false);
    }

    private void next() {
        // The position comes from the pager, so next always moves on from the word on screen: with
        // 12 words, index 11 leads to submit.
        int index = viewPager2.getCurrentItem();
        if (index + 1 < words.size()) {
            showPage(index + 1);
        } else {
            submit();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are dropped when there are no words, while the tools are off, or within 500 ms of
        // the last accepted click.
        if (words.isEmpty() || !toolsEnabled || System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        // The word is taken when the button is clicked, so the answer below updates that bean even
        // if the page has moved on by then.
        WordStudyBean bean = words.get(viewPager2.getCurrentItem());
        WordTrainApi api = Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.wordTrainUrl);
        if (v.getId() == R.id.tv_collect) {
            boolean collect = bean.getIsCollected() != 1;
            (collect ? api.collct(plan.getPlanID(), CurrentUser.UserID, bean.getWordId(), "CONTEXT03", CurrentUser.SchoolID, "C")
                    : api.cancelCollct(plan.getPlanID(), CurrentUser.UserID, bean.getWordId(), "CONTEXT03", CurrentUser.SchoolID, "C"))
                    .compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this))
                    .subscribe(response -> {
                        // Success needs status 1 and data equal to true. Only then do the bean and
                        // the label flip, so a failed call leaves both unchanged.
                        boolean ok = response.getStatus() == 1 && Boolean.TRUE.equals(response.getData());
                        if (ok) {
                            bean.setIsCollected(collect ? 1 : 0);
                            ((TextView) v).setText(collect ? "取消收藏" : "收藏");
                        }
                        // ok picks the success or failure message for the action tried, whether
                        // collecting or cancelling.
                        ToastHelper.showToast(this, ok ? 1 : 2, collect ? (ok ? R.string.wts_collection_success : R.string.wts_collection_failure)
                                : (ok ? R.string.wts_cancel_collection_success : R.string.wts_cancel_collection_failure));
                    }, throwable -> ToastHelper.showToast(this, 2, collect ? R.string.wts_collection_failure : R.string.wts_cancel_collection_failure));
        } else if (v.getId() == R.id.tv_master) {
            api.master(plan.getPlanID(), CurrentUser.UserID, bean.getWordId(), "CONTEXT03", CurrentUser.SchoolID, "C")
                    .compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this))
                    .subscribe(response -> {
                        boolean ok = response.getStatus() == 1 && Boolean.TRUE.equals(response.getData());
                        ToastHelper.showToast(this, ok ? 1 : 2, ok ? R.string.wts_master_success : R.string.wts_master_failure);
                        if (ok) {
                            // A mastered word counts as passed and moves on at once, without the
                            // answer delay, and submit includes it through isMaster.
                            bean.setIsMaster(1);
                            bean.setIsPassed(1);
                            next();
                        }
                    }, throwable -> ToastHelper.showToast(this, 2, R.string.wts_master_failure));
        }
    }

    private void submit() {
        WordStudySubmitRequestBean request = new WordStudySubmitRequestBean();
        request.setPlanID(plan.getPlanID());
        request.setUserID(CurrentUser.UserID);
        request.setSchoolID(CurrentUser.SchoolID);
        // Only answered or mastered words are sent, and skipped ones stay out.
        List<WordStudyBean> answered = new ArrayList<>();
        for (WordStudyBean bean : words) {
            if (bean.getIsAnswer() == 1 || bean.getIsMaster() == 1) {
                answered.add(bean);
            }
        }
        request.setTrainWordList(answered);
        showLoadingProgress();
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.wordTrainUrl).submitTrainWordDetail(request)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    loadingView.setVisibility(View.GONE);
                    if (response.getStatus() == 1) {
                        // The result is stored before the result screen starts, since that screen
                        // reads wordTrainResultBean in setUpViewAndData. finish then removes the
                        // training screen behind it.
                        WordTrainManager.wordTrainResultBean = response.getData();
                        WordTrainManager.hasWordSumbit = true;
                        WordTrainManager.launchResult(this);
                        finish();
                    } else {
                        ToastHelper.showToast(this, 2, R.string.wtt_submit_failure);
                    }
                }, throwable -> {
                    loadingView.setVisibility(View.GONE);
                    ToastHelper.showToast(this, 2, R.string.wtt_submit_failure);
                });
    }
}
