/*
 * Gives the word list local access to stored words, through the database's word DAO, and to the
 * last word-book request models kept in ProEngRepository. The DAO calls are subscribed on the IO
 * scheduler. The repository reads and writes are deferred until subscription but get no scheduler,
 * so they run on whatever thread subscribes.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import com.vellavex.x.mvvm_lib.base.repository.ILocalDataSource
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.data.db.ProEngDatabase
import com.zenreren.proengtrain.data.http.service.bean.WordBookRequestModel
import com.zenreren.proengtrain.entity.Word
import com.zenreren.proengtrain.repository.ProEngRepository
import com.orhanobut.logger.Logger

import io.reactivex.Completable
import io.reactivex.Flowable

class WordListLocalDataSource (
        private val mDatabase: ProEngDatabase,
private val mLocalRepo: ProEngRepository
) : ILocalDataSource{


    companion object {
        fun newInstance(): WordListLocalDataSource {
            return WordListLocalDataSource(
                    ProEngDatabase.getInstance(),
                    ProEngRepository.getInstance()
            )
        }
    }

    fun queryWordsFromDb(trainSystem:String):Flowable<List<Word>>{
        return mDatabase.wordDao().queryWords(trainSystem = trainSystem).subscribeOn(RxSchedulers.io)
    }

    fun insertWords(words: List<Word>):Completable{
        // Logs the whole list, so large inserts produce long log lines.
        Logger.e("插入："+words)
        return mDatabase.wordDao().insert(words).subscribeOn(RxSchedulers.io)
    }

    fun deleteWords(words: List<Word>):Completable{
        Logger.e("删除："+words)
        return mDatabase.wordDao().deleteWords(words).subscribeOn(RxSchedulers.io)
    }

    fun fetchLastRequestModels():Flowable<List<WordBookRequestModel>>{
        // The repository is read only when a subscriber arrives, not when this method is called.
        return Flowable.fromCallable<List<WordBookRequestModel>> {
            mLocalRepo.wordBookRequestModelList
        }
    }

    fun updateLastRequestModels(models:List<WordBookRequestModel>):Completable{
        Logger.e("更新单词本请求时间 $models ")
        return Completable.fromAction {
            // An empty list is skipped, so the previously stored models are kept rather than
            // cleared.
            if (models.isNotEmpty()) {
                mLocalRepo.wordBookRequestModelList = models
            }
        }
    }


}
