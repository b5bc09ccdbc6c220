/*
 * Loads the data for the vocabulary test entry screen and hands it to an IWordBackReadMainView.
 * requestInfo chains RxJava requests in a fixed order: service addresses for the subject, the
 * term, experience card data and server time. It then caches user fields in preferences and sends
 * the 624 login call, fetches the exam levels, and finally fetches and attaches info for the saved
 * or first level. changeExamLevel fetches info for one level of the list requestInfo loaded, so it
 * depends on an earlier successful requestInfo. Both methods deliver the same examTypeList object
 * to the view and report errors as loadingFailure(1).
 */
package com.zenreren.wordtrian.wordTest.main;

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
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.ApiSmallResponse;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.HttpErrors;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class WordTestMainPresenter extends BasePresenter {
    private final IWordBackReadMainView iWordBackReadMainView;
    /**
     * Created once and refilled in place on each requestInfo success. The view keeps a reference
     * to it, and changeExamLevel reads it using positions that come from the view.
     */
    private List<WordBackReadExamTypeBean> examTypeList;

    /**
     * Exam code of the level whose info requestInfo fetches. It is the stored code read at the
     * start, or the first level's code when the stored one is not in the fetched list.
     */
    private String saveExamTypeCode="";

    /**
     * Prefix of the preferences key for the chosen exam code; it is public so the activity builds
     * exactly the same key.
     */
    public static final String  SAVE_KEY = "word_train_save_exam_type_code";
    public WordTestMainPresenter(Context context, LifecycleOwner lifecycleOwner, IWordBackReadMainView iWordBackReadMainView) {
        super(context, lifecycleOwner);
        this.iWordBackReadMainView = iWordBackReadMainView;
        examTypeList = new ArrayList<>();

    }


    public void requestInfo() {
        // The loading view is shown before anything is requested, so the screen changes state even
        // if the chain fails at once.
        iWordBackReadMainView.showLoadingPg();
        final String reverseMD5 = EncryptUtil.reverseMD5("000");
        final AddressOperater addressOperater = new AddressOperater(mContext);
        // Falls back to UserInfoConstants.subjectId when no subject is stored.
        final String subjectId = sp.getString("subjectId", UserInfoConstants.subjectId);

        String keyCode = SAVE_KEY + addressOperater.getBaseAddress()+CurrentUser.UserID;
        // Read once per call; the selection step later compares the fetched level codes against
        // this value.
        saveExamTypeCode = sp.getString(keyCode, "");
        final List<WordBackReadExamTypeBean> fetchedList = new ArrayList<>();
        Network.getJsonData1(LoginApi.class, addressOperater.getBaseAddress())
                .getSubSystemsMainServerBySubjectID("000", reverseMD5, "629,A00,624", CurrentUser.SchoolID, subjectId)
                .flatMap(new Function<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>, ObservableSource<LoginBaseResponse<TermResponse>>>() {
                    @Override
                    public ObservableSource<LoginBaseResponse<TermResponse>> apply(LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>> cloudPlatformConfigModel) throws Exception {
                        // Null data skips the address update, and the chain still goes on to the
                        // term request using whatever the static address fields already hold.
                        if (cloudPlatformConfigModel.getData() != null) {
                            if (cloudPlatformConfigModel.getData() != null && cloudPlatformConfigModel.getData().size() > 0) {
                                for (CloudPlatformConfigModel.SystemServerMsgModel systemServerMsgModel : cloudPlatformConfigModel.getData()) {
                                    // Only entries whose subject id contains English are used, and
                                    // each system id sets its own static addresses. Later steps
                                    // read them: PublicLibUrl for the server time, and
                                    // selfStudyUrl for the login call, the level list and the
                                    // level info.
                                    if (!TextUtils.isEmpty(systemServerMsgModel.getSubjectID()) && systemServerMsgModel.getSubjectID().contains("English")) {
                                        if (TextUtils.equals("629", systemServerMsgModel.getSysID())) {
                                            //公共服务接口地址
                                            HttpConnectionConstants.PublicLibUrl = systemServerMsgModel.getWsSvrAddr();
                                            //global 地址
                                            Network.baseUrl = systemServerMsgModel.getWsSvrAddr();
                                            KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
                                        } else if (TextUtils.equals("A00", systemServerMsgModel.getSysID())) {
                                            HttpConnectionConstants.klgUrl = systemServerMsgModel.getWsSvrAddr();
                                            KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
                                            // This copies PublicLibUrl as it stands now. The 629
                                            // branch sets it as well, so the order of the entries
                                            // in the response does not matter.
                                            KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;

                                        } else if (TextUtils.equals("624", systemServerMsgModel.getSysID())) {
                                            HttpConnectionConstants.selfStudyUrl = systemServerMsgModel.getWsSvrAddr();
                                        }
                                    }
                                }


                            }

                        }

                        // The term request reuses the base address, so it does not depend on the
                        // addresses just set.
                        return Network.getJsonData1(LoginApi.class, addressOperater.getBaseAddress())
                                .getTerm("000", reverseMD5, CurrentUser.SchoolID);
                    }
                })
                .flatMap(new Function<LoginBaseResponse<TermResponse>, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(LoginBaseResponse<TermResponse> termModelLoginBaseResponse) throws Exception {
                        if (termModelLoginBaseResponse.getData() != null) {
                            // Null data leaves the earlier term in place; the term is then cached
                            // as currentUserTerm two steps later.
                            UserInfoConstants.term = termModelLoginBaseResponse.getData().getTerm();
                        }
                        //获取体验卡信息的网络请求
                        return getExperienceCardTimesBean("vocatest");
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<ApiResponse<String>>>() {
                    /**
                     * 获取当前服务器时间
                     */
                    @Override
                    public ObservableSource<ApiResponse<String>> apply(Integer integer) throws Exception {

                        // The Integer from the experience card step is not read; that step only
                        // has to finish before this one. The server time is asked from
                        // PublicLibUrl as set by the 629 entry.
                        return Network.getJsonData((BasePublicApi.class), HttpConnectionConstants.PublicLibUrl)
                                .getServerTime();
                    }
                }).flatMap(new Function<ApiResponse<String>, ObservableSource<ApiSmallResponse<String>>>() {
            @Override
            public ObservableSource<ApiSmallResponse<String>> apply(ApiResponse<String> serverTimeResponse) throws Exception {
                // The two times are set only for status 1 and both at once, so they come from the
                // same response.
                if (serverTimeResponse.getStatus() == 1) {
                    Network.serverTime = TimeUtils.getDateMilliSecond(serverTimeResponse.getData());
                    Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                }
                // User fields are cached here because the next two steps read currentUserId and
                // currentUserSchoolId back from these preferences. apply makes the values visible
                // to those reads at once, before the disk write finishes.
                if (sp != null) {
                    SharedPreferences.Editor editor = sp.edit();
                    //存储关键数据到本地
                    editor.putString("fsUrl", Network.baseUrl);
                    editor.putInt("levelID", getStudyLevel());
                    //将名字缓存下来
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
                    editor.putString("currentUserTerm", UserInfoConstants.term);
                    editor.apply();
                }

                //客户接入学生登录信息
                return Network.getJsonData((WordBackReadApi.class), HttpConnectionConstants.selfStudyUrl)
                        .addLoginSysInfo(getLoginEventData("624"));
            }
        }).flatMap(new Function<ApiSmallResponse<String>, ObservableSource<ApiSmallResponse<List<WordBackReadExamTypeBean>>>>() {
            @Override
            public ObservableSource<ApiSmallResponse<List<WordBackReadExamTypeBean>>> apply(ApiSmallResponse<String> stringApiSmallResponse) throws Exception {
                // The data string of the 624 login call is kept as UserInfoConstants.loginTime.
                UserInfoConstants.loginTime = stringApiSmallResponse.getData();

                // The ids come from the cache written one step earlier, not straight from
                // CurrentUser.
                String userId = sp.getString("currentUserId", "");
                String schoolId = sp.getString("currentUserSchoolId", "");

                if (!TextUtils.equals(UserInfoConstants.subjectId, "S1-English")) {
                    CurrentUser.GlobalGrade.hashCode();
                }

                return Network.getJsonData((WordBackReadApi.class), HttpConnectionConstants.selfStudyUrl)
                        .getHomePageExamTypeCodes(CurrentUser.Token, userId, UserInfoConstants.subjectId, "CONTEXT03", schoolId, CurrentUser.GlobalGrade, CurrentUser.ProvinceID);
            }
        })
                .flatMap(new Function<ApiSmallResponse<List<WordBackReadExamTypeBean>>, ObservableSource<ApiSmallResponse<WordBackReadPlanInfoBean>>>() {
                    @Override
                    public ObservableSource<ApiSmallResponse<WordBackReadPlanInfoBean>> apply(ApiSmallResponse<List<WordBackReadExamTypeBean>> listApiSmallResponse) throws Exception {
                        // The data fills a list private to this request. The instance the view
                        // holds is refilled on the main thread in onNext. Null data leaves it empty.
                        fetchedList.clear();
                        // With null data the list stays empty, and the empty check below turns the
                        // chain into an error.
                        if (listApiSmallResponse.getData() != null) {
                            fetchedList.addAll(listApiSmallResponse.getData());
                        }
                        WordBackReadExamTypeBean wordBackReadExamTypeBean=null;
                        //如果找到上次的选择了获取本地选择，否则获取第一个
                        for (WordBackReadExamTypeBean wordBackReadExamTypeBean1:fetchedList){
                            // The first level whose code equals the stored code is chosen; for
                            // levels [A, B] and a stored B, B's info is fetched.
                            if(TextUtils.equals(wordBackReadExamTypeBean1.getExamTypeCode(),saveExamTypeCode)){
                                wordBackReadExamTypeBean =wordBackReadExamTypeBean1;
                                break;
                            }
                        }



                        //如果没有数据则报错
                        if (fetchedList.size() == 0) {

                            // An empty level list ends the chain with DataError, which reaches
                            // onError and loadingFailure(1), not loadingSuccess.
                            return Observable.error(new HttpErrors.DataError());
                        }
                        if(wordBackReadExamTypeBean==null){
                            wordBackReadExamTypeBean  = fetchedList.get(0);
                            // saveExamTypeCode is moved to the fallback so the map step attaches
                            // the info to that entry. With a stored C and levels [A, B], A is
                            // fetched and its info attached to A.
                            saveExamTypeCode=wordBackReadExamTypeBean.getExamTypeCode();
                        }

                        String userId = sp.getString("currentUserId", "");
                        return Network.getJsonData((WordBackReadApi.class), HttpConnectionConstants.selfStudyUrl)
                                .getHomePageInformation(wordBackReadExamTypeBean.getExamTypeCode(), userId, UserInfoConstants.subjectId, CurrentUser.SchoolID, 3);
                    }
                }).map(new Function<ApiSmallResponse<WordBackReadPlanInfoBean>, List<WordBackReadExamTypeBean>>() {
            @Override
            public List<WordBackReadExamTypeBean> apply(ApiSmallResponse<WordBackReadPlanInfoBean> wordBackReadPlanInfoBeanApiSmallResponse) throws Exception {
                // A null response or null data attaches nothing; the list is still returned and
                // the view draws it.
                if (wordBackReadPlanInfoBeanApiSmallResponse != null && wordBackReadPlanInfoBeanApiSmallResponse.getData() != null) {
                    for (WordBackReadExamTypeBean wordBackReadExamTypeBean : fetchedList) {
                        //找到本次请求的等级，设置进去
                        if (TextUtils.equals(wordBackReadExamTypeBean.getExamTypeCode(), saveExamTypeCode)) {
                            wordBackReadExamTypeBean.setInfoBean(wordBackReadPlanInfoBeanApiSmallResponse.getData());

                            break;
                        }
                    }

                }
                return fetchedList;

            }
        })
                .compose(NetworkTransformer.<List<WordBackReadExamTypeBean>>commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<List<WordBackReadExamTypeBean>>() {

                    @Override
                    public void onNext(List<WordBackReadExamTypeBean> data) {
                        super.onNext(data);
                        // Refilling in place keeps the object the view stores, and the one later
                        // changeExamLevel calls index into, the same.
                        examTypeList.clear();
                        examTypeList.addAll(data);
                        iWordBackReadMainView.loadingSuccess( examTypeList, LoadStatus.REFRESH);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Every failure in the chain, the DataError for an empty list included, is
                        // reported with code 1.
                        iWordBackReadMainView.loadingFailure(1);

                    }
                });

    }
    /**
     * Fetches info for one level and delivers the whole list again. positioin must be a valid
     * index into examTypeList, so requestInfo must have succeeded first; with an empty list the
     * get below throws before any request is made.
     */
    public void changeExamLevel( int positioin){
        iWordBackReadMainView.showLoadingPg();

        WordBackReadExamTypeBean wordBackReadExamTypeBean = examTypeList.get(positioin);


        String userId = sp.getString("currentUserId", "");
        // Uses the same endpoint and fixed arguments as the last request in requestInfo, so a
        // level loaded by either path carries the same kind of info.
        Network.getJsonData((WordBackReadApi.class), HttpConnectionConstants.selfStudyUrl)
                .getHomePageInformation(wordBackReadExamTypeBean.getExamTypeCode(), userId, UserInfoConstants.subjectId, CurrentUser.SchoolID, 3)
                .map(new Function<ApiSmallResponse<WordBackReadPlanInfoBean>, List<WordBackReadExamTypeBean>>() {
                    @Override
                    public List<WordBackReadExamTypeBean> apply(ApiSmallResponse<WordBackReadPlanInfoBean> wordBackReadPlanInfoBeanApiSmallResponse) throws Exception {
                        if (wordBackReadPlanInfoBeanApiSmallResponse != null && wordBackReadPlanInfoBeanApiSmallResponse.getData() != null) {
                            // The entry chosen when the request was made is updated, so later
                            // changes to the list do not affect it.
                            WordBackReadExamTypeBean wordBackReadExamTypeBean1 = wordBackReadExamTypeBean;
                            wordBackReadExamTypeBean1.setInfoBean(wordBackReadPlanInfoBeanApiSmallResponse.getData());
                            //如果成功了才改变
                        }
                        // The whole shared list is returned even when nothing was attached, so the
                        // view redraws with the object it already holds and the entry keeps a null
                        // info bean.
                        return examTypeList;

                    }
                })
                .compose(NetworkTransformer.<List<WordBackReadExamTypeBean>>commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<List<WordBackReadExamTypeBean>>() {

                    @Override
                    public void onNext(List<WordBackReadExamTypeBean> data) {
                        super.onNext(data);


                        // loadingSuccess then finds the index again from the stored exam code,
                        // which the popup click saves before it calls this method.
                        iWordBackReadMainView.loadingSuccess(data, LoadStatus.REFRESH);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iWordBackReadMainView.loadingFailure(1);

                    }
                });



    }

    /**
     * Uses the same vocatest tag as the experience card request in requestInfo; the activity calls
     * this from onResume when its refresh flag is set.
     */
    public void addExperienceCard() {
        //学完之后更新体验卡的信息
        updateExperienceCardTimesBean("vocatest");
    }
}
