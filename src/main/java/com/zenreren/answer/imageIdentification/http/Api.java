/*
 * Retrofit declarations whose Observables do nothing until subscribed, and each reply arrives
 * wrapped in BaseDataObs with the payload type as its parameter. The two file-service calls send
 * the same AppKey, AppID and Timestamp headers and SchoolID query. The recognition call sends only
 * a request body built from IdentifyImgBean.
 */
package com.zenreren.answer.imageIdentification.http;

import com.zenreren.answer.imageIdentification.entity.BaseDataObs;
import com.zenreren.answer.imageIdentification.entity.requestBean.IdentifyImgBean;
import com.zenreren.answer.imageIdentification.entity.resultBean.DetailResultListBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * The photo recognition services: upload the photo to the file service (U11), have the recognition
 * service (J21) read it, then delete it from the file service. The file service answers the stored
 * path of an upload.
 */
public interface Api {
    /**
     * Multipart request: the photo goes as the single file part, and params adds further named
     * parts. IsCover is sent as the query text true or false.
     */
    @Multipart
    @POST("api/Obs/UpLoadFile")
    Observable<BaseDataObs<String>> upLoadFile(@Header("AppKey") String appKey,
                                               @Header("AppID") String appId,
                                               @Header("Timestamp") String timestamp,
                                               @Query("SchoolID") String schoolId,
                                               @Query("IsCover") boolean isCover,
                                               @Part MultipartBody.Part file,
                                               @PartMap Map<String, RequestBody> params);

    /**
     * Sends no headers of its own; the request data travel only in the body.
     */
    @POST("api/Identify/SyncIdentifyImg")
    Observable<BaseDataObs<DetailResultListBean>> syncIdentifyImg(@Body IdentifyImgBean identifyImgBean);

    /**
     * Deletion is a GET: the file is named only by the ObjectKey query, alongside SchoolID and
     * SystemID.
     */
    @GET("api/Obs/DeleteFile")
    Observable<BaseDataObs<Boolean>> deleteFile(@Header("AppKey") String appKey,
                                                @Header("AppID") String appId,
                                                @Header("Timestamp") String timestamp,
                                                @Query("SchoolID") String schoolId,
                                                @Query("ObjectKey") String objectKey,
                                                @Query("SystemID") String systemId);
}
