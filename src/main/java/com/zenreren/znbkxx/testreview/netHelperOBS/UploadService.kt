package com.zenreren.znbkxx.testreview.netHelperOBS

import com.zenreren.znbkk.base.base.ObsBaseResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The file service (server-list system "U11"): puts one file into an OBS bucket, answers its address. */
interface UploadService {
    @POST("api/Obs/PutObject")
    suspend fun putObject(
        @Query("BucketName") bucketName: String,
        @Query("TimeSpan") timeSpan: String,
        @Query("SchoolID") schoolId: String,
        @Query("LocalCache") localCache: Boolean,
        @Body body: MultipartBody
    ): ObsBaseResponse<Any>
}
