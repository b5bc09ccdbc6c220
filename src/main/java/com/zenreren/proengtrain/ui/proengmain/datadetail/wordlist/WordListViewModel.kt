/*
 * Turns the repository's word stream into view states for a sectioned, filterable list. The init
 * block subscribes on the UI scheduler and rebuilds the header-sectioned list on each success. It
 * applies the filter and pushes a copy of the last state into a BehaviorSubject, then starts the
 * database query. fetchNewWordList and deleteWord start remote work whose results return through
 * that stream, searchWord reruns the filter on the computation scheduler, and onCleared ends the
 * database stream.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.vellavex.x.mvvm_lib.base.viewmodel.BaseViewModel
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.entity.Word
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.orhanobut.logger.Logger
import com.ralrato.klog.KLog
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.CompletableSubscribeProxy
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.SingleSubscribeProxy
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class WordListViewModel(private val mRepo: WordListRepository): BaseViewModel() {

    private val mTrainSystem = ProEngInfoManager.currentTrainInfo.trainSystem

    // Replaced whole on the main thread, never changed in place, so a search on the computation
    // thread and a state already handed out each keep the list they were given.
    @Volatile
    private var mUiModels: List<WordUiModel> = listOf()
    /**
     * Matched as a case-insensitive substring; empty means no filter.
     */
    private var mFilterRegexSlr = ""
    /**
     * Keeps a header only if a word under it matches, adding it once just before that word. With
     * [A, apple, ant, B, bee] and filter "e" the result is [A, apple, B, bee].
     */
    private val mFilterProvider: () -> List<WordUiModel> = {
        if (mFilterRegexSlr.isEmpty()) {
            mUiModels
        } else {
            val filtedList = arrayListOf<WordUiModel>()
            var header: WordUiModel? = null
            mUiModels.forEach {
                if (it.isHeader) {
                    header = it
                } else if (it.wordStr.contains(mFilterRegexSlr, true)) {
                    header?.let { item -> filtedList.add(item) }
                    header = null
                    filtedList.add(it)
                }
            }
            filtedList
        }
    }

    fun observeViewState(): Observable<WordListViewState> = mViewStateSubject.hide()

    /**
     * Kotlin runs initializers in declaration order, so mViewStateSubject below is not yet set
     * while this block runs; it is read only inside the subscribe callback.
     */
    init {
        mRepo.observeWords()
            .onErrorReturn { Result.failure(it) }
            .observeOn(RxSchedulers.ui)
            .`as`<ObservableSubscribeProxy<Result<List<Word>?>>>(autoDisposable(this))
            .subscribe { result ->
                when (result) {
                    is Result.Success -> {
                        Logger.e("${result.data}")
                        val modelList = result.data?.map { it.toWordUiModel() }
                        val headerList = getWordSectionList(modelList)
                        // Null data means no changes, so mUiModels is kept, but a fresh state is
                        // still pushed with the filter reapplied.
                        if (headerList != null) {
                            mUiModels = headerList
                        }
                        val previousState = mViewStateSubject.value ?: throw NullPointerException(
                            "BehaviorSubject<${WordListViewState::class.java}> not contain value.")
                        val newState = previousState.copy(isLoading = false, isDeleteFailed = false,
                            dataList = mFilterProvider(), error = null)
                        mViewStateSubject.onNext(newState)
                    }
                    is Result.Failure -> {
                        val previousState = mViewStateSubject.value ?: throw NullPointerException(
                            "BehaviorSubject<${WordListViewState::class.java}> not contain value.")
                        val newState = previousState.copy(isLoading = false, isDeleteFailed = false,
                            dataList = null, error = result.error)
                        mViewStateSubject.onNext(newState)
                    }
                    else -> Unit
                }
            }

        mRepo.observeDdWords(mTrainSystem)
    }

    /**
     * current view state of the word list.
     */
    private val mViewStateSubject = BehaviorSubject.createDefault(WordListViewState.initial())

    fun fetchNewWordList() {
        mRepo.fetchNewWordList(mTrainSystem, ProEngInfoManager.uerInfo.userId)
    }

    fun deleteWord(id: String) {
        // Only the id matters here; the repository's delete sends just word.id.
        val word = Word(id, null, "", "", "", "", "", 0)
        mRepo.deleteWord(word).observeOn(RxSchedulers.ui).`as`<CompletableSubscribeProxy>(autoDisposable<Any>(this))
            .subscribe({
                // The remote delete touches no local data; local words change only through the
                // fetch started here.
                fetchNewWordList()
            },{ error ->
                val previousState = mViewStateSubject.value ?: throw NullPointerException(
                    "BehaviorSubject<${WordListViewState::class.java}> not contain value.")
                // Unlike other failures, a failed delete also sets isDeleteFailed.
                val newState = previousState.copy(isLoading = false, isDeleteFailed = true,
                    dataList = null, error = error)
                mViewStateSubject.onNext(newState)
            })
    }

    fun searchWord(regex: String) {
        mFilterRegexSlr = regex
        // The filter is stored first so the callable, run on the computation scheduler, sees it;
        // the result is applied on the UI scheduler.
        Single.fromCallable(mFilterProvider)
            .subscribeOn(RxSchedulers.computation)
            .observeOn(RxSchedulers.ui)
            .`as`<SingleSubscribeProxy<List<WordUiModel>>>(autoDisposable(this))
            .subscribe {
                val previousState = mViewStateSubject.value ?: throw NullPointerException(
                    "BehaviorSubject<${WordListViewState::class.java}> not contain value.")
                val newState = previousState.copy(isLoading = false, isDeleteFailed = false,
                    dataList = it, error = null)
                mViewStateSubject.onNext(newState)
            }
    }

    override fun onCleared() {
        super.onCleared()
        // An AsyncProcessor emits only when completed, so onComplete is needed for takeUntil in
        // the repository to end the database stream.
        mRepo.mAutoDisposeObserver.onNext(Unit)
        mRepo.mAutoDisposeObserver.onComplete()
    }

    /**
     * Inserts a header before each run of words whose uppercased first letter differs from the
     * previous word's, so input should be ordered: a, b, a gives three headers. For [apple, Ant,
     * bee] it returns [A, apple, Ant, B, bee], each header copying its word's fields with isHeader
     * true. Null input returns null, which callers read as keep the old list.
     */
    private fun getWordSectionList(rawList: List<WordUiModel>?): List<WordUiModel>? {
        val headerList = mutableListOf<WordUiModel>()

        KLog.json(Gson().toJson(rawList))
        if (rawList == null)
            return null

        if (rawList.isEmpty())
            return listOf()

        var lastChar = ""

        for (word in rawList) {
            val currentChar = word.wordStr.first().uppercaseChar().toString()
            if (lastChar != currentChar) {
                headerList.add(WordUiModel(word.codeId, word.wordStr, word.phoneticEng,
                    word.phoneticUs, word.translation, currentChar, true))
                lastChar = currentChar
            }
            headerList.add(word)
        }
        return headerList
    }

    companion object {
        fun newInstance(fragment: Fragment): WordListViewModel {
            // ViewModelProvider returns the instance already held for this fragment, so a new
            // repository is used only on first creation.
            return ViewModelProvider(fragment, WordListViewModelFactory(WordListRepository.newInstance()))
                .get(WordListViewModel::class.java)
        }
    }

}
