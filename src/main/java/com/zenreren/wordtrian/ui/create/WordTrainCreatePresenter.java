/*
 * Loads the exam targets a user can pick from and submits the plan for the chosen one. refreshData
 * either calls getSysConfigUrl first or goes straight to requestData, depending on the flag given
 * at construction; onSuccessLoad then continues into requestData. requestData adds fifteen
 * daily-pace options to each returned item before handing the list to the view. creatBuildPlan
 * posts a plan request built from stored user values and reports a single boolean back to the
 * view. Both network calls are bound to the presenter's lifecycle through RxLife.
 */
package com.zenreren.wordtrian.ui.create;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.entity.CreateRequestBean;
import com.zenreren.wordtrian.entity.WordTrainDailyArrange;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class WordTrainCreatePresenter extends WordTrainBasePresenter {

    private final IWordTrainCreateView iWordReviewCreateView;
    /**
     * isLoasSuccess is an inherited field. The activity passes true when it is opened in switch
     * mode, so refreshData then skips getSysConfigUrl.
     */
    public WordTrainCreatePresenter(Context context, IWordTrainCreateView iWordBuildView, LifecycleOwner LifecycleOwner, boolean isLoasSuccess) {
        super(context, LifecycleOwner);
        this.iWordReviewCreateView = iWordBuildView;
        this.isLoasSuccess = isLoasSuccess;
    }

    /**
     * Runs on every pull-to-refresh. When the flag is false, the list request waits until
     * onSuccessLoad runs.
     */
    public void refreshData() {
        if (!isLoasSuccess) {
            getSysConfigUrl();
        } else {
            requestData();
        }
    }


    public void requestData() {
        // User and school IDs are read from the inherited preferences. A missing key gives an
        // empty string, which is still sent with the request.
        String currentUserId = sp.getString("currentUserId", "");
        String currentUserSchoolID =sp.getString("currentUserSchoolId", "");
        Log.e("ppp","schoolID:" + currentUserSchoolID
        );
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                .getCPLists(currentUserId, "C","CONTEXT03",currentUserSchoolID, CurrentUser.GlobalGrade)
                .compose(NetworkTransformer.commonSchedulers())
                .map(data -> {
                    // The items are filled in inside map, so the view receives them with their
                    // pace lists already attached. A null or empty payload passes through
                    // unchanged.
                    if (data.getData() != null && data.getData().size() != 0) {
                        List<CreateBean> listCreates = new ArrayList<>();
                        for (CreateBean createBean : data.getData()) {
                            List<WordTrainDailyArrange> dailyArrangeList = new ArrayList<>();
                            List<String> datePickerList = new ArrayList<>();
                            List<Integer> dateCompleteList = new ArrayList<>();
                            // Builds fifteen pace options, from 10 to 150 words a day in steps of
                            // 10. The three lists stay index-aligned, so position k in the picker
                            // matches the arrangement and the completion day at k.
                            for (int i = 1; i < 16; i++) {
                                int dayNum = 10 * i;
                                WordTrainDailyArrange dailyArrange = new WordTrainDailyArrange();
                                dailyArrange.setDayTrainNum(dayNum);
                                dailyArrange.setDayTrainTimeLength(dayNum);
                                // Ceiling division: 250 new words at 30 a day gives 249/30+1 = 9
                                // days. With a total of 0, -1/30 truncates to 0 in Java, so the
                                // result is still 1 day.
                                int completDay = ((createBean.getNewLearnTotal() - 1) / dayNum + 1);
                                dailyArrange.setCompleteDayNum(completDay);
                                // The completion date is that many days after today, as computed
                                // by TimeUtils.
                                dailyArrange.setCompleteDate(TimeUtils.getAfterDayDate(completDay));
                                dailyArrangeList.add(dailyArrange);
                                datePickerList.add(dayNum + "");
                                dateCompleteList.add(completDay);
                            }
                            createBean.setExamTrainDailyArrangeList(dailyArrangeList);
                            createBean.setDatePickerList(datePickerList);
                            createBean.setDateCompleteList(dateCompleteList);
                            listCreates.add(createBean);
                        }
                        data.setData(listCreates);
                    }
                    return data;
                }).as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<List<CreateBean>>>() {
                    @Override
                    public void onNext(ApiResponse<List<CreateBean>> data) {
                        super.onNext(data);
                        // Any non-negative status counts as success here. loadingFailure gets 0
                        // for a negative status and 1 for a thrown error, so the two cases carry
                        // different codes.
                        if (data.getStatus() >= 0) {
                            iWordReviewCreateView.loadingSuccess(data.getData(),BasePresenter.LoadStatus.REFRESH);
                        } else {
                            iWordReviewCreateView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iWordReviewCreateView.loadingFailure(1);
                    }
                });
    }


    /**
     * Builds the request from the chosen item and stored user data, and shows a loading dialog
     * while the call runs.
     */
    public void creatBuildPlan(Context context, CreateBean createBean) {
        AlertDialog dialog = LoadDialogHelper.showLoadDialog(context, R.string.wtc_publishing, false);
        CreateRequestBean data = new CreateRequestBean();
        data.setUserID(sp.getString("currentUserId", ""));
        data.setToken(CurrentUser.Token);
        data.setExamTypeCode(createBean.getExamTypeCode());
        data.setPlanNum(createBean.getStudyNumOneDay());
        data.setSubjectCode(sp.getString("subjectId", ""));
        data.setSchoolID(sp.getString("currentUserSchoolId", ""));
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl).createPlan(data)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<Boolean>>() {
                    @Override
                    public void onNext(ApiResponse<Boolean> data) {
                        super.onNext(data);
                        // The dialog is dismissed on both the result path and the error path.
                        dialog.dismiss();
                        // Success needs both a TRUE payload and a status of exactly 1.
                        // Boolean.TRUE.equals treats a null payload as failure without throwing.
                        iWordReviewCreateView.createPlanCallBack(Boolean.TRUE.equals(data.getData()) && data.getStatus() == 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialog.dismiss();
                        iWordReviewCreateView.createPlanCallBack(false);
                    }
                });
    }

    @Override
    protected void onErrorLoad(int errorEven) {
        iWordReviewCreateView.loadingFailure(errorEven);
        Log.e("wordTrain", "初始化失败了");
    }

    @Override
    protected void onSuccessLoad() {
        Log.e("wordTrain", "初始化成功了");
        // Once initialization succeeds, the list request runs, completing the deferred path
        // started in refreshData.
        requestData();
    }

}
