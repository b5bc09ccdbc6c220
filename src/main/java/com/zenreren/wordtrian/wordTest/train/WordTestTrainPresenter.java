/*
 * Loads and uploads vocabulary test data for the activity through IWordTestTrainView. requestInfo
 * fetches the first set of words and reports loading, success or failure. getMoreTrainData repeats
 * the same request, hands the words to the view and ignores failures. submit converts and uploads
 * one batch of results. Both fetches record word IDs in wordTrainDataIDList; repeated IDs are only
 * logged and still passed on, and the view does the filtering.
 */
package com.zenreren.wordtrian.wordTest.train;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadSubmitBean;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadTrainBean;
import com.zenreren.wordtrian.https.WordBackReadApi;
import com.zenreren.wordtrian.wordBackRead.main.entity.WordBackReadPlanOutPutRequestBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiSmallResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class WordTestTrainPresenter extends BasePresenter {
    /**
     * Every result of a fetch reaches the activity through this view.
     */
    private final IWordTestTrainView iWordTestTrainView;
    //本次学习数量
    private int totalNum = 50;
    //学习类型
    private int learnStatus = 3;

    /**
     * Sent unchanged in every request and submit.
     */
    private String examTypeCode;

    public WordTestTrainPresenter(Context mContext, LifecycleOwner mOwner, IWordTestTrainView iWordTestTrainView, String examTypeCode) {
        super(mContext, mOwner);
        this.iWordTestTrainView = iWordTestTrainView;
        this.examTypeCode = examTypeCode;
    }

    /**
     * The loading indicator is shown before the request. Each request asks for totalNum words with
     * the fixed learn status and context string, together with the current user, school and
     * subject.
     */
    public void requestInfo() {
        iWordTestTrainView.showLoadingPg();
        WordBackReadPlanOutPutRequestBean bean = new WordBackReadPlanOutPutRequestBean();
        bean.setExamTypeCode(examTypeCode);
        bean.setSubjectID(UserInfoConstants.subjectId);
        bean.setTotalNum(totalNum);
        bean.setUserID(CurrentUser.UserID);
        bean.setSchoolID(CurrentUser.SchoolID);
        bean.setContext("CONTEXT03");
        bean.setLearnStatus(learnStatus);

        // RxLife.as(this) binds the subscription to the lifecycle owner passed to the constructor.
        Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl).
                getLexicalRecitationExercises(bean).
                compose(NetworkTransformer.commonSchedulers()).
                as(RxLife.as(this)).
                subscribe(new Consumer<ApiSmallResponse<List<WordBackReadTrainBean>>>() {
                    @Override
                    public void accept(ApiSmallResponse<List<WordBackReadTrainBean>> response) throws Exception {
                        List<WordBackReadTrainBean> data = response.getData();
                        if (data != null) {
                            Log.e("wordTest", "getMoreTrainData" + data.size());

                            for (WordBackReadTrainBean wordBackReadBean : data) {
                                // Repeats are logged but stay in data, which is passed on
                                // unchanged.
                                if (wordTrainDataIDList.contains(wordBackReadBean.getWordID())) {
                                    Log.e("wordTest", "首次学习数据重复了：" + wordBackReadBean.getWordID());
                                } else {
                                    wordTrainDataIDList.add(wordBackReadBean.getWordID());
                                }
                            }
                            // A null data field is reported as an empty list so the view shows its
                            // empty layout, and any error is reported as failure code 1.
                            iWordTestTrainView.loadingSuccess(data, LoadStatus.REFRESH);
                        } else {
                            iWordTestTrainView.loadingSuccess(new ArrayList<>(), LoadStatus.REFRESH);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        iWordTestTrainView.loadingFailure(1);
                    }
                });
    }

    //已获取的单词ID，用于检查重复数据
    private List<String> wordTrainDataIDList = new ArrayList<>();

    /**
     * The beans are changed in place: studyTime is multiplied by 1000, so 12 becomes 12000, and
     * the evaluation list is replaced with an empty one. They are the same objects held in the
     * activity's trainList, so every holder sees the changes.
     */
    public void submit(List<WordBackReadTrainBean> uploadTrainList) {
        for (WordBackReadTrainBean wordBackReadTrainBean : uploadTrainList) {
            //转换为毫秒单位
            wordBackReadTrainBean.setStudyTime(wordBackReadTrainBean.getStudyTime() * 1000);
            //测试传入空的评测列表
            wordBackReadTrainBean.setEvalWordBeanList(new ArrayList<>());
        }
        WordBackReadSubmitBean wordBackReadSubmitBean = new WordBackReadSubmitBean();
        wordBackReadSubmitBean.setUserID(CurrentUser.UserID);
        wordBackReadSubmitBean.setContext("CONTEXT03");
        wordBackReadSubmitBean.setSubjectID(UserInfoConstants.subjectId);
        wordBackReadSubmitBean.setExamTypeCode(examTypeCode);
        wordBackReadSubmitBean.setTrainStatus(learnStatus);
        wordBackReadSubmitBean.setTrainResult(uploadTrainList);
        // Unlike the fetches, this is not bound to the lifecycle, so it continues after the
        // activity finishes right after calling it. A failure is shown as a toast.
        Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl).
                submitStudyRecords(wordBackReadSubmitBean).compose(NetworkTransformer.commonSchedulers()).subscribe(new Consumer<ApiSmallResponse<Boolean>>() {
                    @Override
                    public void accept(ApiSmallResponse<Boolean> booleanApiSmallResponse) throws Exception {
                        // Only status 1 counts as success; any other status, or an error, shows
                        // the failure toast.
                        if (booleanApiSmallResponse.getStatus() != 1) {
                            ToastHelper.showToast(mContext, 2, R.string.wtt_submit_failure);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToast(mContext, 2, R.string.wtt_submit_failure);
                    }
                });
    }

    /**
     * The request matches requestInfo but shows no loading indicator. Null data and errors are
     * ignored, so the view's list simply does not grow.
     */
    public void getMoreTrainData() {
        WordBackReadPlanOutPutRequestBean bean = new WordBackReadPlanOutPutRequestBean();
        bean.setExamTypeCode(examTypeCode);
        bean.setSubjectID(UserInfoConstants.subjectId);
        bean.setTotalNum(totalNum);
        bean.setUserID(CurrentUser.UserID);
        bean.setSchoolID(CurrentUser.SchoolID);
        bean.setContext("CONTEXT03");
        bean.setLearnStatus(learnStatus);

        Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl).
                getLexicalRecitationExercises(bean).
                compose(NetworkTransformer.commonSchedulers()).
                as(RxLife.as(this)).
                subscribe(new Consumer<ApiSmallResponse<List<WordBackReadTrainBean>>>() {
                    @Override
                    public void accept(ApiSmallResponse<List<WordBackReadTrainBean>> response) throws Exception {
                        List<WordBackReadTrainBean> data = response.getData();
                        if (data != null) {
                            Log.e("wordTest", "getMoreTrainData" + data.size());

                            for (WordBackReadTrainBean wordBackReadBean : data) {
                                if (wordTrainDataIDList.contains(wordBackReadBean.getWordID())) {
                                    Log.e("wordTest", "更多学习数据重复了：" + wordBackReadBean.getWordID());
                                } else {
                                    wordTrainDataIDList.add(wordBackReadBean.getWordID());
                                }
                            }
                            // The whole response, repeats included, goes to the view, which drops
                            // words already in its list.
                            iWordTestTrainView.getMoreTrainData(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
