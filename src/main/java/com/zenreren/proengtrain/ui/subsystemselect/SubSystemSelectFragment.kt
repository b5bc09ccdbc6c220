/*
 * Shows the training packages of one stage (junior, intermediate or advanced) in a refreshable
 * list and opens the details screen for a tapped package. initView builds the view-state helper,
 * adapter and stage controller, and must run before bind, because bind uses those lateinit fields.
 * The view model sends SubSystemSelectViewState objects, and onNewViewState renders them as
 * loading, error or success. Header clicks and view-model requests both go through
 * onSystemStageClick, which switches the stage and asks the view model for that stage's list. When
 * the hosting activity finishes, pushData reports the seconds spent here since initView.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ivan.stu.dialoglib.DialogManager
import com.vellavex.x.mvvm_lib.bindinglib.delegate.FragmentBindingDelegate
import com.vellavex.x.mvvm_lib.ext.reactivex.clicksThrottleFirst
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.vellavex.x.mvvm_lib.utils.toJson
import com.zenreren.klgcourseware.api.PassTrainApi
import com.zenreren.klgcourseware.entity.bean.StudyRecordBean
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.databinding.FragmentSubSystemSelectBinding
import com.zenreren.proengtrain.helper.ProViewStateHelper
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.manager.PassTrainManager
import com.zenreren.proengtrain.old.ui.trainDetails.PassTrainDetailsActivity
import com.zenreren.proengtrain.ui.base.BaseProEngFragment
import com.zenreren.proengtrain.utils.generateEmptySubSystemData
import com.zenreren.publiclib.constants.HttpConnectionConstants
import com.orhanobut.logger.Logger
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import zenreren.com.learningbaselib.utils.ToolsUtils
import zenreren.com.net.retrofitrxjava.NetworkTransformer
import zenreren.com.net.retrofitrxjava.network.Network

/**
 * ProEngTrain 项目的：
 * 包类地址：    com.zenreren.proengtrain.ui.subsystemselect
 * 申明及作用： 子系统选择页
 *
 */
class SubSystemSelectFragment : BaseProEngFragment(
        R.layout.fragment_sub_system_select
) {

    private val viewBinding by FragmentBindingDelegate(this, FragmentSubSystemSelectBinding::class.java)

    private lateinit var mAdapter: SubSystemAdapter

    private lateinit var mViewStateHelper: ProViewStateHelper

    private val mViewModel by lazy {
        SubSystemViewModel.newInstance(this)
    }

    /**
     * Starts at the user's highest stage. onSystemStageClick compares it with the tapped stage
     * key, so it must use the same strings as the header keys.
     */
    private var mSelectedTrainStage = highestTrainStage

    private lateinit var mViewStageController: SubSystemStageController

    private val mTipTextNormal = "智能推荐中，请稍候..."
    private val mTipTextImprove = "智能推荐中，请稍候..."
    /**
     * Looked up on first use, which happens only in the loading branch of onNewViewState, so
     * mRootView must be set by then.
     */
    private val mTvLoading by lazy { mRootView!!.findViewById<TextView>(R.id.tv_loading_txt)!! }

    companion object {
        fun newInstance(): SubSystemSelectFragment {
            return SubSystemSelectFragment()
        }
    }


    override fun getToolbarTitle(): String {
        return getString(R.string.pro_sub_system_select_name)
    }

    /**
     * 获取到用户当前最新的训练模式
     */
    private val highestTrainStage: String
        get() = ProEngInfoManager.currentTrainInfo.trainStageHighLevel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        bind()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the details screen, so the view model
        // can decide whether to reload.
        mViewModel.checkFetchNewData()
    }

    override fun onDestroyView() {
        // The stage controller is released while the views it was built from still exist.
        mViewStageController.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Only a finishing activity reports study time. An ordinary pause, such as opening the
        // details screen, sends nothing.
        if (activity!= null && activity!!.isFinishing) {
            pushData()
        }
    }

    private fun bind() {
        viewBinding.mSmartRefreshLayout.setOnRefreshListener {
            // The refresh indicator is closed at once; progress is then shown through the loading
            // view state instead.
            mViewModel.refreshRecommendData(false, 1)
            it.finishRefresh()
        }
        // Each emission from the state helper asks the view model to reload with its default
        // arguments.
        mViewStateHelper.observeLoading()
                .subscribeOn(RxSchedulers.ui)
                .`as`(AutoDispose.autoDisposable<Unit>(getScopeProvider()))
                .subscribe {
                    mViewModel.refreshRecommendData()
                }

        mAdapter.setOnItemClickListener { _, _, position ->
            mViewModel.onSystemSelect(position)
            if (mAdapter.data[position].trainStatus != -1) {
                //交由通用模式判断 trainStatus 是否大于 0，大于 0 说明已训练过，可以进入结果
            }
            // The tapped row is read by its position in the adapter's current data list.
            val codeId: String = mAdapter.data[position].codeId
            val subSystemType: String = mAdapter.data[position].subSystemType
            val taskName: String = mAdapter.data[position].taskName
            Logger.e(toJson(mAdapter.data[position]))
            generateSystemData(mAdapter.data[position])
            // Both entry flags are cleared before launching, so the details screen starts without
            // record or result state from an earlier visit.
            ProEngInfoManager.isEnterInRecord = false
            ProEngInfoManager.isEnterInResult =false

            PassTrainDetailsActivity.launch(requireActivity(), codeId, subSystemType, taskName)
        }
        mViewModel.observeViewState()
                .observeOn(RxSchedulers.ui)
                .`as`(AutoDispose.autoDisposable<SubSystemSelectViewState>(getScopeProvider()))
                .subscribe {
                    onNewViewState(it)
                }
        // The three header images are merged into one stream of stage keys. Each click is
        // throttled by clicksThrottleFirst, and the subscription is disposed with the fragment
        // scope.
        Observable.mergeArray(
                viewBinding.contentView.header.mImgJunior
                        .clicksThrottleFirst()
                        .map { "junior" },
                viewBinding.contentView.header.mImgIntermediate
                        .clicksThrottleFirst()
                        .map { "intermediate" },
                viewBinding.contentView.header.mImgAdvanced
                        .clicksThrottleFirst()
                        .map { "advanced" }
        )
                .`as`(AutoDispose.autoDisposable<String>(getScopeProvider()))
                .subscribe { onSystemStageClick(it) }

    }


    /**
     * 当ViewState 更新时
     */
    fun onNewViewState(newViewState: SubSystemSelectViewState) {
        Logger.e(newViewState.toString())
        val mUiList: List<SubSystemUiDetail>? = newViewState.uiModeList

        // freshRequest is checked first. Either special request skips the normal loading, error
        // and list rendering for this state.
        if (newViewState.freshRequest == SubSystemViewModel.FRESH_REQUEST_NEW_STAGE) {
            // 重新初始化阶段锁定状态并切换到最高阶段
            mViewStageController.initLockPart()
            // Passing true skips the same-stage return and the lock check in onSystemStageClick,
            // so the highest stage is always applied after a new stage arrives.
            onSystemStageClick(highestTrainStage, true)
        } else if (newViewState.freshRequest == SubSystemViewModel.FRESH_REQUEST_INTEGRATION_CHANGE) {
            // 重新请求推荐数据
            Log.e("pmmm", "onNewViewState222")
            // Reloads the recommendations with the arguments true and 0, unlike the
            // pull-to-refresh call, which passes false and 1.
            mViewModel.refreshRecommendData(true, 0)
        } else {
            when {
                // While loading, the app bar is expanded, the loading tip is shown and the old
                // list is cleared.
                newViewState.isLoading -> {
                    viewBinding.contentView.mAppbarLayout.setExpanded(true)
                    mViewStateHelper.switch2Loading(false)
                    mTvLoading.text =
                            if (newViewState.requestByIntegration) mTipTextImprove else mTipTextNormal
                    mAdapter.setNewData(null)
                }
            }
            if (newViewState.throwable != null) {
                newViewState.throwable!!.printStackTrace()
                viewBinding.contentView.mAppbarLayout.setExpanded(true)
                mViewStateHelper.switch2error(newViewState.throwable)
            }
            // The list counts as delivered only when loading has ended, there is no error and the
            // list is non-null. An empty list is shown as an error but is still submitted.
            if (!newViewState.isLoading && newViewState.throwable == null && mUiList != null) {
                isInitialled = true
                if (mUiList.isEmpty()) {
                    mViewStateHelper.switch2error(Errors.ResponseError("训练包获取异常，请重试"))
                } else {
                    mViewStateHelper.switch2Success()
                }
                mAdapter.submitList(mUiList)
            }
        }

    }

    /**
     * 系统模式点击
     */
    private fun onSystemStageClick(selectedStage: String, requestByIntegration: Boolean = false) {
        Log.e("pmmm", "onSystemStageClick:$selectedStage ->:$mSelectedTrainStage")
        // A header tap is ignored if its stage is already selected, so "junior" tapped while on
        // "junior" returns here. If the controller rejects the stage as locked, a toast is shown
        // and nothing changes.
        if (!requestByIntegration) {
            if (mSelectedTrainStage == selectedStage) return
            if (!mViewStageController.onSystemStageClick(selectedStage)) {
                ProEngInfoManager.context?.let { DialogManager.getInstance().showToast(it, 1, "您尚未解锁该阶段训练") }
                return
            }
        } else {
            if (mSelectedTrainStage != selectedStage) mViewStageController.onSystemStageClick(selectedStage)
        }

        // After either branch the controller is told the stage, the selection is stored and the
        // old rows are cleared before the view model loads the new stage.
        mViewStageController.onSystemStageClick(selectedStage)
        mSelectedTrainStage = selectedStage
        mAdapter.setNewData(null)
        mViewModel.onSystemStageClick(selectedStage, requestByIntegration)
    }


    private fun initView() {
        PassTrainManager.isChangeLevel = false
        // startTime marks the start of the session that pushData measures.
        startTime = System.currentTimeMillis()
        mViewStateHelper = ProViewStateHelper(contentView = mRootView!!, bindErrorBackgroundDrawable = R.drawable.shape_pro_bottom_corner)
        mAdapter = SubSystemAdapter(data = arrayListOf())
        with(viewBinding.contentView.mRecyclerView) {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@SubSystemSelectFragment.context)
        }

        // The header image gets a transparent placeholder. It is scaled with centerCrop on tablets
        // and centerInside on phones.
        Glide.with(this)
                .applyDefaultRequestOptions(
                        RequestOptions()
                                .placeholder(ColorDrawable(0))
                                .run {
                                    if (ToolsUtils.isPad(requireActivity())) {
                                        centerCrop()
                                    } else {
                                        centerInside()
                                    }
                                })
                .load(R.drawable.pet_img_sub_system_light)
                .into(viewBinding.contentView.header.mImgLight)

        // Lock states are set before the delayed entry animation, which starts 300 ms later
        // through the root view's message queue.
        mViewStageController = SubSystemStageController(mRootView!!).apply { initLockPart() }
        mRootView?.postDelayed({
            mViewStageController.startEnter()
        }, 300L)

    }


    private fun generateSystemData(item: SubSystemUiDetail) {
        // Replaces the shared sub-system data with an entry built from the tapped row's codeId,
        // subSystemType and trainStatus.
        ProEngInfoManager.subSystemData = generateEmptySubSystemData(item.codeId, item.subSystemType, item.trainStatus)
    }

    private fun pushData() {
        Log.e("push", "pushData")
        val studyRecordBean = StudyRecordBean()
        studyRecordBean.trainSystem = ProEngInfoManager.currentTrainInfo.trainSystem
        studyRecordBean.userID = ProEngInfoManager.uerInfo.userId
        // Elapsed milliseconds are divided by 1000 with truncation, so 95,400 ms becomes 95
        // seconds.
        studyRecordBean.trainTime = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        Network.getJsonData(PassTrainApi::class.java, HttpConnectionConstants.passTrainUrl).pushBigDataSR(
                studyRecordBean)
                .compose(NetworkTransformer.commonSchedulers())
                .`as`(AutoDispose.autoDisposable(ScopeProvider.UNBOUND))
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Any) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Stays 0 until initView sets it.
     */
    private var startTime: Long = 0
}
