/*
 * Fetches a class's monthly training records: it posts login info for the class, term and language
 * flag, then requests the monthly records, and maps the response status to either an Errors value
 * or the non-empty record list.
 */
package com.zenreren.proengtrain.ui.proengmain

import android.util.Log
import arrow.core.Either
import com.vellavex.x.mvvm_lib.base.repository.IRemoteDataSource
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.data.http.service.ProEngService
import com.zenreren.proengtrain.data.http.service.ServiceCreator
import com.zenreren.proengtrain.data.http.service.bean.BaseRequestModel
import com.zenreren.proengtrain.data.http.service.bean.PostLoginInfoRequestModel
import com.zenreren.proengtrain.entity.MonthlyData
import com.zenreren.proengtrain.old.utils.WordSpellDataUtil
import io.reactivex.Flowable

class ProRemoteDataSource(private val mProEngService: ProEngService) : IRemoteDataSource {
    fun fetchMonthlyData(
        isEnglish: Int,
        term: String,
        classID: String
    ): Flowable<Either<Errors, List<MonthlyData>>> {
        // Runs as soon as the method is called, on the caller's thread, before anything
        // subscribes.
        WordSpellDataUtil.getServerTime()
        // The monthly request is subscribed only after the login post completes; a login failure
        // ends the stream with that error and sends no record request.
        return mProEngService.postLoginInfo(
            PostLoginInfoRequestModel(
                classId = classID,
                isEnglish = isEnglish,
                term = term,
                ver = 1802111
            )
        ).andThen(
            mProEngService.fetchMonthlyTrainRecord(
                BaseRequestModel()
            )
        ).map { apiResponse ->
            Log.e("09033", "map ${apiResponse.status}")
            // Status 0 means no results; any status other than 1, for example 2, becomes a
            // ResponseError carrying the server's description.
            when {
                apiResponse.status == 0 -> {
                    Either.left(Errors.EmptyResultsError)
                }
                apiResponse.status != 1 -> {
                    Either.left(Errors.ResponseError(apiResponse.statusDescription))
                }
                else -> {
                    // Status 1 with null or empty data is treated as no results, not success.
                    if (apiResponse.data?.isNotEmpty() == true) {
                        Log.e("09033", "chengongle ")
                        Either.right(apiResponse.data!!)
                    } else {
                        Either.left(Errors.EmptyResultsError)
                    }
                }
            }
        }.subscribeOn(RxSchedulers.io)

    }

    companion object {
        fun newInstance(): ProRemoteDataSource {
            return ProRemoteDataSource(
                ServiceCreator.create(
                    ProEngService::class.java
                )
            )
        }
    }
}
