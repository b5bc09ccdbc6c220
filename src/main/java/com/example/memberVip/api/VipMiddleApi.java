/*
 * Declares a single Retrofit GET keyed by user and school. VipApi.getVipStateV2 takes a province
 * and returns a list, while this one returns one MemberInfoBean.
 */
package com.example.memberVip.api;

import com.example.memberVip.bean.MemberInfoBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import zenreren.com.learningbaselib.data.ApiResponse;

/**
 * 会员接口（非英语学科，按学校），返回单个会员状态
 */
public interface VipMiddleApi {
    @GET("api/Vip/GetMiddleVipStateV2")
    Observable<ApiResponse<MemberInfoBean>> getVipStateV2(@Query("UserID") String userId, @Query("SchoolID") String schoolId);
}
