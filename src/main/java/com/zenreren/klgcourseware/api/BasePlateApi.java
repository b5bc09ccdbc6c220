package com.zenreren.klgcourseware.api;

import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.klgcourseware.entity.newKlg.BasePlateSystemConfigModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The base platform's server list, which the knowledge module asks for the services it needs.
 */
public interface BasePlateApi {
    @GET("BaseApi/Global/GetSubSystemsMainServerBySubjectID")
    Observable<LoginBaseResponse<List<BasePlateSystemConfigModel.SystemServerMsgModel>>> getSubSystemsMainServerBySubjectID(
            @Query("appid") String sysId, @Query("access_token") String key, @Query("sysIDs") String sysIds,
            @Query("schoolID") String schoolId, @Query("subjectID") String subjectId);
}
