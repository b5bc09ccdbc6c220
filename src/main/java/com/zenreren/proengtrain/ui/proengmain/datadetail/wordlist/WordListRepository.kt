/*
 * Keeps the local word list in step with the server and publishes results as one Result stream.
 * fetchNewWordList reads the saved request models and asks the remote source for changes since the
 * stored mostRecentDate. It folds those changes into adds and deletes, writes them and the new
 * date locally, then marks the first sync done. observeDdWords feeds each local query result into
 * the same subject, holding back empty lists until that first sync has finished, and stops once
 * mAutoDisposeObserver completes.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import com.vellavex.x.mvvm_lib.base.repository.BaseRepositoryBoth
import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.data.http.service.bean.WordBookRequestModel
import com.zenreren.proengtrain.entity.Word
import com.zenreren.proengtrain.manager.ProEngInfoManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.processors.AsyncProcessor
import io.reactivex.subjects.BehaviorSubject

class WordListRepository(remote: WordListRemoteDataSource,
                         local: WordListLocalDataSource,
                         val mAutoDisposeObserver: AsyncProcessor<Unit> = AsyncProcessor.create()) :
    BaseRepositoryBoth<WordListRemoteDataSource, WordListLocalDataSource>(remote, local) {

    /**
     * Becomes true only once a remote sync has been written locally; until then empty database
     * results are not published.
     */
    @Volatile private var mIsInitialFromRemote = false

    // Wrapped in Result so that we can inform user while error occurs.
    private val mRepoDataState = BehaviorSubject.create<Result<List<Word>?>>()

    fun fetchNewWordList(trainSystem: String, userId: String) {
        // Shared by both stages below: filled from storage in the first, then edited and saved
        // back in the second.
        val mNewRequestModels = mutableListOf<WordBookRequestModel>()

        mLocalDataSource.fetchLastRequestModels()
            .flatMap { requestModels ->
                mNewRequestModels.clear()
                mNewRequestModels.addAll(requestModels)
                val requestModel = mNewRequestModels.firstOrNull { it.trainSystem == trainSystem
                                && it.userId == userId && it.baseUrl == ProEngInfoManager.baseUrl }
                val mostRecentDate = requestModel?.mostRecentDate ?: ""
                mRemoteDataSource.fetchNewWordList(trainSystem, mostRecentDate)
            }
            .flatMapCompletable { result ->
                when (result) {
                    is Result.Success -> {
                        result.data.words?.forEach {
                            it.baseUrl = ProEngInfoManager.baseUrl
                        }
                        // A null words list throws here, and RxJava routes that to the error
                        // callback as a failure.
                        val (adds, delete) = getAddAndDeleteWordList(result.data.words!!)

                        // With no changes nothing is written locally, so a value is pushed here:
                        // an empty list if nothing was published yet, else null, which the view
                        // model reads as keep the current list.
                        if (adds.isEmpty() && delete.isEmpty()) {
                            if (!mRepoDataState.hasValue()) {
                                mRepoDataState.onNext(Result.success(listOf()))
                            } else {
                                mRepoDataState.onNext(Result.success(null))
                            }
                        }
                        val requestModel = mNewRequestModels.firstOrNull { it.trainSystem == trainSystem
                                && it.userId == userId && it.baseUrl == ProEngInfoManager.baseUrl }
                        if (requestModel != null) {
                            mNewRequestModels.remove(requestModel)
                        }
                        mNewRequestModels.add(WordBookRequestModel(userId, ProEngInfoManager.baseUrl,
                            trainSystem, mostRecentDate = result.data.mostRecentDate ?: ""))
                        // Deletes, inserts and the date update run in that order, so the new date
                        // is saved only after the words.
                        mLocalDataSource.deleteWords(delete)
                            .concatWith(mLocalDataSource.insertWords(adds))
                            .concatWith(mLocalDataSource.updateLastRequestModels(mNewRequestModels))
                    }
                    is Result.Failure -> {
                        Completable.error(result.error)
                    }
                    else -> Completable.complete()
                }
            }.subscribe({
                mIsInitialFromRemote = true
            }, {
                mRepoDataState.onNext(Result.failure(it))
            })

    }

    fun deleteWord(word: Word): Completable {
        return mRemoteDataSource.deleteWord(word.id)
    }

    fun observeDdWords(trainSystem: String) {
        mLocalDataSource.queryWordsFromDb(trainSystem)
            .map<Result<List<Word>>> { data ->
                Result.success(data)
            }
            .onErrorReturn {
                Result.failure(it)
            }
            .takeUntil(mAutoDisposeObserver)
            .subscribe({ result ->
                if (result is Result.Success && result.data.isEmpty() && !mIsInitialFromRemote)
                    return@subscribe
                mRepoDataState.onNext(result)
            })
    }

    fun observeWords(): Observable<Result<List<Word>?>> {
        return mRepoDataState.hide()
    }

    /**
     * Nets a change log per id: operation 1 counts +1, operation 2 counts -1, others 0. Operations
     * [1, 2, 1] sum to 1, so the group's first entry is added; [1, 2] sums to 0 and is deleted, as
     * is a group with no 1s or 2s.
     */
    private fun getAddAndDeleteWordList(rawList: List<Word>): Pair<List<Word>, List<Word>> {
        val addList = mutableListOf<Word>()
        val deleteList = mutableListOf<Word>()
        if (rawList.isNotEmpty()) {
            val map = rawList.groupBy { it.id }
            for (value in map.values) {
                var sum = 0
                for (word in value) {
                    if (word.phonetic == null)
                        word.phonetic = ""
                    if (word.operation == 1) {
                        sum++
                    } else if (word.operation == 2) {
                        sum--
                    }
                }
                if (sum > 0) {
                    addList.add(value[0])
                } else {
                    deleteList.add(value[0])
                }
            }
        }
        return Pair(addList, deleteList)
    }

    companion object {
        fun newInstance(): WordListRepository {
            return WordListRepository(WordListRemoteDataSource.newInstance(),
                WordListLocalDataSource.newInstance())
        }
    }

}
