/*
 * Turns the speech-recognition manager's callbacks into an RxJava stream. startRecognize hands the
 * manager a listener; a finished recognition emits a success holding the sentence, and an error
 * emits a failure wrapping the message. Callers read both through observeRecognitionState. The
 * subject is a PublishSubject, so a subscriber only gets results emitted after it subscribes.
 */
package com.zenreren.proengtrain.recognizable

import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.ralrato.ZenrerenSpeechRecognitionManager
import com.ralrato.listener.OnZenrerenSpeechRecognitionListener

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RecognizableImpl : IRecognizable {
    private val mRecognitionSubject: PublishSubject<Result<String>> by lazy { PublishSubject.create<Result<String>>() }

    private val mRecognitionListener = object : OnZenrerenSpeechRecognitionListener {
        // Progress and start callbacks are ignored; only end and error reach subscribers.
        override fun onSpeechRecogniting(vad_status: Int, sound_intensity: Int) {
        }

        override fun onSpeechRecognitionStart() {
        }

        // A null sentence becomes an empty string, so subscribers still get a success.
        override fun onSpeechRecognitionEnd(recognitionSentence: String?, url: String?) {
            mRecognitionSubject.onNext(Result.success(recognitionSentence ?: ""))
        }

        override fun onSpeechRecognitionError(error: String?) {
            mRecognitionSubject.onNext(Result.failure(Errors.ResponseError(error ?: "")))
        }
    }

    /**
     * Adds nothing to the interface's default release.
     */
    override fun release() {
        super.release()
    }

    /**
     * hide() keeps callers from casting the stream back to the subject and pushing their own
     * events.
     */
    override fun observeRecognitionState(): Observable<Result<String>> = mRecognitionSubject.hide()


    /**
     * Created on the first start or stop call from ProEngInfoManager.context, so the context
     * should be set before then. Later changes to that context do not reach this instance.
     */
    private val recognitionManager: ZenrerenSpeechRecognitionManager by lazy {
        ZenrerenSpeechRecognitionManager.getInstance(ProEngInfoManager.context?.applicationContext)
    }

    override fun startRecognize() {
        recognitionManager.startSpeechRecognition("a", mRecognitionListener)
    }

    override fun stopRecognize(isShowSpeechResult: Boolean) {
        recognitionManager.stopSpeechRecognition(isShowSpeechResult)
    }


}
