/*
 * Fetches a user's word-book records from the remote service and deletes single words from them,
 * moving each request onto the IO scheduler. fetchNewWordList turns the raw ApiResponse into a
 * Result. A negative status becomes a failure, and a missing word list or a zero status becomes a
 * success with no words. This lets callers tell a server error apart from an empty but valid
 * reply.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import com.vellavex.x.mvvm_lib.base.repository.IRemoteDataSource
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.data.http.service.ProEngService
import com.zenreren.proengtrain.data.http.service.ServiceCreator
import com.zenreren.proengtrain.data.http.service.bean.WordBookRequestModel
import com.zenreren.proengtrain.entity.Word
import com.zenreren.proengtrain.entity.WordRecords

import io.reactivex.Completable
import io.reactivex.Flowable

import zenreren.com.learningbaselib.data.ApiResponse

class WordListRemoteDataSource(
        private val mProEngService: ProEngService
) : IRemoteDataSource {

    companion object {

        fun newInstance(): WordListRemoteDataSource {
            return WordListRemoteDataSource(
                    ServiceCreator.create(ProEngService::class.java)
            )
        }
    }

    /**
     * mostRecentDate is sent together with trainSystem in one WordBookRequestModel; other request
     * fields take their constructor defaults.
     */
    fun fetchNewWordList(trainSystem:String,mostRecentDate: String): Flowable<Result<WordRecords>> {
        return mProEngService.fetchWordBookRecords(
                WordBookRequestModel(
                        trainSystem = trainSystem,
                        mostRecentDate = mostRecentDate
                )
        )
                .map { apiResp: ApiResponse<WordRecords> ->
                    if (apiResp.status < 0) {
                        // Any negative status is an error, and the server's statusDescription
                        // becomes the error message.
                        return@map Result.failure<WordRecords>(Errors.ResponseError(errorMsg = apiResp.statusDescription))
                    } else {
                        // Status 0 or absent words yields an empty word list, keeping the server's
                        // mostRecentDate when data exists and "" when it does not. For example,
                        // status 0 with data present gives WordRecords(its mostRecentDate,
                        // emptyList()).
                        if (apiResp.data?.words == null || apiResp.status == 0) {
                            return@map Result.success(
                                    WordRecords(
                                            if (apiResp.data == null) "" else apiResp.data?.mostRecentDate,
                                            emptyList<Word>()
                                    )
                            )
                        } else {
                            // Only a positive status with a non-null words list reaches here, and
                            // the data is passed through unchanged.
                            return@map Result.success(apiResp.data)
                        }
                    }
                }
                .subscribeOn(RxSchedulers.io)
    }


    fun deleteWord(id: String): Completable {
        // Only wordId is set on the request model, so the server identifies the entry by that id
        // alone.
        return mProEngService.deleteWordFromBookRecord(WordBookRequestModel(wordId = id)).subscribeOn(RxSchedulers.io)
    }

}
