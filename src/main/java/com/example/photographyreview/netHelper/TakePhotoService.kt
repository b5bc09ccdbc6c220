/*
 * Retrofit interface declaring the three suspend endpoints the repository calls. Each relative
 * path resolves against the base URL given when the service is built. getResult sends its
 * timeStamp argument as the ID query.
 */
package com.example.photographyreview.netHelper

import com.example.photographyreview.netHelper.data.ResultBean
import com.zenreren.znbkk.base.base.ObsBaseResponse
import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface TakePhotoService {

    /**
     * Token and UserID travel as query parameters, while the answer-sheet JSON goes in the body.
     */
    @POST("api/PersonalAnswerSheet/Push")
    suspend fun postIdentifyAnswerSheet(@Query("Token") token:String,@Query("UserID") userId:String,
                                        @Body postBody: RequestBody,@Header("Content-Type")contentType:String,@Header("appKey")appKey:String):
            ZnbkBaseResponse<String>

    /**
     * Multipart upload where Timespan carries the plain timestamp and the AppKey header carries
     * its encrypted form, as the repository fills them.
     */
    @POST("api/Object/UploadIdentificationPictures")
    suspend fun upLoadPictures(@Query("BucketName")bucketName:String,@Query("Timespan") timeSpan:String,@Query("SchoolID") schoolId:String,
                               @Query("LocalCache") localCache:Boolean,@Body postBody: MultipartBody,
                               @Header("AppKey")appKey:String):ObsBaseResponse<String>

    @GET("api/PersonalAnswerSheet/GetResult")
    suspend fun getResult(@Query("ID")timeStamp:String,@Header("Content-Type")contentType:String,@Header("AppKey")appKey:String):
            ZnbkBaseResponse<ResultBean>
}
