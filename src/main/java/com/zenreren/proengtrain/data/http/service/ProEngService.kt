/*
 * Retrofit declarations for the pass-training POST endpoints, each sending its request model as
 * the body. Fetch calls return a Flowable of ApiResponse. postLoginInfo and
 * deleteWordFromBookRecord return a Completable, which reports only success or failure. No request
 * is sent until the returned stream is subscribed.
 */
package com.zenreren.proengtrain.data.http.service

import com.zenreren.proengtrain.data.http.service.bean.BaseRequestModel
import com.zenreren.proengtrain.data.http.service.bean.LatestResultRequestModel
import com.zenreren.proengtrain.data.http.service.bean.PostLoginInfoRequestModel
import com.zenreren.proengtrain.data.http.service.bean.RecommendSystemRequestModel
import com.zenreren.proengtrain.data.http.service.bean.TrainBagRequestModel
import com.zenreren.proengtrain.data.http.service.bean.WordBookRequestModel
import com.zenreren.proengtrain.entity.LatestTrainBagStatus
import com.zenreren.proengtrain.entity.MonthlyData
import com.zenreren.proengtrain.entity.RankInfo
import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.entity.TrainBagResult
import com.zenreren.proengtrain.entity.UserTrainRecords
import com.zenreren.proengtrain.entity.WordRecords
import com.zenreren.proengtrain.entity.model.PackgeListInfo
import io.reactivex.Completable
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST
import zenreren.com.learningbaselib.data.ApiResponse

/**
 * The pass-training server (sub-system 627), relative to ProEngInfoManager.baseUrl.
 */
interface ProEngService {

    @POST("api/ProEng/PostLoginInfo")
    fun postLoginInfo(@Body model: PostLoginInfoRequestModel): Completable

    /**
     * Fields a caller leaves out of BaseRequestModel are still sent with their defaults: an empty
     * train system, page 1 and page size 20.
     */
    @POST("api/ProEng/GetMonthlyTrainRecord")
    fun fetchMonthlyTrainRecord(@Body model: BaseRequestModel): Flowable<ApiResponse<List<MonthlyData>>>

    @POST("api/ProEng/GetTrainRecords")
    fun fetchTrainRecords(@Body model: BaseRequestModel): Flowable<ApiResponse<UserTrainRecords>>

    /**
     * Both word-book calls take WordBookRequestModel, whose unset fields are sent as empty
     * strings.
     */
    @POST("api/ProEng/GetWordBookRecords")
    fun fetchWordBookRecords(@Body model: WordBookRequestModel): Flowable<ApiResponse<WordRecords>>

    @POST("api/ProEng/DeleteWordFromBook")
    fun deleteWordFromBookRecord(@Body model: WordBookRequestModel): Completable

    /**
     * Answers with a list of statuses for the bags named in one request.
     */
    @POST("api/ProEng/GetLatestBagScore")
    fun fetchNewBagScore(@Body model: LatestResultRequestModel): Flowable<ApiResponse<List<LatestTrainBagStatus>>>

    @POST("api/ProEng/GetRecommendTrains")
    fun fetchRecordTrains(@Body model: RecommendSystemRequestModel): Flowable<ApiResponse<List<PackgeListInfo>>>

    /** A bag's questions to train (from 0), or a stored training of the user with its answers (from 1). */
    @POST("api/ProEng/GetTrainBag")
    fun fetchTrainBag(@Body model: TrainBagRequestModel): Flowable<ApiResponse<SubSystemData>>

    /**
     * Takes the same model as fetchTrainBag; trainTime and answers are sent as 0 and an empty list
     * when a caller leaves them out.
     */
    @POST("api/ProEng/SubmitTrainBag")
    fun submitTrainBag(@Body model: TrainBagRequestModel): Flowable<ApiResponse<TrainBagResult>>

    @POST("api/ProEng/GetRankList")
    fun fetchRankList(@Body model: BaseRequestModel): Flowable<ApiResponse<List<RankInfo>>>
}
