/*
 * Retrofit declarations of two POST calls of the pass-training service. Each call sends its bean
 * as the request body and delivers a PassTrainAddResponce through an RxJava Observable.
 */
package com.zenreren.klgcourseware.api;

import com.zenreren.klgcourseware.entity.bean.StudyRecordBean;
import com.zenreren.klgcourseware.entity.passTrain.PassTrainAddResponce;
import com.zenreren.klgcourseware.entity.passTrain.WordBookRequestBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The pass-training service: the word book and the study records.
 */
public interface PassTrainApi {
    @POST("api/PassTrain/AddKlgIntoWordBook")
    Observable<PassTrainAddResponce> addKlgIntoWordBook(@Body WordBookRequestBean request);

    @POST("api/PassTrain/PushBigDataSR")
    Observable<PassTrainAddResponce> pushBigDataSR(@Body StudyRecordBean record);
}
