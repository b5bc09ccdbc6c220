/*
 * Holds the main training page's screen state and drives the call that loads each month's data,
 * gated by a locker check. fetchMonthlyData must run first because it creates the locker. The data
 * then flows locker response, repository result, UI models, Result, and finally a new
 * ProMainViewState pushed into a BehaviorSubject that views observe. Each successful fetch also
 * syncs stored train info on the io scheduler and deletes outdated sub-system data. A short local
 * audio clip plays through a lazily created media manager, and onCleared releases both the lock
 * and the media.
 */
package com.zenreren.proengtrain.ui.proengmain

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import arrow.core.Either
import com.vellavex.x.mvvm_lib.base.viewmodel.BaseViewModel
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.answer.helper.ConfirmDialogHelper
import com.zenreren.klgcourseware.manager.KlgLocalMediaManager
import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.baselocker.BaseLockerAdapter
import com.zenreren.proengtrain.baselocker.IBaseLocker
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.entity.MonthlyData
import com.zenreren.proengtrain.listener.LocalMediaListener
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.manager.PassTrainManager
import com.zenreren.publiclib.constants.UserInfoConstants
import com.orhanobut.logger.Logger
import com.uber.autodispose.AutoDispose
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import zenreren.com.learningbaselib.utils.TimeUtils
import zenreren.com.net.retrofitrxjava.network.Network

class ProEngMainViewModel(
    private val mRepo: ProEngMainRepository
) : BaseViewModel() {

    /**
     * Created with a default value, so mViewStateSubject.value!! below always has a state to copy.
     */
    private val mViewStateSubject: BehaviorSubject<ProMainViewState> =
        BehaviorSubject.createDefault(
            ProMainViewState.initial()
        )

    /**
     * Created lazily in fetchMonthlyData; enableTrain and the dialog and experience-card methods
     * use it with !!, so they require a prior fetchMonthlyData call.
     */
    private var mLocker: IBaseLocker? = null

    private var mLocalMediaManager: KlgLocalMediaManager? = null

    fun observeViewState(): Observable<ProMainViewState> {
        // hide() returns a plain Observable, so observers can't cast it back and push states
        // themselves.
        return mViewStateSubject.hide()
    }

    /**
     * Releases the same lock id requested in fetchMonthlyData before the ViewModel is torn down.
     */
    override fun onCleared() {
        mLocker?.releaseLock("627")
        mLocalMediaManager?.release()
        super.onCleared()
    }

    fun fetchMonthlyData(isEnglish: Int, term: String, classID: String) {
        if (mLocker == null) {
            mLocker = BaseLockerAdapter(ProEngInfoManager.context!!)
        }
        mLocker!!
            .requestLocker("627", 166)
            .flatMapPublisher loop@{ lockResponse ->
                if (!lockResponse.acquired) {
                    Logger.d("获取锁控失败")
                    // A denied lock emits a single Left and never reaches the repository.
                    return@loop Flowable.just<Either<Errors, List<MonthlyData>>>(
                        Either.Left(
                            Errors.BaseLockError(
                                lockResponse.errorCode,
                                lockResponse.errorType
                            )
                        )
                    )
                }
                Logger.d("获取锁控成功")
                // A granted lock with a non-empty errorCode records the error in the view state
                // but still goes on to fetch the data.
                if (lockResponse.errorCode.isNotEmpty()) {
                    Logger.d("获取锁控成功但没有分配班级")
                    mViewStateSubject.value!!.let {
                        val viewState = it.copy(
                            throwable = Errors.BaseLockError(
                                lockResponse.errorCode,
                                lockResponse.errorType
                            )
                        )
                        mViewStateSubject.onNext(viewState)
                    }
                }
                mRepo.fetchMonthlyData(isEnglish, term, classID)
                    .doOnNext {
                        checkUpdateSubSystemData(it)
                    }
            }
            .map {
                // Arrow's Either.map converts only a Right list into UI models and passes a Left
                // through unchanged.
                it.map { monthlyData -> monthlyData.toProMainUIModel() }
            }.map<Result<List<ProMainUIModel>>> {
                when (it) {
                    is Either.Left -> Result.failure(it.value)
                    is Either.Right -> Result.success(it.value)
                }
            }
            .onErrorReturn { Result.failure(it) }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe { result ->
                Logger.e("网络请求结束")
                // Every branch copies the latest state and replaces isLoading, isFreshRequest,
                // uiModelList and throwable together. No stale list or error survives a new
                // result.
                when (result) {
                    is Result.Loading -> mViewStateSubject.value!!.let {
                        val viewState = it.copy(isLoading = true, isFreshRequest = false, uiModelList = null, throwable = null)
                        mViewStateSubject.onNext(viewState)
                    }
                    is Result.Success -> mViewStateSubject.value!!.let {
                        // Clearing this makes checkFetchNewData a no-op until the pass-train flow
                        // sets it again.
                        PassTrainManager.passTrainBackBean = null//重置过关数据
                        val viewState = it.copy(isLoading = false, isFreshRequest = false, uiModelList = result.data, throwable = null)
                        mViewStateSubject.onNext(viewState)
                    }
                    is Result.Failure -> mViewStateSubject.value!!.let {
                        val viewState = it.copy(isLoading = false, isFreshRequest = false, uiModelList = null, throwable = result.error)
                        mViewStateSubject.onNext(viewState)
                    }
                    else -> Unit
                }
            }
    }

    /**
     * 发起一次重新请求
     */
    fun checkFetchNewData() {
        // Returns without change unless pass-train return data is pending. Otherwise it asks
        // observers to refetch by setting isFreshRequest to true.
        PassTrainManager.passTrainBackBean ?: return
        mViewStateSubject.value!!.let {
            val viewState = it.copy(isLoading = false, isFreshRequest = true, uiModelList = null, throwable = null)
            mViewStateSubject.onNext(viewState)
        }
    }

    fun playPagerAudio(context: Context) {
        if (mLocalMediaManager == null) {
            mLocalMediaManager = KlgLocalMediaManager()
        }
        // When the clip is already playing, the call is ignored. When it is already prepared,
        // playback just restarts, so the asset is loaded only once.
        if (mLocalMediaManager!!.isPlay()) return
        if (mLocalMediaManager!!.isPrepared()) {
            mLocalMediaManager?.start()
            return
        }

        // Loading runs on the io scheduler. onErrorComplete drops any failure, such as a missing
        // asset, without telling the caller.
        Completable.fromAction {
            val assetFilePath = context.assets.openFd("pet_main_page_select.mp3")
            mLocalMediaManager?.setUpMedia(assetFilePath, mLocalMediaListener)
        }
            .subscribeOn(RxSchedulers.io)
            .onErrorComplete()
            .`as`(AutoDispose.autoDisposable<Any>(this))
            .subscribe()
    }

    /**
     * 首页需要检查每次的返回数据，根据返回的新阶级积分数据，判断是否需要移除数据库中的旧训练包
     */
    private fun checkUpdateSubSystemData(either: Either<Errors,List<MonthlyData>>) {
        Logger.e("首页请求到新阶级积分数据，判断是否需要移除数据库中的旧训练包")
        // Adds the offset between server and local time to the current clock. For example, if
        // serverTime is 5000 and localTime is 3000, the stored login time is 2000 ms ahead of the
        // device time.
        UserInfoConstants.loginTime = TimeUtils.changeTime(System.currentTimeMillis() + Network.serverTime - Network.localTime)
        when(either){
            is Either.Right ->{
                val sequenceNewData =  either.value.asSequence()
                val map = sequenceNewData.map { it.toTrainInfo()}.toList()
                // The old list is read before updateAllSystemTrainInfo writes the new one, then
                // replayed item by item, so the checks below compare the new values against the
                // previous ones.
                mRepo.fetchAllSystemTrainInfo()
                    .flatMap {oldList->
                        Logger.e("提取旧训练包的阶级积分数据")
                        //将本次请求到的数据更新到数据库
                        mRepo.updateAllSystemTrainInfo(map).andThen(Flowable.fromArray(*oldList.toTypedArray()))
                    }.flatMapCompletable {oldTrainInfo ->
                        val findTrainInfo = map.firstOrNull {
                            // A new entry matches an old one only when both trainSystem and userId
                            // are equal. Old entries with no match are left alone.
                            it.trainSystem == oldTrainInfo.trainSystem && it.userId == oldTrainInfo.userId
                        }
                        if (findTrainInfo!=null){
                            // Data is deleted only when the stage is unchanged and the score
                            // changed. For example, old stage 2 with score 30 and new stage 2 with
                            // score 45 deletes the data, while a move to stage 3 keeps it.
                            if (findTrainInfo.trainStage == oldTrainInfo.trainStage&&findTrainInfo.trainIntegration!=oldTrainInfo.trainIntegration){
                                Logger.e("清除旧训练包数据："+oldTrainInfo.trainSystem+";"+oldTrainInfo.trainStage)
                                mRepo.deleteSubSystemData(oldTrainInfo.trainSystem,oldTrainInfo.trainStage)
                            }else{
                                Completable.complete()
                            }
                        }else{
                            Completable.complete()
                        }
                    }.subscribeOn(RxSchedulers.io)
                    .onErrorComplete {
                        // Returning true completes the chain on any error, so a failed sync never
                        // reaches the view state.
                        Logger.e("从首页清除数据失败")
                        it.printStackTrace()
                        true
                    }
                    .`as`(AutoDispose.autoDisposable<Any>(this))
                    .subscribe()
            }
            is Either.Left -> {

            }
        }
    }

    /**
     * When preparation finishes, playback starts automatically, which is how the first
     * playPagerAudio call gets sound.
     */
    private val mLocalMediaListener = object : LocalMediaListener {
        override fun onPrepare() {
            super.onPrepare()
            mLocalMediaManager?.start()
        }

    }

    fun enableTrain(): Boolean? {
        return mLocker!!.enablePassTrain()
    }

    fun showFreeLimitDialog(context: Context, module: String, obj: ConfirmDialogHelper.ConfirCallBack) {
        mLocker!!.showPassTrainFreeLimitDialog(context, module, obj)
    }

    fun showVipPayDialog(context: Context, module: String, obj: ConfirmDialogHelper.ConfirCallBack) {
        mLocker!!.showPassTrainVipPayDialog(context, module, obj)
    }

    fun updateExperienceCardTimesPassTrain() {
        mLocker!!.updateExperienceCardTimesPassTrain(ProEngInfoManager.defaultTrainModel)
    }

    companion object {
        /**
         * ViewModelProvider calls the factory only when this owner has no instance yet. On later
         * calls the newly built repository goes unused and the cached ViewModel is returned.
         */
        fun newInstance(activity: AppCompatActivity): ProEngMainViewModel {
            return ViewModelProvider(
                activity,
                ProEngMainViewModelFactory(ProEngMainRepository.newInstance())
            ).get(ProEngMainViewModel::class.java)
        }

        fun newInstance(fragment: Fragment): ProEngMainViewModel {
            return ViewModelProvider(
                fragment,
                ProEngMainViewModelFactory(ProEngMainRepository.newInstance())
            ).get(ProEngMainViewModel::class.java)
        }
    }
}
