/*
 * Loads practice words for an exam type, turns them into the study items the training view shows,
 * records each answer back onto the loaded words and submits a per-word summary.
 * getTrainWordDetail must succeed first. It stores the server list in trainWordBeanList, and each
 * study item carries its position there as firstIndex, which updateTrainAnswer uses to write
 * score, result type, time and written answer back. submit merges repeated word IDs, averages
 * their scores, trims trailing untimed words, publishes the list to WordTrainManager.resultList
 * for the result page and posts it to the server.
 */
package com.zenreren.wordtrian.wordPractice.train;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadSubmitBean;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.https.WordBackReadApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.tools.DealWithUtils;
import com.zenreren.wordtrian.ui.train.IWordTrianView;
import com.zenreren.wordtrian.wordBackRead.main.entity.WordBackReadPlanOutPutRequestBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.ApiSmallResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class WordPracticeTrainPresenter extends BasePresenter {

    /**
     * Receives the loading indicator, the built study items and the load failure codes.
     */
    private final IWordTrianView iWordTrianView;
    /**
     * Null until the first load returns data, and it holds the server's own objects, which
     * updateTrainAnswer and submit modify in place.
     */
    private List<WordBackReadTrainBean> trainWordBeanList;

    private String examTypeCode;
    public WordPracticeTrainPresenter(Context context, LifecycleOwner owner, IWordTrianView iWordTrianView,String examTypeCode) {
        super(context, owner);
        this.iWordTrianView = iWordTrianView;
        this.examTypeCode = examTypeCode;
    }

    /**
     * Shows the loading indicator before the request. The mapped response ends in loadingSuccess
     * on status 1, loadingFailure(3) on status 0, loadingFailure(0) on any other status, and
     * loadingFailure(1) on a request error.
     */
    public void getTrainWordDetail() {
        iWordTrianView.showLoadingPg();
        WordBackReadPlanOutPutRequestBean requestBean = new WordBackReadPlanOutPutRequestBean();

        requestBean.setUserID(CurrentUser.UserID);
        requestBean.setContext("CONTEXT03");
        requestBean.setExamTypeCode(examTypeCode);
        requestBean.setTotalNum(20);
        requestBean.setSubjectID(UserInfoConstants.subjectId);
        requestBean.setSchoolID(CurrentUser.SchoolID);
        Network
                .getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl)
                .getWrongVocabularyExercises(requestBean)
                .map(new Function<ApiSmallResponse<List<WordBackReadTrainBean>>, ApiResponse<TrainDetailBean>>() {
                    @Override
                    public ApiResponse<TrainDetailBean> apply(ApiSmallResponse<List<WordBackReadTrainBean>> listApiSmallResponse) throws Exception {
                        ApiResponse<TrainDetailBean> apiResponse = new ApiResponse<>();
                        apiResponse.setStatus(listApiSmallResponse.getStatus());
                        // When the data is null or empty nothing is built and the server status
                        // passes through unchanged, so a status 1 response with an empty list
                        // reaches loadingSuccess with null data.
                        if (listApiSmallResponse != null && listApiSmallResponse.getData() != null && listApiSmallResponse.getData().size() != 0) {
                            // Stored before the items are built so that updateTrainAnswer can
                            // later index it by firstIndex.
                            trainWordBeanList = listApiSmallResponse.getData();
                            TrainDetailBean trainDetailBean = new TrainDetailBean();
                            apiResponse.setData(trainDetailBean);
                            WordStudyBean wordStudyBean;
                            List<WordStudyBean> knowList = new ArrayList<>();
                            List<WordStudyBean> understandList = new ArrayList<>();
                            List<WordStudyBean> applicationList = new ArrayList<>();
                            trainDetailBean.setKnowTrainList(knowList);

                            trainDetailBean.setUnderStandTrainList(understandList);
                            trainDetailBean.setApplicationTrainList(applicationList);
                            // index counts every server entry, including type 3 entries that join
                            // no list, so firstIndex always equals the entry's position in
                            // trainWordBeanList.
                            int index = 0;
                            for (WordBackReadTrainBean bean : listApiSmallResponse.getData()) {
                                Log.e("eee", "firstIndex:" + index);
                                wordStudyBean = new WordStudyBean();
                                wordStudyBean.setFirstIndex(index);
                                wordStudyBean.setSecondIndex(0);
                                // Multiple meanings arrive joined by "|" and are shown separated
                                // by a full-width semicolon, so "a|b" becomes "a；b". A missing
                                // meaning becomes an empty string.
                                if (!TextUtils.isEmpty(bean.getCxSPmean())) {
                                    wordStudyBean.setCxSPmean(bean.getCxSPmean());
                                    wordStudyBean.setShowMeaning(bean.getCxSPmean().replace("|", "；"));
                                } else {
                                    wordStudyBean.setCxSPmean("");
                                    wordStudyBean.setShowMeaning("");
                                }
                                wordStudyBean.setWord(bean.getWord());
                                wordStudyBean.setWordId(bean.getWordID());
                                wordStudyBean.setTrainType(bean.getTrainType());
                                wordStudyBean.setOptionList(bean.getWordOptions());
                                wordStudyBean.setStudyTime(bean.getStudyTime());
                                if (!TextUtils.isEmpty(bean.getVideoPath())) {
                                    // Only the first of several "|"-separated paths is used as the
                                    // sound URL, and with no path the sound URL is left unset.
                                    String[] voicePathArray = bean.getVideoPath().split("\\|");
                                    if (voicePathArray.length > 0) {
                                        wordStudyBean.setSoundUrl(voicePathArray[0]);
                                    }
                                }
                                // Types 1 and 2 go to the know list; type 3 goes to the understand
                                // list when it has a sound, else it counts as passed. Every other
                                // type goes to the application list.
                                if (bean.getTrainType() == 1
                                        || bean.getTrainType() == 2) {
                                    knowList.add(wordStudyBean);
                                } else if (bean.getTrainType() == 3) {
                                    if (!TextUtils.isEmpty(wordStudyBean.getSoundUrl())) {
                                        // A literal "null" string is treated like a missing sound.
                                        if(!TextUtils.equals("null",wordStudyBean.getSoundUrl())){
                                            understandList.add(wordStudyBean);
                                        }else{
                                            wordStudyBean.setStudyTime(10000);
                                            wordStudyBean.setReadScore(100f);
                                        }

                                    } else {
                                        wordStudyBean.setStudyTime(10000);
                                        wordStudyBean.setReadScore(100f);
                                    }

                                } else {
                                    applicationList.add(wordStudyBean);
                                }
                                index++;
                            }
                            // The lists are empty only when every entry is type 3 without a usable
                            // sound. The status is then forced to 0, which the subscriber reports
                            // as loadingFailure(3).
                            if(knowList.size()==0&&understandList.size()==0&&applicationList.size()==0){
                                apiResponse.setStatus(0);
                            }

                        }
                        return apiResponse;
                    }
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<TrainDetailBean>>() {
                    @Override
                    public void onNext(ApiResponse<TrainDetailBean> response) {
                        super.onNext(response);
                        if (response.getStatus() == 1) {
                            iWordTrianView.loadingSuccess(response.getData(), LoadStatus.REFRESH);

                        } else if (response.getStatus() == 0) {
                            iWordTrianView.loadingFailure(3);
                        } else {
                            iWordTrianView.loadingFailure(0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iWordTrianView.loadingFailure(1);
                    }
                });
    }
    public void updateTrainLevelState(int State){}
    /**
     * Plays the pass or fail sound, then writes the answer onto the server entry at firstIndex. It
     * indexes the loaded list directly, so getTrainWordDetail must have returned data first.
     * isPassed 0 gives score 0 and result type 1. Any other value gives score 100 and result type
     * isPassed + 1, so 1 gives type 2, which the result page counts as correct.
     */
    public void updateTrainAnswer(WordStudyBean bean) {
        DealWithUtils.playResutSound(mContext, bean.getIsPassed());
        int firstIndex = bean.getFirstIndex();
        int isPassed = bean.getIsPassed();
        WordBackReadTrainBean trainBean = trainWordBeanList.get(firstIndex);
        trainBean.setScore(bean.getIsPassed() == 0 ? 0 : 100);
        trainBean.setTrainResultType(isPassed + 1);
        // The study item's time is narrowed to int when copied.
        trainBean.setStudyTime((int) bean.getStudyTime());
        trainBean.setSilenceAns(bean.getWriteAnswer());

    }

    /**
     * Adds 20 to the study item's own time unless nothing is loaded yet or the item is already
     * answered (isAnswer 1). updateTrainAnswer later copies that time onto the server entry.
     */
    public void updateTrainStudyTime(WordStudyBean bean) {
        if (trainWordBeanList == null) {
            return;
        }
        if (bean.getIsAnswer() == 1) {
            return;
        }
        bean.setStudyTime(bean.getStudyTime() + 20L);
    }

    /**
     * 提交结果
     */
    public void submit() {
        // With no loaded words nothing is published or sent, and WordTrainManager.resultList keeps
        // its previous value.
        if (trainWordBeanList == null) {
            return;
        }
        List<WordBackReadTrainBean> wordList = new ArrayList<>();
        // Merges entries sharing a word ID into the first one seen. That entry keeps a count in
        // tempLearnTims and sums the score and study time of each later duplicate. wordList holds
        // one entry per ID, so each duplicate matches exactly one. For example, a word answered
        // three times with scores 100, 100 and 0 ends with count 3 and a summed score of 200.
        for (WordBackReadTrainBean bean : trainWordBeanList) {
            String wordID = bean.getWordID();
            boolean isNew = true;
            for (WordBackReadTrainBean lastBean : wordList) {
                if (TextUtils.equals(wordID, lastBean.getWordID())) {
                    lastBean.setTempLearnTims(lastBean.getTempLearnTims() + 1);
                    lastBean.setTempScore(lastBean.getTempScore() + bean.getScore());
                    lastBean.setStudyTime(lastBean.getStudyTime() + bean.getStudyTime());

                    isNew = false;
                }
            }
            if (isNew == true) {
                // The first occurrence starts its own count and score. Its study time is already
                // its own, and later duplicates add theirs.
                bean.setTempLearnTims(1);
                bean.setTempScore(bean.getScore());
                wordList.add(bean);
            }

        }


        // Averages by integer division, so 200 over 3 gives 66, below the threshold of 80, and
        // result type 0, while three scores of 100 average 100 and give type 2. The averaged score
        // then replaces the entry's score.
        for (WordBackReadTrainBean bean : wordList) {
            bean.setTrainResultType(bean.getTempScore() / bean.getTempLearnTims() >= 80 ? 2 : 0);
            bean.setScore(bean.getTempScore() / bean.getTempLearnTims());
            Log.e("wordPractice", "单词：" + bean.getWord() + ",作答得分：" + bean.getScore() + ",作答时长：" + bean.getStudyTime());
        }
        // Drops trailing words with zero study time by scanning back to the last timed one, so
        // times of 30, 0, 40, 0, 0 keep the first three. If no word was timed, only the first is
        // kept, so the result page still has an entry. The published list is a subList view of
        // wordList.
        for (int i = wordList.size() - 1; i >= 0; i--) {
            if (wordList.get(i).getStudyTime() != 0) {
                WordTrainManager.resultList = wordList.subList(0, i + 1);
                break;
            } else if (i == 0) {
                WordTrainManager.resultList = wordList.subList(0, 1);
            }
        }
        for (WordBackReadTrainBean bean : WordTrainManager.resultList) {
            Log.e("wordPractice", "有效的学习单词：" + bean.getWord() + ",作答得分：" + bean.getScore() + ",作答时长：" + bean.getStudyTime());

        }
        // resultList is published before this request, which is not bound to the lifecycle. A
        // failure is shown as a toast.
        WordBackReadSubmitBean outputBean = new WordBackReadSubmitBean();
        outputBean.setUserID(CurrentUser.UserID);
        outputBean.setContext("CONTEXT03");
        outputBean.setSubjectID(UserInfoConstants.subjectId);
        outputBean.setExamTypeCode(examTypeCode);
        outputBean.setTrainStatus(4);
        outputBean.setTrainResult(WordTrainManager.resultList);
        Network
                .getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl)
                .submitStudyRecords(outputBean)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(
                        new Consumer<ApiSmallResponse<Boolean>>() {

                            @Override
                            public void accept(ApiSmallResponse<Boolean> booleanApiSmallResponse) throws Exception {
                                // Only a status other than 1, or a request error, shows the
                                // failure toast; success shows nothing.
                                if (booleanApiSmallResponse.getStatus() != 1) {
                                    ToastHelper.showToast(mContext, 2, R.string.wtt_submit_failure);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToast(mContext, 2, R.string.wtt_submit_failure);
                            }
                        });
    }


}
