package com.zenreren.englishtrain.api;

import com.zenreren.englishtrain.model.ResourceFolder;
import com.zenreren.englishtrain.model.SpeechResource;
import com.zenreren.englishtrain.model.TrainLevel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.Loginout;

/**
 * Endpoints of the speaking-training service (sub-system 623, HttpConnectionConstants.ListenTrainUrl).
 */
public interface EnglishTrainApi {

    /**
     * 学生退出事件记录
     */
    @POST("api/SpeakTrain/LogoutSpeakTrain")
    Observable<ApiResponse<Integer>> addLogoutSysInfo(@Body Loginout loginout);

    /**
     * 训练等级列表
     */
    @GET("api/SpeakTrain/GetTrainLevels")
    Observable<ApiResponse<List<TrainLevel>>> getTrainLevels(@Query("userID") String userID,
                                                            @Query("schoolID") String schoolID);

    /**
     * 资源文件夹列表（levelID 0 为全部等级；order true 为时间正序）
     */
    @GET("api/SpeakTrain/GetResourceFolders")
    Observable<ApiResponse<List<ResourceFolder>>> getResourceFolders(@Query("userID") String userID,
                                                                     @Query("schoolID") String schoolID,
                                                                     @Query("trainModel") int trainModel,
                                                                     @Query("levelID") int levelID,
                                                                     @Query("content") String content,
                                                                     @Query("order") boolean order);

    /**
     * 文件夹内的资源
     */
    @GET("api/SpeakTrain/GetFolderResources")
    Observable<ApiResponse<List<SpeechResource>>> getFolderResources(@Query("folderName") String folderName,
                                                                     @Query("trainModel") int trainModel,
                                                                     @Query("levelID") int levelID);
}
