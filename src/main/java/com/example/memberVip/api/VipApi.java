/*
 * Declares the Retrofit endpoints for VIP membership, and each returns an RxJava Observable of
 * ApiResponse, so callers add schedulers and lifecycle binding themselves. A purchase runs through
 * getVipLevelPrices to list prices, then createOrder to get a trade number and pay script, then
 * queryTrade with that number. getMemberRecordList pages through past purchases, and applyRefund
 * posts a RefundBean as the request body. All the other endpoints are GET requests with query
 * parameters. VipOrderInfo carries the result of createOrder.
 */
package com.example.memberVip.api;

import com.example.memberVip.bean.MemberInfoBean;
import com.example.memberVip.bean.MemberRecordInfo;
import com.example.memberVip.bean.RefundBean;
import com.example.memberVip.bean.VipLevelPricesBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import zenreren.com.learningbaselib.data.ApiResponse;

/**
 * 会员接口（英语学科，按省份），服务器地址为 HttpConnectionConstants.vipUrl
 */
public interface VipApi {
    /**
     * 各考试类型的会员状态
     */
    @GET("api/Vip/GetVipStateV2")
    Observable<ApiResponse<List<MemberInfoBean>>> getVipStateV2(@Query("UserID") String userId, @Query("ProvinceID") String provinceId);

    /**
     * 会员等级与价格，附当前用户在各等级的会员状态
     */
    @GET("api/Vip/GetVipLevelPrices")
    Observable<ApiResponse<List<VipLevelPricesBean>>> getVipLevelPrices(@Query("UserID") String userId, @Query("ProvinceID") String provinceId, @Query("SchoolID") String schoolId, @Query("IsEnglish") int isEnglish);

    /**
     * 下单，返回支付页面所需的表单（或跳转地址）与订单号
     */
    @GET("api/Vip/CreateOrder")
    Observable<ApiResponse<VipOrderInfo>> createOrder(@Query("UserID") String userId, @Query("PriceID") int priceId, @Query("ProductType") int productType, @Query("PayType") String payType);

    /**
     * 查询订单是否已支付
     */
    @GET("api/Vip/QueryTrade")
    Observable<ApiResponse<Boolean>> queryTrade(@Query("UserID") String userId, @Query("OutTradeNo") String outTradeNo);

    /**
     * 会员购买记录（分页）
     */
    @GET("api/Vip/GetMemberRecordList")
    Observable<ApiResponse<List<MemberRecordInfo>>> getMemberRecordList(@Query("UserID") String userId, @Query("PageIndex") int pageIndex, @Query("PageSize") int pageSize);

    /**
     * 申请退款
     */
    @POST("api/Vip/ApplyRefund")
    Observable<ApiResponse<Boolean>> applyRefund(@Body RefundBean refundBean);

    class VipOrderInfo {
        /**
         * VipPayForPresenter stores this value after createOrder and later sends it to queryTrade;
         * a null or empty value makes the presenter treat the order as failed.
         */
        private String OutTradeNo;
        /**
         * Passed unchanged to the view's getPayCallBack.
         */
        private String PayScript;

        public String getOutTradeNo() {
            return OutTradeNo;
        }

        public String getPayScript() {
            return PayScript;
        }
    }
}
