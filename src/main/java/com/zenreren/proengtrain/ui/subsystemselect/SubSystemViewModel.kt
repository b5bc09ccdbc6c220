/*
 * Loads recommended training packages for one training system, one stage tab at a time (junior,
 * intermediate, advanced), and publishes the visible tab's state through a BehaviorSubject.
 * fetchRecommendTrains marks the selected stage's UI model as loading and asks the repository. The
 * repository's request-state stream then updates that stage's model and emits a new view state
 * only if that stage is still selected. An empty successful result leads to checkFetchNewData,
 * which reads and clears flags on ProEngInfoManager and PassTrainManager and emits a refresh
 * request code. All stage and integration inputs come from these shared managers, not from fields
 * owned here.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.vellavex.x.mvvm_lib.base.viewmodel.BaseViewModel
import com.vellavex.x.mvvm_lib.utils.toJson
import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.entity.SubSystemData
import com.zenreren.proengtrain.entity.model.PackgeListInfo
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.manager.PassTrainManager
import com.zenreren.proengtrain.old.utils.SubSystemUiDetailsUtils
import com.orhanobut.logger.Logger
import com.uber.autodispose.AutoDispose
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * @描述： 选择子系统 ViewModel
 */
class SubSystemViewModel(private val mRepo: SubSystemRepository) : BaseViewModel() {

    companion object{
        fun newInstance(fragment: Fragment) =
            ViewModelProvider(fragment, ProEngMainViewModelFactory(SubSystemRepository.newInstance()))
                .get(SubSystemViewModel::class.java)

        /**
         * Refresh codes carried in the view state's refreshRequest; ordinary result updates always
         * reset it to FRESH_REQUEST_NONE.
         */
        const val FRESH_REQUEST_NONE:Int = -1

        const val FRESH_REQUEST_NEW_STAGE:Int = 17
        const val FRESH_REQUEST_INTEGRATION_CHANGE:Int = 18
    }

    // view state subject
    private val mViewStateSubject = BehaviorSubject.createDefault(SubSystemSelectViewState.initial())

    // 当前训练子系统
    private val mTrainSystem:String = ProEngInfoManager.currentTrainInfo.trainSystem

    // 当前选中的属性页 没法动态改变UI（懒啊。。。。）
    @Volatile
    private var mSelectedTrainStage:String = mUserTrainStage

    /**
     * One model per stage, looked up by the stage string, so stage names used anywhere else here
     * must match these three exactly.
     */
    private val mUiModelList = mutableListOf(
        SubSystemSelectUIModel("junior"),
        SubSystemSelectUIModel("intermediate"),
        SubSystemSelectUIModel("advanced"))

    //选择试题时临时保存（<不错过任何一个瞬间..>）
    private val mRawSubSystemData = hashMapOf<String, List<SubSystemData>>()

    //当前需要获取的用户训练阶段
    private val mUserTrainStage:String
        get() {
            // A newer stage from the last train result wins over the stored current stage.
            return ProEngInfoManager.trainResult?.newTrainStage
                ?: ProEngInfoManager.currentTrainInfo.trainStage
        }

    //当前需要获取的用户训练阶段总积分
    private val mTrainIntegration:Int
        get() {
            return ProEngInfoManager.trainResult?.newTotalIntegration?.toInt()
                ?: ProEngInfoManager.currentTrainInfo.trainIntegration
        }

    /**
     * This subscription is set up before the second init block starts the first fetch, so results
     * of that fetch reach this handler.
     */
    init {
        mRepo.observeRequestState()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe { request: SubSystemRequestState ->

                val uiModel: SubSystemSelectUIModel = mUiModelList.item(request.trainStage)

                Log.e("pmpm", "第一次获取训练包数据回调2222")

                when  {
                    request.result is Result.Loading -> {
                        // Starting a new load clears any earlier error for this stage.
                        uiModel.isRequestLoading = true
                        uiModel.throwable = null
                    }
                    request.result is Result.Success -> {
                        uiModel.isRequestLoading = false
                        // requestByIntegration is reset only on success; a failure leaves it as it
                        // was.
                        uiModel.requestByIntegration = false
                        uiModel.throwable = null
                        Log.e("pmpm", "第一次获取训练包数据回调3333")
                        uiModel.subSystemUiDetails =
                            SubSystemUiDetailsUtils.getSubSystemUiDetaisList(request.result.data as List<PackgeListInfo>)

                        Log.e("pmpm", "正常：")
                    }
                    request.result is Result.Failure -> {
                        uiModel.isRequestLoading = false
                        uiModel.throwable = request.result.error
                        Log.e("pmpm", "异常："+request.result.error)
                    }
                }

                Log.e("net error",uiModel.toJson())

                // Results for a stage that is not selected only update that stage's model and emit
                // nothing.
                if(request.trainStage == mSelectedTrainStage){
                    // The copy arguments are positional, so they must stay in the same order as
                    // the view state's constructor parameters.
                    val state = (mViewStateSubject.value
                        ?: throw NullPointerException("BehaviorSubject<${SubSystemSelectViewState::class.java}> not contain value."))
                        .copy(
                            uiModel.isRequestLoading,
                            uiModel.requestByIntegration,
                            FRESH_REQUEST_NONE,
                            uiModel.subSystemUiDetails,
                            uiModel.throwable)

                    mViewStateSubject.onNext(state)
                }

                // On an empty list the view state is pushed first; checkFetchNewData then emits a
                // refresh request.
                if (request.result is Result.Success && (request.result.data as List<PackgeListInfo>).isEmpty()) {
                    checkFetchNewData()
                }
            }
    }

    init {
        fetchRecommendTrains()
    }

    /*
        用于子系统刷新, 判断刷新是否是切换tab刷新
     */
    fun refreshRecommendData(requestByIntegration:Boolean = false,changeStatus:Int = 0){
        fetchRecommendTrains(requestByIntegration = requestByIntegration,changeStatus =  changeStatus)
    }
    // 获取用户推荐的训练包列表
    private fun fetchRecommendTrains(requestByIntegration:Boolean = false,changeStatus:Int = 0) {

        //是否有新训练包
        ProEngInfoManager.checkTrainStore = false
        val trainStage = mSelectedTrainStage


        // 按所选阶段计算请求积分
        val trainLevel: Int = when (trainStage) {
            "junior" -> {
                if (mUserTrainStage == "junior") mTrainIntegration else 50
            }
            "intermediate" -> {
                if (mUserTrainStage == "intermediate") (mTrainIntegration + 100) else 150
            }
            else -> (mTrainIntegration + 200)
        }

        val model: SubSystemSelectUIModel = mUiModelList.item(trainStage)

        // 每个阶段同时只能有一个请求在执行
        if (model.isRequestLoading) {
            Logger.e("当前阶段:$trainStage 正在请求中，请稍等")
            return
        }

        if (requestByIntegration) model.requestByIntegration = true

        // 设置中 但是没更新 viewstate
        model.isRequestLoading = true
        // The model's list is cleared now, but the view state only changes once the repository
        // reports the result.
        model.subSystemUiDetails = emptyList()
        Log.e("pmpm", trainStage+"第一次获取训练包数据"+mUserTrainStage+ProEngInfoManager.uerInfo.studyLevel )
        // The current train info only takes the stage when it is the user's highest stage, as after
        // a level change; a browsed lower tab does not change it.
        if (trainStage == ProEngInfoManager.currentTrainInfo.trainStageHighLevel) ProEngInfoManager.currentTrainInfo.trainStage = trainStage

        mRepo.fetchRecommendTrains(mTrainSystem, trainStage, trainLevel, trainStage, changeStatus)
    }

    /**
     *  判断是否刷新数据
     */
    fun checkFetchNewData(){

        // 更新试题等级 每次进入先判断是否完成过试题 -》 是否更换过当前等级 （需要更新）
        // 或者 重新刷新即可（不需用更改）判断当前存在等级
        var passTrainBackbean = PassTrainManager.passTrainBackBean
        var currentTrainInfo = ProEngInfoManager.currentTrainInfo

        // NEW_STAGE only when a store check is pending and the level changed; every other case
        // yields INTEGRATION_CHANGE.
        val refresh = if(ProEngInfoManager.checkTrainStore && PassTrainManager.isChangeLevel)
            FRESH_REQUEST_NEW_STAGE
        else FRESH_REQUEST_INTEGRATION_CHANGE

        // Both flags are read here, before they are cleared below, so the refresh code and the
        // stage update see the values from before this call.
        if(null != passTrainBackbean) {
            currentTrainInfo.trainIntegration = passTrainBackbean.getIntegration()

            //是否完成过，修改训练阶段
            if(null != passTrainBackbean.getTrainStage() && PassTrainManager.isChangeLevel.not())
                // After a level change the pass result's stage is not copied, so the current stage
                // is not overwritten.
                currentTrainInfo.trainStage = passTrainBackbean.getTrainStage()

        }

        // 改变等级，重置为默认状态
        PassTrainManager.isChangeLevel = false

        // 更新新刷新请求，决定
        ProEngInfoManager.checkTrainStore = false

        if(refresh == FRESH_REQUEST_NEW_STAGE || refresh == FRESH_REQUEST_INTEGRATION_CHANGE) {

            val state = (mViewStateSubject.value
                ?: throw NullPointerException("BehaviorSubject<${SubSystemSelectViewState::class.java}> not contain value."))
                .copy(refreshRequest = refresh)

            mViewStateSubject.onNext(state)
        }
    }

    // 切换在系统下子系统选中状态
    fun onSystemStageClick(selectedStage: String, requestByIntegration:Boolean) {


        // Written before the fetch because fetchRecommendTrains reads the selected stage instead
        // of taking it as a parameter.
        mSelectedTrainStage = selectedStage

        // 发起获取
        fetchRecommendTrains(requestByIntegration = requestByIntegration)
    }

    // 选中子系统
    fun onSystemSelect(position:Int){
        // If the selected stage has no stored list, nothing is set; otherwise position must be a
        // valid index into that list.
        mRawSubSystemData[mSelectedTrainStage]?.also {
            ProEngInfoManager.subSystemData = it[position]
        }

    }

    /**
     * hide() hands callers a plain Observable, so they cannot push states into the subject.
     */
    fun observeViewState(): Observable<SubSystemSelectViewState> = mViewStateSubject.hide()

    /**
     * Clears the shared selection, then signals and completes the repository's auto-dispose
     * observer.
     */
    override fun onCleared() {
        super.onCleared()
        ProEngInfoManager.subSystemData = null
        mRepo.getAutoDisposeObserver().onNext(Unit)
        mRepo.getAutoDisposeObserver().onComplete()
    }
}
