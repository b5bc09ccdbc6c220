/*
 * Wraps a Retrofit MarkService that is built once, on first use, and returns its calls as Singles.
 * The two upload methods build a multipart file part with filePart plus a plain-text object key.
 * Every other method passes CurrentUser.Token, read at call time. Methods that take a JSON string
 * wrap it with json. Nothing is sent until a returned Single is subscribed.
 */
package com.zenreren.znbkk.base.networkRequest.repo

import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseData
import com.zenreren.znbkk.base.model.BaseDataObs
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.MoreBaseUrlInterceptor
import com.zenreren.znbkk.base.networkRequest.entity.ClassicCaseBean
import com.zenreren.znbkk.base.networkRequest.entity.MyHardSolutionBean
import com.zenreren.znbkk.base.networkRequest.entity.NoteAndFavInfor
import com.zenreren.znbkk.base.networkRequest.entity.ObsUploadBody
import com.zenreren.znbkk.base.networkRequest.entity.WeakZsdBean
import io.reactivex.Single
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The marking and question-bank calls (RxJava Singles) of the signed-in user. Every call carries a
 * urlName header, and MoreBaseUrlInterceptor sends it to the service of that name.
 */
class MarkRepo {
    /**
     * by lazy builds the client and Retrofit on the first call of any method, with the default
     * synchronized lazy, and later calls reuse them. Connect and read time out after 30 seconds,
     * while the write timeout keeps OkHttp's default.
     */
    private val service: MarkService by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor(MoreBaseUrlInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        // URL_P12 is the base URL that every relative path in MarkService resolves against.
        // GsonConverterFactory uses a default Gson, so field names follow each model's
        // annotations.
        Retrofit.Builder()
            .baseUrl(URLConstant.URL_P12)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(MarkService::class.java)
    }

    /**
     * The string is sent as-is with a JSON content type. It is neither checked nor re-encoded, so
     * callers must pass well-formed JSON.
     */
    private fun json(body: String): RequestBody = body.toRequestBody("application/json; charset=utf-8".toMediaType())

    /**
     * The part is named File and carries the file's own name from the path. asRequestBody streams
     * the file only when the request is written, so a missing or unreadable file fails the Single
     * at upload time, not here.
     */
    private fun filePart(body: ObsUploadBody): MultipartBody.Part {
        val file = File(body.filePath)
        return MultipartBody.Part.createFormData("File", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
    }

    /**
     * CurrentUser.Token and UserID are read at call time, so these values reflect whoever is
     * signed in when the method is called, not when the repo was made.
     */
    fun postZSDCoursewareAct(zSDName: String, useTime: Int, sysID: String): Single<BaseData<String>> =
        service.postZSDCoursewareAct(CurrentUser.Token, CurrentUser.UserID, zSDName, useTime, sysID)

    fun submitSameQuesAnswer(sameQuesStuAnswer: String): Single<BaseData<String>> =
        service.submitSameQuesAnswer(CurrentUser.Token, json(sameQuesStuAnswer))

    fun getHardSolution(courseId: String, paperId: String, quesId: String): Single<BaseData<MyHardSolutionBean>> =
        service.getHardSolution(CurrentUser.Token, courseId, paperId, quesId)

    fun getClassicalCase(quesId: String, tId: String, courseId: String): Single<BaseData<ClassicCaseBean>> =
        service.getClassicalCase(CurrentUser.Token, quesId, tId, courseId)

    fun saveClassicalCase(saveClassicalCaseJson: String): Single<BaseData<String>> =
        service.saveClassicalCase(CurrentUser.Token, json(saveClassicalCaseJson))

    fun getQuesWeakZsd(zsdPostJson: String): Single<BaseData<WeakZsdBean>> =
        service.getQuesWeakZsd(CurrentUser.Token, json(zsdPostJson))

    fun saveTeacherWeakZsd(saveWeakZsdJson: String): Single<BaseData<String>> =
        service.saveTeacherWeakZsd(CurrentUser.Token, json(saveWeakZsdJson))

    /**
     * This call takes no token from CurrentUser; the bucket name goes instead. Its answer uses the
     * file-service envelope, so success is Code 1 (BaseDataObs), unlike the BaseData answers of
     * the other calls.
     */
    fun putObject(bucketName: String, obsUploadBody: ObsUploadBody): Single<BaseDataObs<String>> =
        service.putObject(bucketName, filePart(obsUploadBody), obsUploadBody.objectKey.toRequestBody("text/plain".toMediaType()))

    /**
     * Sends the same multipart body as putObject, but the answer is parsed as BaseData holding a
     * list of strings.
     */
    fun ftpUpLoadImage(bucketName: String, obsUploadBody: ObsUploadBody): Single<BaseData<List<String>>> =
        service.ftpUpLoadImage(bucketName, filePart(obsUploadBody), obsUploadBody.objectKey.toRequestBody("text/plain".toMediaType()))

    /**
     * quesIds is passed through unchanged as a single string, so the caller decides how several
     * ids are joined.
     */
    fun getNoteAndFavInfo(quesIds: String, sysId: String): Single<BaseData<List<NoteAndFavInfor>>> =
        service.getNoteAndFavInfo(CurrentUser.Token, CurrentUser.UserID, quesIds, sysId)
}
