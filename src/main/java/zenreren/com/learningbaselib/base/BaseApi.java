package zenreren.com.learningbaselib.base;

import com.zenreren.cpbase.authentication.base.ProductUserBean;
import com.zenreren.cpbase.authentication.library.BaseResult;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.AutoLearingCollection;
import zenreren.com.learningbaselib.data.model.Loginout;

/**
 * Sign-in and sign-out records that every module sends to its own server, the product range of
 * the user and the lock points (licences) of the modules.
 */
public interface BaseApi {

    //推送登录退出
    @POST("api/DecryptPublic/PushBigDataS28")
    Observable<ApiResponse<Integer>> pushBigDataS28(@Body Loginout loginout);

    //模块登录上下文，返回登录时间
    @POST("api/DecryptPublic/AddLoginSysInfo")
    Observable<ApiResponse<String>> addOtherModuleLoginSysInfo(@Body AutoLearingCollection collection);

    //产品使用范围（与登录模块同一接口）
    @GET("BaseApi/Global/GetBaseProductsInfo")
    Observable<BaseResult<ProductUserBean>> getBaseProductsInfo(@Query("appid") String sysId, @Query("access_token") String key);

    /**
     * 锁控点：申请(setNewLockPoint)、保持(RefreshLockPoint)、释放(FreeLockPoint)。
     * Status 1 grants; otherwise data is the server's error code.
     */
    @GET("api/DecryptPublic/LockPoint")
    Observable<ApiResponse<String>> lockPoint(@Query("Op") String op, @Query("SysID") String sysId, @Query("LockID") int lockId,
                                              @Query("UserID") String userId, @Query("SchoolID") String schoolId, @Query("Token") String token);
}
