package com.zenreren.klgcourseware.api;

import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.klgcourseware.entity.ObsConfigMsgBean;
import com.zenreren.klgcourseware.entity.newKlg.KlgCardBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The knowledge service (sub-system A00).
 */
public interface KlgEnglishApi {
    /** Where the courseware media lies. */
    @GET("api/Klg/GetObsConfig")
    Observable<ObsConfigMsgBean> getObsConfig();

    /** The same, at the service's newer path. */
    @GET("api/Klg/GetObsConfigNew")
    Observable<ObsConfigMsgBean> getObsConfigNew();

    /** The knowledge card of a knowledge point (a word). */
    @GET("api/Klg/GetKlgCard")
    Observable<LoginBaseResponse<KlgCardBean>> getKlgCard(@Query("klgCode") String klgCode);
}
