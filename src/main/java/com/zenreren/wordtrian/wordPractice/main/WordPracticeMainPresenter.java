/*
 * Loads the data for the wrong-word practice page in one RxJava chain. The chain resolves service
 * addresses for English entries, fetches the term and the server time, and saves the current
 * user's fields. It then registers the login with the self-study service and fetches the exam
 * types and the home page information of one of them. Results reach the view through
 * IWordBackReadMainView, and any failing step ends in onError and loadingFailure(1).
 * changeExamLevel later fills information into examTypeList's entries in place.
 */
package com.zenreren.wordtrian.wordPractice.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.entity.TermResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadExamTypeBean;
import com.zenreren.wordtrian.entity.wordBackRead.WordBackReadPlanInfoBean;
import com.zenreren.wordtrian.https.WordBackReadApi;
import com.zenreren.wordtrian.wordBackRead.main.IWordBackReadMainView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.ApiSmallResponse;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.HttpErrors;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class WordPracticeMainPresenter extends BasePresenter {
    private final IWordBackReadMainView iWordBackReadMainView;
    /**
     * The same instance is handed to the view on every success, so the view's positions index it.
     * Only requestInfo's onNext clears and refills it.
     */
    private List<WordBackReadExamTypeBean> examTypeList;
    /**
     * Prefix of the key for the last chosen exam type code; the server address and user ID
     * complete it, here and in the activity.
     */
    public static final String SAVE_KEY = "word_train_save_exam_type_code";
    /**
     * Code whose information requestInfo fetches. It starts as the saved code and becomes the
     * first type's code when the saved one is absent from the fetched list.
     */
    private String saveExamTypeCode = "";

    public WordPracticeMainPresenter(Context mContext, LifecycleOwner lifecycleOwner, IWordBackReadMainView iWordBackReadMainView) {
        super(mContext, lifecycleOwner);
        this.iWordBackReadMainView = iWordBackReadMainView;
        examTypeList = new ArrayList<>();
    }

    /**
     * Each call reads the saved code again and creates its own fetchedList, so overlapping calls
     * never fill the same result list.
     */
    public void requestInfo() {
        iWordBackReadMainView.showLoadingPg();
        String UUID = EncryptUtil.reverseMD5("000");
        AddressOperater addressOperater = new AddressOperater(mContext);
        String subjectId = sp.getString("subjectId", UserInfoConstants.subjectId);
        String spKey = SAVE_KEY + addressOperater.getBaseAddress() + CurrentUser.UserID;
        saveExamTypeCode = sp.getString(spKey, "");
        final List<WordBackReadExamTypeBean> fetchedList = new ArrayList<>();
        // Server entries are requested for the three system IDs. Only entries whose subject ID
        // contains English are used, and each sets a static URL constant read by later steps.
        Network.getJsonData1(LoginApi.class, addressOperater.getBaseAddress())
                .getSubSystemsMainServerBySubjectID("000", UUID, "629,A00,624", CurrentUser.SchoolID, subjectId)
                .flatMap(response -> {
                    if (response.getData() != null) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            for (CloudPlatformConfigModel.SystemServerMsgModel systemServerMsgModel : response.getData()) {
                                if (!TextUtils.isEmpty(systemServerMsgModel.getSubjectID())
                                        && systemServerMsgModel.getSubjectID().contains("English")) {
                                    // Entries are matched by system ID; an ID missing from the
                                    // response leaves its URL constant at its previous value.
                                    if (TextUtils.equals("629", systemServerMsgModel.getSysID())) {//629  OSOCS-公共资源
                                        HttpConnectionConstants.PublicLibUrl = systemServerMsgModel.getWsSvrAddr();
                                        Network.baseUrl = systemServerMsgModel.getWsSvrAddr();
                                        KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
                                    } else if (TextUtils.equals("A00", systemServerMsgModel.getSysID())) {//知识管理 A00
                                        HttpConnectionConstants.klgUrl = systemServerMsgModel.getWsSvrAddr();
                                        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
                                        // This copies PublicLibUrl as it stands now. The "629"
                                        // branch sets it as well, so the order of the entries in
                                        // the response does not matter.
                                        KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
                                    } else if (TextUtils.equals("624", systemServerMsgModel.getSysID())) {//自助学习系统#624#
                                        HttpConnectionConstants.selfStudyUrl = systemServerMsgModel.getWsSvrAddr();
                                    }
                                }
                            }
                        }
                    }
                    // Later steps read the URL constants inside their lambdas, so they see the
                    // values assigned here rather than those current when the chain was built.
                    return Network.getJsonData1(LoginApi.class, addressOperater.getBaseAddress())
                            .getTerm("000", UUID, CurrentUser.SchoolID);
                }).flatMap(new Function<LoginBaseResponse<TermResponse>, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(LoginBaseResponse<TermResponse> termResponseLoginBaseResponse) throws Exception {
                        if (termResponseLoginBaseResponse.getData() != null) {
                            // A response without data keeps the previous term, which is still
                            // saved in the user entries below.
                            UserInfoConstants.term = termResponseLoginBaseResponse.getData().getTerm();
                        }
                        // The experience card times for the "wrong" key are requested here, before
                        // the server time.
                        return getExperienceCardTimesBean("wrong");
                    }
                }).flatMap(integer -> Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl)
                        .getServerTime())
                .flatMap(response -> {//服务器获取的时间
                    // Status 1 records the server and local times together; any other status keeps
                    // the earlier values.
                    if (response.getStatus() == 1) {
                        Network.serverTime = TimeUtils.getDateMilliSecond(response.getData());
                        Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                    }
                    // These entries include currentUserId and currentUserSchoolId, which the next
                    // two steps read back.
                    if (sp != null) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("fsUrl", Network.baseUrl);
                        editor.putInt("levelID", getStudyLevel());
                        editor.putString("currentUserName", CurrentUser.UserName);
                        editor.putString("currentUserId", CurrentUser.UserID);
                        editor.putString("currentUserGradeName", CurrentUser.GradeName);
                        editor.putString("currentUserPhoto", CurrentUser.PhotoPath);
                        editor.putString("currentUserToken", CurrentUser.Token);
                        editor.putString("currentUserGradeId", CurrentUser.GradeID);
                        editor.putInt("currentUserType", CurrentUser.UserType);
                        editor.putString("currentUserSchoolId", CurrentUser.SchoolID);
                        editor.putString("currentUserGlobalGrade", CurrentUser.GlobalGrade);
                        editor.putString("currentUserGroupId", CurrentUser.GroupID);
                        editor.putString("currentUserGroupName", CurrentUser.GroupName);
                        editor.putString("currentUserSchoolName", CurrentUser.SchoolName);
                        //真实的term
                        editor.putString("currentUserTerm", UserInfoConstants.term);
                        editor.apply();
                    }

                    // Registers the login for system 624 with the self-study service; the next
                    // step keeps the returned string as UserInfoConstants.loginTime.
                    return Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl).addLoginSysInfo(getLoginEventData("624"));
                }).flatMap(new Function<ApiSmallResponse<String>, ObservableSource<ApiSmallResponse<List<WordBackReadExamTypeBean>>>>() {
                    @Override
                    public ObservableSource<ApiSmallResponse<List<WordBackReadExamTypeBean>>> apply(ApiSmallResponse<String> response) throws Exception {
                        UserInfoConstants.loginTime = response.getData();
                        String userId = sp.getString("currentUserId", "");
                        String UserSchoolId = sp.getString("currentUserSchoolId", "");
                        String Usermajor = "CONTEXT03";
                        if (!TextUtils.equals(UserInfoConstants.subjectId, "S1-English")) {
                            CurrentUser.GlobalGrade.hashCode();
                        }
                        // The exam types are requested with a fixed major code and the user's
                        // token, grade and province.
                        return Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl)
                                .getHomePageExamTypeCodes(CurrentUser.Token, userId, UserInfoConstants.subjectId, Usermajor, UserSchoolId, CurrentUser.GlobalGrade, CurrentUser.ProvinceID);
                    }
                })
                .flatMap(new Function<ApiSmallResponse<List<WordBackReadExamTypeBean>>, ObservableSource<ApiSmallResponse<WordBackReadPlanInfoBean>>>() {
                    @Override
                    public ObservableSource<ApiSmallResponse<WordBackReadPlanInfoBean>> apply(ApiSmallResponse<List<WordBackReadExamTypeBean>> listApiSmallResponse) throws Exception {
                        // The data fills a list private to this request. The instance the view
                        // holds is refilled on the main thread in onNext.
                        fetchedList.clear();
                        if (listApiSmallResponse.getData() != null) {
                            fetchedList.addAll(listApiSmallResponse.getData());
                        }
                        WordBackReadExamTypeBean wordBackReadExamTypeBean = null;
                        for (WordBackReadExamTypeBean examTypeBean : fetchedList) {
                            if (TextUtils.equals(examTypeBean.getExamTypeCode(), saveExamTypeCode)) {
                                wordBackReadExamTypeBean = examTypeBean;
                                break;
                            }
                        }
                        // No exam types raise DataError, so the view gets loadingFailure(1) rather
                        // than an empty list.
                        if (fetchedList.size() == 0) {//无可训练的词汇测试数据,提示错误
                            return Observable.error(new HttpErrors.DataError());
                        }
                        // Example: saved code C against fetched [A, B] matches nothing, so A is
                        // chosen and saveExamTypeCode becomes A, which the next step uses to
                        // attach the information.
                        if (wordBackReadExamTypeBean == null) {
                            wordBackReadExamTypeBean = fetchedList.get(0);
                            saveExamTypeCode = wordBackReadExamTypeBean.getExamTypeCode();
                        }
                        String userId = sp.getString("currentUserId", "");
                        // Only one type's information is fetched; the other entries keep their
                        // info bean unset until changeExamLevel loads them.
                        return Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl)
                                .getHomePageInformation(wordBackReadExamTypeBean.getExamTypeCode(), userId, UserInfoConstants.subjectId, CurrentUser.SchoolID, 4);
                    }
                })
                .map(new Function<ApiSmallResponse<WordBackReadPlanInfoBean>, List<WordBackReadExamTypeBean>>() {
                    @Override
                    public List<WordBackReadExamTypeBean> apply(ApiSmallResponse<WordBackReadPlanInfoBean> wordBackReadPlanInfoBeanApiSmallResponse) throws Exception {
                        // A null response or null data leaves every info bean unset, yet the list
                        // is still emitted as a success.
                        if (wordBackReadPlanInfoBeanApiSmallResponse != null && wordBackReadPlanInfoBeanApiSmallResponse.getData() != null) {
                            for (WordBackReadExamTypeBean examTypeBean : fetchedList) {
                                if (TextUtils.equals(examTypeBean.getExamTypeCode(), saveExamTypeCode)) {
                                    examTypeBean.setInfoBean(wordBackReadPlanInfoBeanApiSmallResponse.getData());
                                    break;
                                }
                            }
                        }
                        return fetchedList;
                    }
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<List<WordBackReadExamTypeBean>>() {
                    @Override
                    public void onNext(List<WordBackReadExamTypeBean> wordBackReadExamTypeBeans) {
                        super.onNext(wordBackReadExamTypeBeans);
                        // Refilling examTypeList in place keeps the reference the activity already
                        // holds valid.
                        examTypeList.clear();
                        examTypeList.addAll(wordBackReadExamTypeBeans);
                        iWordBackReadMainView.loadingSuccess(examTypeList, LoadStatus.REFRESH);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Every failure in the chain, including DataError for an empty list,
                        // reports the same code 1.
                        iWordBackReadMainView.loadingFailure(1);
                    }
                });
    }


    /**
     * 修改考试级别
     *
     * @param positioin
     */
    public void changeExamLevel(int positioin) {
        // positioin must be a valid index into examTypeList. The entry's information is fetched
        // and set on that bean in place, and then the whole list goes to loadingSuccess. That
        // method chooses the shown entry from the saved code, not from positioin.
        iWordBackReadMainView.showLoadingPg();
        WordBackReadExamTypeBean wordBackReadExamTypeBean = examTypeList.get(positioin);
        String userId = sp.getString("currentUserId", "");
        Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl)
                .getHomePageInformation(wordBackReadExamTypeBean.getExamTypeCode(), userId, UserInfoConstants.subjectId, CurrentUser.SchoolID, 4)
                .map(new Function<ApiSmallResponse<WordBackReadPlanInfoBean>, List<WordBackReadExamTypeBean>>() {
                    @Override
                    public List<WordBackReadExamTypeBean> apply(ApiSmallResponse<WordBackReadPlanInfoBean> wordBackReadPlanInfoBeanApiSmallResponse) throws Exception {
                        if (wordBackReadPlanInfoBeanApiSmallResponse != null && wordBackReadPlanInfoBeanApiSmallResponse.getData() != null) {
                            wordBackReadExamTypeBean.setInfoBean(wordBackReadPlanInfoBeanApiSmallResponse.getData());
                        }
                        return examTypeList;
                    }
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<List<WordBackReadExamTypeBean>>() {
                    @Override
                    public void onNext(List<WordBackReadExamTypeBean> wordBackReadExamTypeBeans) {
                        super.onNext(wordBackReadExamTypeBeans);
                        // This passes examTypeList itself, so the view keeps the same instance.
                        iWordBackReadMainView.loadingSuccess(wordBackReadExamTypeBeans, LoadStatus.REFRESH);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure leaves the bean's previous info unchanged and reports code 1.
                        iWordBackReadMainView.loadingFailure(1);
                    }
                });
    }

    /**
     * Uses the same "wrong" key as the experience card lookup in requestInfo.
     */
    public void addExperienceCard() {
        //体验卡增加次数
        updateExperienceCardTimesBean("wrong");
    }

}
