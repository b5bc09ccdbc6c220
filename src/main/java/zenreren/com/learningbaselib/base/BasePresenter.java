/*
 * Ties RxJava subscriptions to an Android lifecycle, caches the signed-in user's profile in a
 * private SharedPreferences file, and builds the request bodies used for learning-context and
 * logout reporting. Disposables handed over through the RxLife Scope callback collect in one
 * CompositeDisposable, which is disposed when the observed owner reaches ON_DESTROY.
 * addV2LoginSysInfo writes CurrentUser fields under keys that the payload builders read back
 * later; until that write happens, the builders fall back to CurrentUser or to empty strings. The
 * class also renews the token with a salt-then-login chain and counts free trial uses against a
 * fixed limit fetched from and reported to the public API.
 */
package zenreren.com.learningbaselib.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.entity.LoginRequestBean;
import com.zenreren.cpbase.authentication.entity.LoginTokenResponse;
import com.zenreren.cpbase.authentication.entity.SaltBean;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.cpbase.authentication.utils.Installation;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.Scope;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.AutoLearingCollection;
import zenreren.com.learningbaselib.data.model.CourseClassCondition;
import zenreren.com.learningbaselib.data.model.ExperienceCardTimesBean;
import zenreren.com.learningbaselib.data.model.Loginout;
import zenreren.com.learningbaselib.data.model.wordReview.AddLoginEventBean;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class BasePresenter implements Scope, LifecycleEventObserver {
    /**
     * Maximum number of free trial uses; the remaining count is this value minus freeStudyTimes.
     */
    private final int limitFreeStudyTimes =3;
    public Context mContext;
    protected SharedPreferences sp;
    /**
     * Trial uses already consumed. It stays 0 until a server reply sets it, so enableTrain returns
     * true before any query completes.
     */
    private int freeStudyTimes;
    /**
     * Leaves mContext and sp null, so only members that never read sp work on an instance built
     * this way.
     */
    public BasePresenter(){

    }
    /**
     * Stores the application context so the presenter does not keep an Activity alive. The
     * preferences file is the same one the other constructors open.
     */
    public BasePresenter(Context context){
        this.mContext = context.getApplicationContext();
        sp = context.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
    }

    /**
     * Keeps the given context itself. Lifecycle-driven disposal happens only when owner is
     * non-null.
     */
    public BasePresenter(Context context, LifecycleOwner owner){
        this.mContext = context;
        sp = mContext.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        if (owner != null)
            owner.getLifecycle().addObserver(this);
    }

    /**
     * Registers for lifecycle events but leaves mContext and sp null.
     */
    public BasePresenter(LifecycleOwner owner){
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Every other event is ignored. On destroy the presenter detaches itself, then disposes
        // every subscription collected through the scope.
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            Log.e("Lifecycle","销毁了。。。");
            dispose();
        }
    }

    @Override
    public void onScopeStart(io.reactivex.disposables.Disposable d) {
        addDisposable(d);
    }

    @Override
    public void onScopeEnd() {

    }

    /**
     * Created lazily on the first add. Once disposed, RxJava disposes anything added to it
     * afterwards immediately.
     */
    private CompositeDisposable mDisposables;
    private void addDisposable(Disposable disposable) {
        if (mDisposables == null)
            mDisposables = new CompositeDisposable();
        mDisposables.add(disposable);
    }

    private void dispose() {
        if (mDisposables == null)
            return;
        mDisposables.dispose();
    }

    public void removeConnection(){
    }

    /**
     * 将当前用户信息写入本地缓存
     */
    protected void addV2LoginSysInfo() {
        // Skipped when the presenter was built without a context. The stored levelID comes from
        // getStudyLevel.
        if(sp!=null){
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("fsUrl", Network.baseUrl);
            edit.putString("subjectId", UserInfoConstants.subjectId);
            edit.putInt("levelID", getStudyLevel());
            edit.putString("currentUserName", CurrentUser.UserName);
            edit.putString("currentUserId", CurrentUser.UserID);
            edit.putString("currentUserGradeName", CurrentUser.GradeName);
            edit.putString("currentUserPhoto", CurrentUser.PhotoPath);
            edit.putString("currentUserToken", CurrentUser.Token);
            edit.putString("currentUserGradeId", CurrentUser.GradeID);
            edit.putInt("currentUserType", CurrentUser.UserType);
            edit.putString("currentUserSchoolId", CurrentUser.SchoolID);
            edit.putString("currentUserGlobalGrade", CurrentUser.GlobalGrade);
            edit.putString("currentUserGroupId", CurrentUser.GroupID);
            edit.putString("currentUserGroupName", CurrentUser.GroupName);
            edit.putString("currentUserSchoolName", CurrentUser.SchoolName);
            edit.apply();
        }
    }

    //推送登录退出
    public void pushBigData(){
        // Sends the record built by getLoginout. It uses plain subscribe rather than
        // RxLife.as(this), so the call is not cancelled on ON_DESTROY.
        Network.getJsonData(BaseApi.class).pushBigDataS28(getLoginout()).compose(NetworkTransformer.commonSchedulers()).subscribe(new NormalSubscriber<ApiResponse<Integer>>() {
            @Override
            public void onNext(ApiResponse<Integer> integerApiResponse) {
                super.onNext(integerApiResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    //发送课件上下文信息
    private void addClassLessonLoginSysInfo() {
        // Posts the collection built for sysID "626" to the class lesson plan host. Binding
        // through RxLife.as(this) cancels it when the owner is destroyed.
        Network.getJsonData(BaseApi.class,HttpConnectionConstants.classLessonPlanUrl).addOtherModuleLoginSysInfo(getAutoLearningCollection("626")).compose(NetworkTransformer.commonSchedulers()).as(RxLife.as(this)).subscribeWith(new NormalSubscriber<ApiResponse<String>>() {
            @Override
            public void onNext(ApiResponse<String> response) {
                super.onNext(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    protected AutoLearingCollection getAutoLearningCollection(String sysID) {
        // The course list is stored as a JSON array; the "[]" default yields an empty list when
        // nothing is cached.
        String courseClassCondition = sp.getString("key_course_class_ai", "[]");
        List<CourseClassCondition> courseClassConditionList = new Gson().fromJson(courseClassCondition, new TypeToken<List<CourseClassCondition>>() {
        }.getType());
        StringBuilder builder = new StringBuilder();
        // Drops the first stored entry before joining the remaining course names.
        if (courseClassConditionList.size() > 0) {
            courseClassConditionList.remove(0);
        }
        // Joins names with "|". For example, stored entries A, B, C produce "B|C", and a single
        // stored entry produces "".
        for (CourseClassCondition courseClassCondition1 : courseClassConditionList) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append("|");
            }
            courseClassCondition1.getCourseNo();
            String tmpCourseName = courseClassCondition1.getCourseName();
            builder.append(tmpCourseName);
            courseClassCondition1.getCourseClassID();
        }

        AutoLearingCollection bean = new AutoLearingCollection();
        bean.setProvinceID(CurrentUser.ProvinceID);
        bean.setCityID(CurrentUser.CityID);
        bean.setToken(CurrentUser.Token);
        bean.setContext("CONTEXT03");
        // Each value prefers the cached preference and falls back to the matching CurrentUser
        // field when the key is absent. ProvinceID, CityID, Token and PhotoPath are always taken
        // from CurrentUser.
        bean.setUserID(sp.getString("currentUserId", CurrentUser.UserID));
        bean.setUserName(sp.getString("currentUserName", CurrentUser.UserName));
        bean.setSubjectID(sp.getString("subjectId", UserInfoConstants.subjectId));
        bean.setSubjectName("英语");

        bean.setCourseNO("");
        //所有课程名称，以“|”分隔
        bean.setCourseName(builder.toString());

        bean.setClassID(sp.getString("currentUserGroupId", CurrentUser.GroupID));
        bean.setClassName(sp.getString("currentUserGroupName", CurrentUser.GroupName));
        bean.setGradeID(sp.getString("currentUserGradeId", CurrentUser.GradeID));
        bean.setGradeName(sp.getString("currentUserGradeName", CurrentUser.GradeName));
        bean.setSchoolID(sp.getString("currentUserSchoolId", CurrentUser.SchoolID));
        bean.setSchoolName(sp.getString("currentUserSchoolName", CurrentUser.SchoolName));
        bean.setStartTime(TimeUtils.changeTime(System.currentTimeMillis()));
        //不传
        bean.setEndTime("");
        // addV2LoginSysInfo does not write this key, and it has no CurrentUser fallback.
        bean.setTerm(sp.getString("currentUserTerm", ""));
        bean.setSysID(sysID);
        bean.setGlobalGrade(sp.getString("currentUserGlobalGrade", CurrentUser.GlobalGrade));
        // The stored boolean is sent as 1 for true and 0 for false.
        bean.setIsEnglish(sp.getBoolean("cuerrentUserIsEnglishStudent", false) ? 1 : 0);
        bean.setPhotoPath(CurrentUser.PhotoPath);
        return bean;
    }

    /**
     * Builds a login event record with the same preference-then-CurrentUser fallbacks as
     * getAutoLearningCollection. Here the cached group id is sent as TeachClsID.
     */
    protected AddLoginEventBean getLoginEventData(String sysID){
        String courseClassCondition = sp.getString("key_course_class_ai", "[]");
        List<CourseClassCondition> courseClassConditionList = new Gson().fromJson(courseClassCondition,new TypeToken<List<CourseClassCondition>>(){}.getType());
        StringBuilder builder = new StringBuilder();
        if(courseClassConditionList.size()>0){
            courseClassConditionList.remove(0);
        }
        for(CourseClassCondition classCondition:courseClassConditionList){
            if (!TextUtils.isEmpty(builder)){
                builder.append("|");
            }
            classCondition.getCourseNo();
            String tmpCourseName = classCondition.getCourseName();
            builder.append(tmpCourseName);
            classCondition.getCourseClassID();
        }
        AddLoginEventBean bean = new AddLoginEventBean();
        bean.setProvinceID(CurrentUser.ProvinceID);
        bean.setCityID(CurrentUser.CityID);
        bean.setContext("CONTEXT03");
        bean.setUserID(sp.getString("currentUserId", CurrentUser.UserID));
        bean.setUserName(sp.getString("currentUserName", CurrentUser.UserName));
        bean.setSubjectID(sp.getString("subjectId", UserInfoConstants.subjectId));
        bean.setTeachClsID(sp.getString("currentUserGroupId", CurrentUser.GroupID));
        bean.setSchoolID(sp.getString("currentUserSchoolId", CurrentUser.SchoolID));
        bean.setSchoolName(sp.getString("currentUserSchoolName", CurrentUser.SchoolName));
        bean.setTerm(sp.getString("currentUserTerm", ""));
        bean.setGlobalGrade(sp.getString("currentUserGlobalGrade", CurrentUser.GlobalGrade));
        bean.setEnglishStatus(sp.getBoolean("cuerrentUserIsEnglishStudent",false)?1:0);
        bean.setPhotoPathUrl(CurrentUser.PhotoPath);
        return bean;
    }
    /**
     * 推送登录退出
     */
    protected Loginout getLoginout(){
        Log.e("aaaa","getLoginout:"+(sp==null));
        Loginout loginout=new Loginout();
        loginout.setToken(CurrentUser.Token);
        // Unlike the builders above, missing keys fall back to "" here rather than to CurrentUser.
        loginout.setUserID(sp.getString("currentUserId",""));
        loginout.setContext("CONTEXT03");
        loginout.setLoginTime(UserInfoConstants.loginTime);
        //增加时间校准
        loginout.setLogoutTime(TimeUtils.changeTime(System.currentTimeMillis()+Network.serverTime-Network.localTime));
        loginout.setDataPush(1);
        loginout.setSubjectID(sp.getString("subjectId",""));
        loginout.setSchoolID(sp.getString("currentUserSchoolId",""));

        return loginout;
    }

    protected int getStudyLevel() {
        // With no level set, a subject id containing "S1" or "s1" maps to 1 and any other subject
        // id maps to 13. Note that "S12" also contains "S1".
        if (TextUtils.isEmpty(CurrentUser.StudyLevel)) {
            if (UserInfoConstants.subjectId.contains("S1") || UserInfoConstants.subjectId.contains("s1"))
                return 1;
            else
                return 13;
        } else {
            // Maps letter levels to numbers: "B" gives 7, "C" gives 10, "D" to "F" give 13, and
            // any other value (for example "A") gives 1.
            switch (CurrentUser.StudyLevel) {
                case "B":
                    return 7;
                case "C":
                    return 10;
                case "D":
                case "E":
                case "F":
                    return 13;
                default:
                    return 1;
            }
        }
    }

    public int getUserType() {
        // Returns 2 when no user type has been cached.
        return sp.getInt("currentUserType",2);
    }

    public enum LoadStatus {
        REFRESH,//刷新
        LOADMORE//加载更多
    }


    //-----------------------------------------------------------------------
    public String keyword = "";
    /**
     * Paging state shared with subclasses. pageIndex is 1-based and status selects between a
     * refresh and an append.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    public LoadStatus status = LoadStatus.REFRESH;
    public int pageTotalCount = 1;

    /**
     * Reads the saved account from FileManager and requests that account's salt. When salt data is
     * present, the password becomes MD5For999(password + salt) before login. The resulting token
     * is stored in CurrentUser.Token and emitted; an empty string is emitted when login returns no
     * data. Nothing runs until the caller subscribes.
     */
    protected Observable<String> getTokenObservable(Context context) {
        FileManager instence = FileManager.getInstence();
        LoginNetUtil loginNetUtil = new LoginNetUtil();
        instence.read();
        String account = instence.getAccount();
        String password = instence.getPassword();
        AddressOperater addressOperater=new AddressOperater(context);
        String baseAddress=addressOperater.getBaseAddress();
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.setUserId(account);
        loginRequestBean.setPassword(password);
        loginRequestBean.setDeviceId(Installation.id(context));
        loginRequestBean.setSysId("000");
        loginRequestBean.setLoginIp(loginNetUtil.getIp(context));
        // When the salt reply carries no data, the request keeps the password as read from
        // FileManager.
        return Network.getJsonData(LoginApi.class,baseAddress).getSalt(account).flatMap(r -> {
            if (r.getData() != null) {
                SaltBean bean = r.getData();
                if (bean != null) {
                    String encodepwd = EncryptUtil.MD5For999(password + bean.getSalt());
                    loginRequestBean.setPassword(encodepwd);
                }
            }
            return Network.getJsonData(LoginApi.class,baseAddress).login(loginRequestBean);
        }).map((Function<LoginBaseResponse<LoginTokenResponse>, String>) loginTokenResponse -> {
            LoginTokenResponse token = loginTokenResponse.getData();

            if (token != null) {
                CurrentUser.Token = token.getToken();
                return CurrentUser.Token;
            }
            return "";
        });
    }

    protected Observable<String> getTokenNoErrorObservable(Context context) {
        // Delegates unchanged; subclasses may override it.
        return getTokenObservable(context);
    }

    /**
     * Hook run after the re-login dialog succeeds; it does nothing by default.
     */
    protected void reLoginSuccess(Context context) {

    }

    protected void gotoReLoginActivity(Context context){//弹出重新登录对话框
        // The success callback routes to reLoginSuccess, and the second callback does nothing.
        LoginOperate loginOperate = new LoginOperate(context);
        loginOperate.openLoginDialog(context, () -> {
            reLoginSuccess(context);
        }, false,false,()->{

        });
    }

    /////////免费体验次数相关///////////////////////////////
    public interface FreeTrainCallBack {
        void onClick();
    }



    /**
     * Sets freeStudyTimes from the entry whose sysIdentification matches; if several entries
     * match, the last one wins. The stream always emits 0, so callers read enableTrain or
     * getEnableTrainTimes after it completes. No schedulers are applied here.
     */
    protected Observable<Integer> getExperienceCardTimesBean(String sysIdentification){
        return Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl).getExperienceCardTimesBean(CurrentUser.UserID,CurrentUser.SchoolID,sysIdentification)
                .map(response->{
                    if(response.getData()!=null){
                        for(ExperienceCardTimesBean bean:response.getData()){
                            if(TextUtils.equals(bean.getSysIdentification(),sysIdentification)){
                                freeStudyTimes=bean.getUserNum();
                                Log.e("presenter","查询体验次数:"+freeStudyTimes);
                            }
                        }
                    }
                    return 0;
                });
    }

    protected void updateExperienceCardTimesBean(String sysIdentification){
        // Increments locally before the request. A successful reply replaces the value with the
        // server's count, while on error the local increment stays.
        freeStudyTimes+=1;
        Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl).addExperienceCard(CurrentUser.UserID,CurrentUser.SchoolID,sysIdentification)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(response -> {
                    freeStudyTimes = response.getData();
                },
                        throwable -> {
                        });

    }

    public boolean enableTrain() {//当前剩余免费体验次数大于0
        // For example, 2 uses leave 3 - 2 = 1, giving true; 3 uses give false.
        return (limitFreeStudyTimes-freeStudyTimes>0);
    }

    public int getEnableTrainTimes() {//当前剩余免费体验次数
        // Clamps at zero, so 5 recorded uses report 0 rather than -2.
        return Math.max(0,limitFreeStudyTimes-freeStudyTimes);
    }

    public void showFreeLimitDialog(Context context, String sysName, ConfirmDialogHelper.ConfirCallBack confirCallBack) {
        // The count in the message is the limit minus used uses, computed directly without the
        // clamp in getEnableTrainTimes.
        SpannableString dialogContent = new SpannableString("你可以免费体验”"+sysName+"“"+(limitFreeStudyTimes-freeStudyTimes)+"次，现在开始吧！");
        ConfirmDialogHelper.showConfirmDialog(context, 0,"温馨提示",dialogContent,"开通会员","开始体验",true,confirCallBack);
    }

    public void showVipPayDialog(Context context, String sysName, ConfirmDialogHelper.ConfirCallBack confirCallBack) {
        // Uses the same helper and title as the free-trial dialog, with a different message and
        // second button label.
        SpannableString dialogContent = new SpannableString("你的”"+sysName+"“的试用已结束，快来开通小鸽AI会员，继续体验精彩内容吧~");
        ConfirmDialogHelper.showConfirmDialog(context, 0,"温馨提示",dialogContent,"开通会员","暂不开通",true,confirCallBack);
    }
}
