/*
 * Loads the word-recite home screen through one chained request: it resolves service addresses,
 * reads the current term, syncs server time, saves a snapshot of the user to preferences, records
 * a login, fetches exam types and fetches plan info for the remembered or first exam type. Each
 * step starts only after the previous one emits, and any error ends the chain in
 * loadingFailure(1). The steps share static fields (HttpConnectionConstants, Network,
 * UserInfoConstants, CurrentUser), so the order of the steps matters. changeExamLevel reads
 * examTypeList, which is filled only by a successful requestInfo, so it must run after
 * requestInfo. Both chains are tied to the presenter's lifecycle through RxLife.
 */
package com.zenreren.wordtrian.wordBackRead.main;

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
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.ApiSmallResponse;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.HttpErrors;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class WordBackReadMainPresenter extends BasePresenter {
    /**
     * Prefix of the preference key for the remembered exam type; requestInfo appends the base
     * address and the user ID, so each server and user pair keeps its own code.
     */
    public static final String SAVE_KEY = "word_train_save_exam_type_code";
    private final IWordBackReadMainView iWordBackReadMainView;
    /**
     * The one list instance handed to the view; it is cleared and refilled in place, and
     * changeExamLevel indexes into it by position.
     */
    private List<WordBackReadExamTypeBean> examTypeList;
    /**
     * Set from preferences at the start of requestInfo, and replaced by the first exam type's code
     * when the saved code matches none of the fetched types.
     */
    private String saveExamTypeCode = "";

    public WordBackReadMainPresenter(Context context, LifecycleOwner lifecycleOwner, IWordBackReadMainView iWordBackReadMainView) {
        super(context, lifecycleOwner);
        this.iWordBackReadMainView = iWordBackReadMainView;
        examTypeList = new ArrayList<>();
    }

    /**
     * Shows the loading state, then runs the chain below; the result reaches the view either
     * through loadingSuccess with REFRESH or through loadingFailure(1).
     */
    public void requestInfo() {
        iWordBackReadMainView.showLoadingPg();
        final String verificationCode = "000";
        // The code and its derived value are sent together to both LoginApi calls in this chain.
        final String verificationInfo = EncryptUtil.reverseMD5(verificationCode);

        AddressOperater mAddressOperater = new AddressOperater(mContext);
        // When preferences hold no "subjectId", the subject falls back to
        // UserInfoConstants.subjectId.
        final String subjectType = sp.getString("subjectId", UserInfoConstants.subjectId);
        // Comma-separated system IDs requested in one call; the loop below matches each returned
        // entry against these same three IDs.
        final String serviceID = "629,A00,624";
        final String systemType = CurrentUser.SchoolID;
        // For example, base address X and user U give the key SAVE_KEY + X + U.
        final String keyPrefix =  SAVE_KEY + mAddressOperater.getBaseAddress() + CurrentUser.UserID;
        saveExamTypeCode = sp.getString(keyPrefix, "");
        // This list is local to the call, so two overlapping calls each fill their own list.
        final List<WordBackReadExamTypeBean> fetchedList = new ArrayList<>();


        Network.getJsonData1(LoginApi.class, mAddressOperater.getBaseAddress())
                .getSubSystemsMainServerBySubjectID(verificationCode, verificationInfo, serviceID, systemType, subjectType)
                .flatMap(new Function<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>, Observable<LoginBaseResponse<TermResponse>>>() {

                    @Override
                    public Observable<LoginBaseResponse<TermResponse>> apply(LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>> cloudPlatformConfigModel) throws Exception {

                        // A response with null or empty data skips the address loop and leaves
                        // every address as it was, but the term request still follows.
                        if (cloudPlatformConfigModel.getData() != null
                                && cloudPlatformConfigModel.getData() != null
                                && cloudPlatformConfigModel.getData().size() > 0) {

                            boolean klgFound = false;
                            for (CloudPlatformConfigModel.SystemServerMsgModel systemServerMsgModel : cloudPlatformConfigModel.getData()) {
                                // Entries with no subject ID are skipped so that the contains
                                // check below does not run on a null ID.
                                if (TextUtils.isEmpty(systemServerMsgModel.getSubjectID())) {
                                    continue;
                                }

                                // Only entries whose subject ID contains "English" are applied;
                                // every other entry is ignored, and the addresses it would set
                                // keep their earlier values.
                                if (systemServerMsgModel.getSubjectID().contains("English")) {
                                    if (TextUtils.equals("629", systemServerMsgModel.getSysID())) {
                                        // The 629 address is also stored as Network.baseUrl, which
                                        // is later saved under "fsUrl".
                                        HttpConnectionConstants.PublicLibUrl = systemServerMsgModel.getWsSvrAddr();
                                        Network.baseUrl = systemServerMsgModel.getWsSvrAddr();
                                    } else if (TextUtils.equals("A00", systemServerMsgModel.getSysID())) {
                                        HttpConnectionConstants.klgUrl = systemServerMsgModel.getWsSvrAddr();
                                        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
                                        // This copies PublicLibUrl as it is at this moment. It
                                        // is copied again after the loop, so this response's
                                        // 629 address is used whatever the entry order.
                                        KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
                                        klgFound = true;
                                    } else if (TextUtils.equals("624", systemServerMsgModel.getSysID())) {
                                        // Later steps send the login record, the exam types
                                        // request and the plan request to this self-study address.
                                        HttpConnectionConstants.selfStudyUrl = systemServerMsgModel.getWsSvrAddr();

                                    }
                                }
                            }
                            if (klgFound) {
                                KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
                            }
                        }

                        // The term request always goes to the original base address, not to any
                        // address set above.
                        return Network.getJsonData1(LoginApi.class, mAddressOperater.getBaseAddress())
                                .getTerm(verificationCode, verificationInfo, CurrentUser.SchoolID);
                    }
                })
                .flatMap(new Function<LoginBaseResponse<TermResponse>, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(LoginBaseResponse<TermResponse> termResponseLoginBaseResponse) throws Exception {
                        if (termResponseLoginBaseResponse.getData() != null) {
                            // When the data is null, the term keeps its earlier value, and that
                            // value is what gets saved to preferences later.
                            UserInfoConstants.term = termResponseLoginBaseResponse.getData().getTerm();
                        }
                        // The next step runs once this emits; it requests the server time whatever
                        // count is emitted.
                        return getExperienceCardTimesBean("recite");
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<ApiResponse<String>>>() {
                    @Override
                    public ObservableSource<ApiResponse<String>> apply(Integer experienceCardDay) throws Exception {
                        // Uses the PublicLibUrl that the first step may just have set.
                        return Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl)
                                .getServerTime();
                    }
                })
                .flatMap(new Function<ApiResponse<String>, ObservableSource<ApiSmallResponse<String>>>() {
                    @Override
                    public ObservableSource<ApiSmallResponse<String>> apply(ApiResponse<String> serverTimeModel) throws Exception {
                        // Server time and local time are only set together on status 1, so they
                        // stay a matching pair; any other status keeps the earlier pair.
                        if (serverTimeModel.getStatus() == 1) {
                            Network.serverTime = TimeUtils.getDateMilliSecond(serverTimeModel.getData());
                            Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                        }

                        // The next step reads "currentUserId" and "currentUserSchoolId" back from
                        // these keys, so the snapshot must be written here first; apply() writes
                        // to memory at once and to disk in the background.
                        if (sp != null) {
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("fsUrl", Network.baseUrl);
                            edit.putInt("levelID", getStudyLevel());
                            edit.putString("currentUserName", CurrentUser.UserName);
                            edit.putString("currentUserId", CurrentUser.UserID);
                            edit.putString("currentUserGradeName",CurrentUser.GradeName);
                            edit.putString("currentUserPhoto", CurrentUser.PhotoPath);
                            edit.putString("currentUserToken", CurrentUser.Token);
                            edit.putString("currentUserGradeId", CurrentUser.GradeID);
                            edit.putInt("currentUserType", CurrentUser.UserType);
                            edit.putString("currentUserSchoolId", CurrentUser.SchoolID);
                            edit.putString("currentUserGlobalGrade", CurrentUser.GlobalGrade);
                            edit.putString("currentUserGroupId", CurrentUser.GroupID);
                            edit.putString("currentUserGroupName", CurrentUser.GroupName);
                            edit.putString("currentUserSchoolName", CurrentUser.SchoolName);
                            edit.putString("currentUserTerm", UserInfoConstants.term);
                            edit.apply();

                        }

                        // Records a login for system 624, and the response data becomes the login
                        // time in the next step.
                        return Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl)
                                .addLoginSysInfo(getLoginEventData("624"));
                    }
                })
                .flatMap(new Function<ApiSmallResponse<String>, ObservableSource<ApiSmallResponse<List<WordBackReadExamTypeBean>>>>() {
                    @Override
                    public ObservableSource<ApiSmallResponse<List<WordBackReadExamTypeBean>>> apply(ApiSmallResponse<String> stringApiSmallResponse) throws Exception {
                        UserInfoConstants.loginTime = stringApiSmallResponse.getData();
                        String userId = sp.getString("currentUserId", "");
                        String schoolId = sp.getString("currentUserSchoolId","");
                        String condition = "CONTEXT03";
                        if (!TextUtils.equals(UserInfoConstants.subjectId, "S1-English")) {
                            CurrentUser.GlobalGrade.hashCode();
                        }
                        // Exam types are requested with the CONTEXT03 condition and the user's
                        // token, school, grade and province.
                        return Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl)
                                .getHomePageExamTypeCodes(CurrentUser.Token, userId,UserInfoConstants.subjectId,condition,schoolId, CurrentUser.GlobalGrade,CurrentUser.ProvinceID);
                    }
                })
                .flatMap(new Function<ApiSmallResponse<List<WordBackReadExamTypeBean>>, ObservableSource<ApiSmallResponse<WordBackReadPlanInfoBean>>>() {
                    @Override
                    public ObservableSource<ApiSmallResponse<WordBackReadPlanInfoBean>> apply(ApiSmallResponse<List<WordBackReadExamTypeBean>> listApiSmallResponse) throws Exception {
                        // The data fills a list private to this request. The instance the view
                        // holds is refilled on the main thread in onNext. Null data leaves it empty.
                        fetchedList.clear();
                        // The data replaces the list's contents, so a retry does not add duplicate
                        // entries.
                        if (listApiSmallResponse.getData() != null) {
                            fetchedList.addAll(listApiSmallResponse.getData());
                        }

                        // Takes the first bean whose code equals the saved code; when codes
                        // repeat, the earliest one wins.
                        WordBackReadExamTypeBean save = null;
                        for (WordBackReadExamTypeBean bean : fetchedList) {
                            if (TextUtils.equals(bean.getExamTypeCode(), saveExamTypeCode)) {
                                save = bean;
                                break;
                            }
                        }

                        // An empty list ends the chain with DataError, which reaches onError and
                        // loadingFailure(1).
                        if (fetchedList.size() == 0) {
                            return Observable.error(new HttpErrors.DataError());
                        }

                        // For example, with a saved code "B" and types [A, B], B is chosen; with a
                        // saved code that is empty or absent, A is chosen and its code becomes
                        // saveExamTypeCode for the lookup in the next step.
                        if (save == null) {
                            save = fetchedList.get(0);
                            saveExamTypeCode = save.getExamTypeCode();
                        }

                        String userId = sp.getString("currentUserId", "");

                        // Plan info is fetched only for the chosen exam type; the other beans are
                        // left without plan info.
                        return Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl)
                                .getHomePageInformation(save.getExamTypeCode(), userId, UserInfoConstants.subjectId, CurrentUser.SchoolID, 0);

                    }
                })
                .map(new Function<ApiSmallResponse<WordBackReadPlanInfoBean>, List<WordBackReadExamTypeBean>>() {
                    @Override
                    public List<WordBackReadExamTypeBean> apply(ApiSmallResponse<WordBackReadPlanInfoBean> wordBackReadPlanInfoBeanApiSmallResponse) throws Exception {
                        // A null response or null data returns the list without attaching any plan
                        // info, so the view still gets the exam types.
                        if (wordBackReadPlanInfoBeanApiSmallResponse != null && wordBackReadPlanInfoBeanApiSmallResponse.getData() != null) {
                            WordBackReadExamTypeBean save = null;
                            // The same rule as the step above finds the same bean again, since
                            // saveExamTypeCode now holds a code taken from this list.
                            for (WordBackReadExamTypeBean bean : fetchedList) {
                                if (TextUtils.equals(bean.getExamTypeCode(), saveExamTypeCode)) {
                                    save = bean;
                                    break;
                                }
                            }

                            if (save == null) {
                                return fetchedList;
                            }

                            save.setInfoBean(wordBackReadPlanInfoBeanApiSmallResponse.getData());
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
                        // Refills the same instance in place rather than replacing it, so the list
                        // the view holds and the one changeExamLevel indexes stay the same object.
                        examTypeList.clear();
                        examTypeList.addAll(wordBackReadExamTypeBeans);
                        iWordBackReadMainView.loadingSuccess(examTypeList, LoadStatus.REFRESH);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iWordBackReadMainView.loadingFailure(1);
                    }
                });

    }

    /**
     * pos must be a valid index into examTypeList; an out-of-range value throws before any request
     * is made.
     */
    public void changeExamLevel(int pos) {
        iWordBackReadMainView.showLoadingPg();
        WordBackReadExamTypeBean bean = examTypeList.get(pos);
        String userId = sp.getString("currentUserId", "");
        Network.getJsonData(WordBackReadApi.class, HttpConnectionConstants.selfStudyUrl)
                .getHomePageInformation(bean.getExamTypeCode(), userId, UserInfoConstants.subjectId, CurrentUser.SchoolID, 0)
                .map(new Function<ApiSmallResponse<WordBackReadPlanInfoBean>, List<WordBackReadExamTypeBean>>() {
                    @Override
                    public List<WordBackReadExamTypeBean> apply(ApiSmallResponse<WordBackReadPlanInfoBean> wordBackReadPlanInfoBeanApiSmallResponse) throws Exception {
                        if (wordBackReadPlanInfoBeanApiSmallResponse != null && wordBackReadPlanInfoBeanApiSmallResponse.getData() != null) {
                            // The bean chosen when the request was made is updated, so later
                            // changes to the list do not affect it.
                            WordBackReadExamTypeBean save = bean;
                            save.setInfoBean(wordBackReadPlanInfoBeanApiSmallResponse.getData());
                        }

                        // Returns the whole list with only the chosen bean updated, so the view
                        // refreshes all exam types at once.
                        return examTypeList;
                    }
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<List<WordBackReadExamTypeBean>>() {


                    @Override
                    public void onNext(List<WordBackReadExamTypeBean> wordBackReadExamTypeBeans) {
                        super.onNext(wordBackReadExamTypeBeans);
                        iWordBackReadMainView.loadingSuccess(wordBackReadExamTypeBeans, LoadStatus.REFRESH);
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iWordBackReadMainView.loadingFailure(1);
                    }
                });
    }

    public void addExperienceCard() {
       // Uses the same "recite" tag that requestInfo passes when it reads the card count.
       updateExperienceCardTimesBean("recite");
    }
}
