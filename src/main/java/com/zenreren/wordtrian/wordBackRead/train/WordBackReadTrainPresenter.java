/*
 * Loads the word list for a recitation session and posts study results back. requestInfo sends
 * examTypeCode, totalNum and learnStatus with the current user's ids and prepares each returned
 * bean for speech evaluation by extracting its tokens that contain letters. It then cuts the list
 * into pages of 12 and hands them to IWordBackReadTrainView, or reports failure. submit later
 * takes the trained beans, rescales and filters them, and posts only those with study time. Both
 * calls use the constructor values, so one presenter serves one exam type and one learn status.
 */
package com.zenreren.wordtrian.wordBackRead.train;

import android.content.Context;
import android.text.TextUtils;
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
import com.ralrato.xiansheng.entity.RealTimeEvalResultWordDetails;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class WordBackReadTrainPresenter extends BasePresenter {

    private final IWordBackReadTrainView iWordBackReadTrainView;
    private int totalNum = 0;
    private int learnStatus = 0;
    private String examTypeCode;
    /**
     * Word IDs seen across every requestInfo call on this presenter. The list only grows and only
     * serves to log a repeated ID; a repeated bean is still kept in the result.
     */
    private List<String> wordTrainDataIDList = new ArrayList<>();

    public WordBackReadTrainPresenter(Context context, LifecycleOwner lifecycleOwner, IWordBackReadTrainView iWordBackReadTrainView, String examTypeCode, int totalNum, int learnStatus) {
        super(context, lifecycleOwner);
        this.iWordBackReadTrainView = iWordBackReadTrainView;
        this.totalNum = totalNum;
        this.learnStatus = learnStatus;
        this.examTypeCode = examTypeCode;
    }

    /**
     * Unless the lifecycle binding disposes the request first, each call ends in either
     * loadingSuccess or loadingFailure(1) after showLoadingPg.
     */
    public void requestInfo() {
        iWordBackReadTrainView.showLoadingPg();
        WordBackReadPlanOutPutRequestBean requestBean = new WordBackReadPlanOutPutRequestBean();
        requestBean.setExamTypeCode(examTypeCode);
        requestBean.setSubjectID(UserInfoConstants.subjectId);
        requestBean.setTotalNum(totalNum);
        requestBean.setUserID(CurrentUser.UserID);
        requestBean.setSchoolID(CurrentUser.SchoolID);
        requestBean.setContext("CONTEXT03");
        requestBean.setLearnStatus(learnStatus);

        Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl)
                .getLexicalRecitationExercises(requestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(result -> {
                    List<List<WordBackReadTrainBean>> resultList = new ArrayList<>();
                    List<WordBackReadTrainBean> listAll = result.getData();
                    if (listAll != null) {
                        for (WordBackReadTrainBean trainBean : listAll) {
                            Log.e("wordTest", "getMoreTrainData" + listAll.size());
                            if (wordTrainDataIDList.contains(trainBean.getWordID())) {
                                Log.e("wordTest", "首次学习数据重复了：" + trainBean.getWordID());
                            } else {
                                wordTrainDataIDList.add(trainBean.getWordID());
                            }
                            List<RealTimeEvalResultWordDetails> wordBeanList = new ArrayList<>();
                            // Splitting is on single spaces; empty pieces from doubled spaces and
                            // tokens with no ASCII letter are skipped. For example, "look  after"
                            // gives eval words look and after and evalContent "look after ", with
                            // a trailing space.
                            String[] wordList = trainBean.getWord().split(" ");
                            StringBuilder evalContent = new StringBuilder();
                            for (String s : wordList) {
                                if (!TextUtils.isEmpty(s)) {
                                    if (isNeedEval(s)) {
                                        RealTimeEvalResultWordDetails wordDetails = new RealTimeEvalResultWordDetails();
                                        wordDetails.setWord(s);
                                        wordBeanList.add(wordDetails);
                                        evalContent.append(s + " ");
                                    }
                                }
                            }
                            trainBean.setEvalWordBeanList(wordBeanList);
                            trainBean.setEvalContent(evalContent.toString());
                        }
                        // split into groups of 12 words
                        int pageNums = (listAll.size() - 1) / 12 + 1;
                        // (size - 1) / 12 + 1 rounds up: 25 beans give 24/12+1 = 3 pages of 12, 12
                        // and 1. An empty list gives -1/12+1 = 1, because Java division truncates
                        // toward zero, so one empty page is produced.
                        for (int i = 0; i < pageNums; i++) {
                            List<WordBackReadTrainBean> pageBeans = new ArrayList<>();
                            // Each page is a new list, but its beans are the same objects as in
                            // listAll, so later edits to a bean show wherever it is held.
                            pageBeans.addAll(listAll.subList(i * 12, Math.min((i + 1) * 12, listAll.size())));
                            resultList.add(pageBeans);
                        }
                    }
                    // A null data field still reaches loadingSuccess, with an empty page list.
                    iWordBackReadTrainView.loadingSuccess(resultList, LoadStatus.REFRESH);
                }, throwable -> {
                    iWordBackReadTrainView.loadingFailure(1);
                });
    }

    /**
     * Returns true as soon as one character is an ASCII letter; for example, "don't" qualifies at
     * d, while "1990" is logged and rejected. Letters outside A to Z do not count.
     */
    private boolean isNeedEval(String content) {
        String checkStr = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < content.length(); i++) {
            if (checkStr.contains(content.substring(i, i + 1))) {
                return true;
            }
        }
        Log.e("isNeedEval", "content:" + content);
        return false;
    }

    public void submit(List<WordBackReadTrainBean> trainBeanList) {
        List<WordBackReadTrainBean> submitList = new ArrayList<>();
        for (WordBackReadTrainBean trainBean : trainBeanList) {
            // The study time is multiplied by 1000 in place on the caller's beans, so calling
            // submit twice on one list scales it twice. The eval lists are cleared on every bean,
            // whether it is submitted or not.
            trainBean.setStudyTime(trainBean.getStudyTime() * 1000);
            trainBean.setEvalWordBeanList(new ArrayList<>());
            // Beans whose study time is zero or negative after scaling are left out of the
            // request.
            if (trainBean.getStudyTime() > 0) {
                submitList.add(trainBean);
            }
        }
        WordBackReadSubmitBean requestBean = new WordBackReadSubmitBean();
        requestBean.setUserID(CurrentUser.UserID);
        requestBean.setContext("CONTEXT03");
        requestBean.setSubjectID(UserInfoConstants.subjectId);
        requestBean.setExamTypeCode(examTypeCode);
        requestBean.setTrainStatus(learnStatus);
        requestBean.setTrainResult(submitList);
        // With nothing to send, the method returns before any request, so no toast appears.
        if (submitList.size() == 0) {
            return;
        }

        // This request is not bound to a lifecycle. A failure is shown as a toast.
        Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl)
                .submitStudyRecords(requestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(result -> {
                    // Any status other than 1 counts as failure and shows the same toast as a
                    // network error.
                    if (result.getStatus() != 1) {
                        ToastHelper.showToast(mContext, 2, R.string.wtt_submit_failure);
                    }
                }, throwable -> ToastHelper.showToast(mContext, 2, R.string.wtt_submit_failure));
    }

}
