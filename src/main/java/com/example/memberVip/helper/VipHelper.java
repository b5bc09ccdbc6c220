/*
 * Fetches the current user's VIP membership state, turns it into a list of MemberInfoBean and
 * stores that list in VipManager's static fields. init first resets the VIP base URL to a fixed
 * default and asks the login service for sub-system server addresses. It then swaps in the address
 * listed for system "990" and chains into getVipState. getVipState returns an empty response at
 * once for listed user IDs, or while the URL still equals the default. Otherwise it calls one of
 * two APIs, chosen by the saved subject, and maps both reply shapes to a list. Helpers translate
 * between numeric product types, letter exam codes and display labels, and parse expiry dates to
 * epoch milliseconds.
 */
package com.example.memberVip.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.example.memberVip.VipManager;
import com.example.memberVip.api.VipApi;
import com.example.memberVip.api.VipMiddleApi;
import com.example.memberVip.bean.MemberInfoBean;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class VipHelper {

    /**
     * User IDs for which getVipState skips the network and reports VIP as closed, with no member
     * data.
     */
    private static String[] stuTest = new String[]{"stump001", "stump002", "stump003", "stump004"};

    /**
     * When subscribed, the returned Observable yields the user's memberships, and its map step
     * stores them in VipManager and sets isVipOpened; the early-exit branches instead write those
     * fields at once, on the calling thread, before anything subscribes.
     */
    public static Observable<ApiResponse<List<MemberInfoBean>>> getVipState(Context context, String vipUrl) {
        Log.e("12321", "getVipState:" + vipUrl);

        // Compared against CurrentUser.UserID as it is at call time; a match clears the member
        // list and returns a response built with ApiResponse's no-arg constructor.
        for (int i = 0; i < stuTest.length; i++) {
            if (TextUtils.equals(stuTest[i], CurrentUser.UserID)) {
                VipManager.isVipOpened = false;
                VipManager.memberInfoBeanList = null;
                return Observable.just(new ApiResponse<>());
            }
        }
        // Checks the shared static vipUrl, not the vipUrl parameter; when init found no address
        // for system 990, the field still holds the default init set, so VIP stays closed.
        if (TextUtils.equals(HttpConnectionConstants.vipUrl, "http://203.0.113.10:8111/")) {
            VipManager.isVipOpened = false;
            VipManager.memberInfoBeanList = null;
            Log.e("12321", "getVipState1");
            return Observable.just(new ApiResponse<>());
        } else {
            // Set before the request runs, so VipManager reports VIP open even if the request
            // later errors; the map steps set it again on success.
            VipManager.isVipOpened = true;
            Log.e("12321", "getVipState3");
        }
        // The subject saved under key subjectId in the private preferences file chooses the
        // backend; a missing key gives an empty string, which takes the non-English branch.
        String subjectID = context.getSharedPreferences(
                "zenreren_freeStudy_sp", Context.MODE_PRIVATE).getString("subjectId", "");
        boolean isEnglish = TextUtils.equals("S1-English", subjectID);
        if (isEnglish) {
            // English subjects use VipApi keyed by user and province, whose reply already carries
            // a list.
            Observable<ApiResponse<List<MemberInfoBean>>> observable =
                    Network.getJsonData1(
                            VipApi.class, vipUrl)
                            .getVipStateV2(CurrentUser.UserID, CurrentUser.ProvinceID)
                            .map(new Function<ApiResponse<List<MemberInfoBean>>,
                                    ApiResponse<List<MemberInfoBean>>>() {
                                @Override
                                public ApiResponse<List<MemberInfoBean>> apply(
                                        ApiResponse<List<MemberInfoBean>> listApiResponse) throws Exception {
                                    // Each entry gets a letter exam code derived from its
                                    // productType and, only when an expiry date string is present,
                                    // that date in epoch milliseconds.
                                    if (listApiResponse != null && listApiResponse.getData() != null) {
                                        for (MemberInfoBean model : listApiResponse.getData()) {
                                            model.setExamTypeCode(getExamTypeCode(model.getProductType()));
                                            //过期时间格式化
                                            String expirationTime = model.getExpirationTime();
                                            if (!TextUtils.isEmpty(expirationTime)) {
                                                model.setExpirationTimeLongMillis(getTimeLong(expirationTime));
                                            }
                                        }
                                    }
                                    // Stores the data list exactly as returned, so the field is
                                    // null when the response has no data.
                                    VipManager.memberInfoBeanList = listApiResponse.getData();
                                    VipManager.isVipOpened = true;
                                    return listApiResponse;
                                }
                            });
            return observable;
        } else {
            // Other subjects use VipMiddleApi keyed by user and school, whose reply holds a single
            // bean; it is wrapped into a list of zero or one entry so subscribers see the same
            // shape as in the English branch.
            Observable<ApiResponse<List<MemberInfoBean>>> observable =
                    Network.getJsonData1(
                            VipMiddleApi.class, vipUrl)
                            .getVipStateV2(CurrentUser.UserID, CurrentUser.SchoolID)
                            .map(new Function<ApiResponse<MemberInfoBean>,
                                    ApiResponse<List<MemberInfoBean>>>() {
                                @Override
                                public ApiResponse<List<MemberInfoBean>> apply(
                                        ApiResponse<MemberInfoBean> listApiResponse) throws Exception {
                                    List<MemberInfoBean> list = new ArrayList<>();
                                    if (listApiResponse != null && listApiResponse.getData() != null) {
                                        MemberInfoBean model = listApiResponse.getData();
                                        model.setExamTypeCode(getExamTypeCode(model.getProductType()));
                                        //过期时间格式化
                                        String expirationTime = model.getExpirationTime();
                                        if (!TextUtils.isEmpty(expirationTime)) {
                                            model.setExpirationTimeLongMillis(getTimeLong(expirationTime));
                                        }
                                        list.add(model);
                                    }
                                    VipManager.memberInfoBeanList = list;
                                    VipManager.isVipOpened = true;
                                    // Only the data is set on this new response; nothing else from
                                    // the server reply is carried over.
                                    ApiResponse<List<MemberInfoBean>> response = new ApiResponse<>();
                                    response.setData(list);
                                    return response;
                                }
                            });
            return observable;
        }
    }

    /**
     * Parses a yyyy-MM-dd date as midnight in the device's default time zone and returns epoch
     * milliseconds, or -1 when parsing fails; a fresh formatter per call avoids sharing
     * SimpleDateFormat, which is not thread-safe.
     */
    public static long getTimeLong(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return sdr.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Builds the discovery chain and subscribes to it, bound to owner's lifecycle through RxLife;
     * both the result and the error consumer do nothing, so the outcome shows only in VipManager
     * and HttpConnectionConstants.
     */
    public static void init(Context mContext, LifecycleOwner owner) {
        // Reset to the default first, so a lookup that lists no system 990 leaves the default in
        // place, and getVipState then treats VIP as closed.
        HttpConnectionConstants.vipUrl = "http://203.0.113.10:8111/";
        MessageDigest mdInst = null;
        try {
            mdInst = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        mdInst.update("000".getBytes());
        String sysID = "990";
        // The request sends the fixed account "000", its EncryptUtil.reverseMD5 form and the
        // system ID "990".
        String md5Per = EncryptUtil.reverseMD5("000");
        Network.getJsonData1(LoginApi.class,
                new AddressOperater(mContext).getBaseAddress())
                .getSubSystemsMainServerBySubjectID(
                        "000", md5Per, sysID,
                        CurrentUser.SchoolID, "")
                .flatMap(new Function<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>,
                        ObservableSource<ApiResponse<List<MemberInfoBean>>>>() {
                    @Override
                    public ObservableSource<ApiResponse<List<MemberInfoBean>>> apply(
                            LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>> listLoginBaseResponse)
                            throws Exception {
                        // If several entries carry system ID 990, the last one's address wins; a
                        // null response or null data skips the loop, and the current URL is used.
                        if (listLoginBaseResponse != null && listLoginBaseResponse.getData() != null) {
                            for (CloudPlatformConfigModel.SystemServerMsgModel sysMsg : listLoginBaseResponse.getData()) {
                                if (TextUtils.equals("990", sysMsg.getSysID())) {
                                    HttpConnectionConstants.vipUrl = sysMsg.getWsSvrAddr();
                                }
                            }
                        }
                        // Passes the field just resolved, so the network call and the default-URL
                        // check inside getVipState see the same value.
                        return getVipState(mContext, HttpConnectionConstants.vipUrl);
                    }
                })
                .compose(NetworkTransformer.<ApiResponse<List<MemberInfoBean>>>commonSchedulers())
                .as(RxLife.as(owner))
                .subscribe(new Consumer<ApiResponse<List<MemberInfoBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<MemberInfoBean>> listApiResponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Maps a numeric product type to its display label; 10 and any value outside the listed cases
     * keep the default label.
     */
    public static String getLevelName(int type) {
        String desc = "其他";
        switch (type) {
            case 1:
                desc = "高职英语A级";
                break;
            case 2:
                desc = "高职英语B级";
                break;
            case 3:
                desc = "大学英语四级";
                break;
            case 4:
                desc = "英语专业四级";
                break;
            case 5:
                desc = "大学英语六级";
                break;
            case 6:
                desc = "英语专业八级";
                break;
            case 7:
                desc = "考研英语一";
                break;
            case 8:
                desc = "考研英语二";
                break;
            case 9:
                desc = "雅思";
                break;
            case 11:
                desc = "专升本";
                break;
        }
        return desc;
    }

    /**
     * Inverse of getExamTypeCode for letter codes, e.g. "F" gives 3 and an unknown letter gives 0;
     * a null code throws, since a String switch calls hashCode.
     */
    private static int getProductType(String productCode) {
        int productType = 0;
        switch (productCode) {
            case "E":
                productType = 1;
                break;
            case "D":
                productType = 2;
                break;
            case "F":
                productType = 3;
                break;
            case "H":
                productType = 4;
                break;
            case "G":
                productType = 5;
                break;
            case "I":
                productType = 6;
                break;
            case "J":
                productType = 7;
                break;
            case "M":
                productType = 8;
                break;
            case "K":
                productType = 9;
                break;
            case "S":
                productType = 11;
                break;
            default:
                break;
        }
        return productType;
    }

    /**
     * Type 3 has no case of its own and takes the default "F", as does any unknown type, so types
     * 3 and 0 both give "F", while getProductType("F") gives 3.
     */
    private static String getExamTypeCode(int productType) {
        String productCode = "F";
        switch (productType) {
            case 1:
                productCode = "E";
                break;
            case 2:
                productCode = "D";
                break;
            case 4:
                productCode = "H";
                break;
            case 5:
                productCode = "G";
                break;
            case 6:
                productCode = "I";
                break;
            case 7:
                productCode = "J";
                break;
            case 8:
                productCode = "M";
                break;
            case 9:
                productCode = "K";
                break;
            case 11:
                productCode = "S";
                break;
            default:
        }
        return productCode;
    }
}
