/*
 * Retrofit turns each method here into an HTTP request returned as an RxJava Single, which sends
 * nothing until it is subscribed. The async() extension in this document can move that work off
 * the main thread. The calls take four shapes: a form-encoded POST, GETs with query strings, POSTs
 * with a caller-built RequestBody and Token in the query, and multipart uploads. Most answers
 * arrive wrapped in BaseData; only putObject uses BaseDataObs.
 */
package com.zenreren.znbkk.base.networkRequest.repo

import com.zenreren.znbkk.base.base.BaseData
import com.zenreren.znbkk.base.model.BaseDataObs
import com.zenreren.znbkk.base.networkRequest.entity.ClassicCaseBean
import com.zenreren.znbkk.base.networkRequest.entity.MyHardSolutionBean
import com.zenreren.znbkk.base.networkRequest.entity.NoteAndFavInfor
import com.zenreren.znbkk.base.networkRequest.entity.WeakZsdBean
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The marking and question-bank calls. The urlName header names the service each goes to
 * (MoreBaseUrlInterceptor): "base" the paper service (P12), "wrong"/"wrongPicture" the wrong-question
 * service (640), "U11" the file service.
 */
interface MarkService {
    /**
     * The body is form-encoded, so Token travels as a body field rather than in the query as in
     * the other token-carrying calls. UseTime is sent as its decimal text.
     */
    @Headers("urlName:base")
    @FormUrlEncoded
    @POST("api/ZSDCourseware/PostZSDCoursewareAct")
    fun postZSDCoursewareAct(
        @Field("Token") token: String, @Field("UserID") userId: String, @Field("ZSDName") zsdName: String,
        @Field("UseTime") useTime: Int, @Field("SysID") sysId: String
    ): Single<BaseData<String>>

    /**
     * The body goes out exactly as the caller built it, with its content type taken from the
     * RequestBody.
     */
    @Headers("urlName:wrong")
    @POST("api/SameQues/SubmitSameQuesAnswer")
    fun submitSameQuesAnswer(@Query("Token") token: String, @Body body: RequestBody): Single<BaseData<String>>

    /**
     * All four ids go into the query string, and Retrofit URL-encodes them.
     */
    @Headers("urlName:base")
    @GET("api/HardSolution/GetHardSolution")
    fun getHardSolution(
        @Query("Token") token: String, @Query("CourseID") courseId: String, @Query("PaperID") paperId: String,
        @Query("QuesID") quesId: String
    ): Single<BaseData<MyHardSolutionBean>>

    @Headers("urlName:base")
    @GET("api/ClassicalCase/GetClassicalCase")
    fun getClassicalCase(
        @Query("Token") token: String, @Query("QuesID") quesId: String, @Query("TID") tId: String,
        @Query("CourseID") courseId: String
    ): Single<BaseData<ClassicCaseBean>>

    @Headers("urlName:base")
    @POST("api/ClassicalCase/SaveClassicalCase")
    fun saveClassicalCase(@Query("Token") token: String, @Body body: RequestBody): Single<BaseData<String>>

    /**
     * Although it is a POST, this call reads: the question data goes in the body and the weak
     * points come back as a WeakZsdBean.
     */
    @Headers("urlName:base")
    @POST("api/WeakZsd/GetQuesWeakZsd")
    fun getQuesWeakZsd(@Query("Token") token: String, @Body body: RequestBody): Single<BaseData<WeakZsdBean>>

    @Headers("urlName:base")
    @POST("api/WeakZsd/SaveTeacherWeakZsd")
    fun saveTeacherWeakZsd(@Query("Token") token: String, @Body body: RequestBody): Single<BaseData<String>>

    /**
     * The file part carries its own name and content type, ObjectKey is sent as a second part, and
     * the bucket travels as a header.
     */
    @Headers("urlName:U11")
    @Multipart
    @POST("api/Obs/PutObject")
    fun putObject(
        @Header("BucketName") bucketName: String, @Part file: MultipartBody.Part, @Part("ObjectKey") objectKey: RequestBody
    ): Single<BaseDataObs<String>>

    /**
     * This has the same parts and header as putObject, goes to another urlName, and answers with a
     * list of strings.
     */
    @Headers("urlName:wrongPicture")
    @Multipart
    @POST("api/Ftp/UpLoadImage")
    fun ftpUpLoadImage(
        @Header("BucketName") bucketName: String, @Part file: MultipartBody.Part, @Part("ObjectKey") objectKey: RequestBody
    ): Single<BaseData<List<String>>>

    /**
     * QuesIDs is a single string, so several ids must already be joined by the caller.
     */
    @Headers("urlName:wrong")
    @GET("api/NoteAndFav/GetNoteAndFavInfo")
    fun getNoteAndFavInfo(
        @Query("Token") token: String, @Query("UserID") userId: String, @Query("QuesIDs") quesIds: String,
        @Query("SysID") sysId: String
    ): Single<BaseData<List<NoteAndFavInfor>>>
}
