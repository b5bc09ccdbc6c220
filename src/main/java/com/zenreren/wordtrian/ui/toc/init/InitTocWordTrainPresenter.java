/*
 * Runs one chained network sequence that sets up server addresses and returns the user's plans
 * together with create options. The chain starts from getTokenObservable. It then looks up
 * sub-system addresses and stores them in shared static constants, syncs the server time,
 * registers the login, and loads the plans. Create options are fetched only when there are no
 * plans, and each option is then expanded into fifteen daily-pace choices. Each step reads the
 * addresses written by the step before it, so the order matters. Any error, at any step, reports
 * code 0.
 */
package com.zenreren.wordtrian.ui.toc.init;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.api.BasePlateApi;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.BasePlateSystemConfigModel;
import com.zenreren.klgcourseware.utils.KlgEncryptUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.entity.WordTrainDailyArrange;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class InitTocWordTrainPresenter extends BasePresenter {

    private final IInitTocWordTrainView iInitTocWordTrainView;
    /**
     * Written in the middle of the chain and read in the success callback, because the later steps
     * carry only the create-option response.
     */
    private List<PlanListModel> trainListData;
    private List<CreateBean> createListData;

    public InitTocWordTrainPresenter(Context context, LifecycleOwner owner, IInitTocWordTrainView iInitTocWordTrainView) {
        super(context, owner);
        this.iInitTocWordTrainView = iInitTocWordTrainView;
    }

    public void requestInfo(Context context) {
        getTokenObservable(context).flatMap(s -> {
            String baseAddress = new AddressOperater(context).getBaseAddress();
            // The key is derived from the same code that is passed as the first argument below.
            String key = KlgEncryptUtil.reverseMD5("000");
            // The three system codes requested here are the ones matched by the switch in the next
            // step.
            return Network.getJsonData1(BasePlateApi.class, baseAddress).getSubSystemsMainServerBySubjectID("000", key, "624,629,A00", "", "");
        }).flatMap(listBasicPlateBaseResponse -> {
            List<BasePlateSystemConfigModel.SystemServerMsgModel> data = listBasicPlateBaseResponse.getData();
            if (data != null) {
                for (BasePlateSystemConfigModel.SystemServerMsgModel item : data) {
                    String sysID = item.getSysID();
                    // A null sysID throws here, which ends the chain through the failure callback.
                    // Codes other than the three listed are ignored.
                    switch (sysID) {
                        case "624":
                            HttpConnectionConstants.wordTrainUrl = item.getWsSvrAddr();
                            HttpConnectionConstants.selfStudyUrl = item.getWsSvrAddr();
                            break;
                        case "629":
                            HttpConnectionConstants.PublicLibUrl = item.getWsSvrAddr();
                            KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
                            break;
                        case "A00":
                            HttpConnectionConstants.klgUrl = item.getWsSvrAddr();
                            KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
                            break;
                    }
                }
            }
            // This uses PublicLibUrl as just set from the "629" entry, or its earlier value if no
            // such entry came back.
            return Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl).getServerTime();
        }).flatMap(serverTimeModelApiResponse -> {
            // Time is synced only when the status is 1. Otherwise the old server and local times
            // stay and the chain still goes on.
            if (serverTimeModelApiResponse.getStatus() == 1) {
                Network.serverTime = TimeUtils.getDateMilliSecond(serverTimeModelApiResponse.getData());
                Network.localTime = TimeUtils.getCurrentTimeMillisecond();
            }
            // Login is registered against wordTrainUrl, which was set from the "624" entry.
            return Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.wordTrainUrl).addLoginSysInfo(getAutoLearningCollection("624"));
        }).flatMap(serverConfigModelApiResponse ->
                        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.wordTrainUrl).getPlanList(CurrentUser.UserID, "", CurrentUser.SchoolID, 0)
        ).flatMap(listApiResponse -> {
            trainListData = listApiResponse.getData();
            // When plans exist, the create-options request is skipped and an empty ApiResponse
            // goes on. The final create list is then whatever that response's getData returns.
            if (trainListData != null && trainListData.size() > 0) {
                return Observable.just(new ApiResponse<List<CreateBean>>());
            } else {
                return Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.wordTrainUrl)
                        .getCPLists(CurrentUser.UserID, "C", "CONTEXT03", CurrentUser.SchoolID, CurrentUser.GlobalGrade);
            }
        }).map(listApiResponse -> {
            // Only non-empty data is expanded; a null or empty list passes through unchanged.
            List<CreateBean> data = listApiResponse.getData();
            if (data != null && data.size() != 0) {
                List<CreateBean> beans = new ArrayList<>();
                for (CreateBean createBean : data) {
                    List<WordTrainDailyArrange> arrangeList = new ArrayList<>();
                    List<String> datePickerList = new ArrayList<>();
                    List<Integer> dateCompleteList = new ArrayList<>();
                    // i runs from 1 to 15, giving paces of 10, 20, up to 150 a day. The same
                    // number is also used as the daily time length.
                    for (int i = 1; i < 16; i++) {
                        int dayTrainNum = 10 * i;
                        WordTrainDailyArrange arrange = new WordTrainDailyArrange();
                        arrange.setDayTrainNum(dayTrainNum);
                        arrange.setDayTrainTimeLength(dayTrainNum);
                        // This is ceiling division. With 95 new words at a pace of 10, (95-1)/10+1
                        // = 10 days. With 100 words at 30, 99/30+1 = 4 days. A total of 0 gives
                        // -1/10+1 = 1, because Java integer division truncates toward zero.
                        int completeDayNum = (createBean.getNewLearnTotal() - 1) / dayTrainNum + 1;
                        arrange.setCompleteDayNum(completeDayNum);
                        arrange.setCompleteDate(TimeUtils.getAfterDayDate(completeDayNum));
                        arrangeList.add(arrange);
                        // The picker shows each pace as text, at the same index as its day count
                        // in dateCompleteList.
                        datePickerList.add(dayTrainNum + "");
                        dateCompleteList.add(completeDayNum);
                    }
                    createBean.setExamTrainDailyArrangeList(arrangeList);
                    createBean.setDatePickerList(datePickerList);
                    createBean.setDateCompleteList(dateCompleteList);
                    beans.add(createBean);
                }
                listApiResponse.setData(beans);
            }
            return listApiResponse;
        }).compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(WordTrainCreate -> {
                    createListData = WordTrainCreate.getData();
                    // The result is always reported with the REFRESH status.
                    iInitTocWordTrainView.loadingSuccess(new Pair<>(trainListData, createListData), LoadStatus.REFRESH);
                }, throwable -> iInitTocWordTrainView.loadingFailure(0));
    }
}
