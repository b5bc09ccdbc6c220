package com.zenreren.proengtrain.recognizable

import com.zenreren.proengtrain.base.Result
import io.reactivex.Observable

/**
 * Speech recognition as a stream of recognised sentences.
 */
interface IRecognizable {
    fun observeRecognitionState(): Observable<Result<String>>

    fun startRecognize()

    fun stopRecognize(isShowSpeechResult: Boolean)

    fun release() {}
}
