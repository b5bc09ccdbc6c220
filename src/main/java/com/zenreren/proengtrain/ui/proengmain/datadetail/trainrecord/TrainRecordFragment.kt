/*
 * Shows a paged, pull-to-refresh list of training records for one training system, driven by the
 * view-state stream from TrainRecordViewModel. onActivityCreated reads the arguments, builds the
 * view-state helper, content binding and adapter, and then wires the listeners; bind() must run
 * after initView() because it uses the adapter and bindings that initView() sets up. Refresh,
 * load-more and the helper's loading signal each call fetchTrainRecords, with a flag that
 * onNewViewState later uses to choose which UI to finish. Tapping a record puts placeholder
 * sub-system data and entry flags into ProEngInfoManager before opening the detail screen, and
 * onResume clears that data again.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.ivan.stu.dialoglib.DialogManager
import com.vellavex.x.mvvm_lib.bindinglib.delegate.FragmentBindingDelegate
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.databinding.FragmentTrainRecordBinding
import com.zenreren.proengtrain.databinding.PetContentFragmentTrainRecordBinding
import com.zenreren.proengtrain.helper.ProViewStateHelper
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.ui.loadmore.CustomLoadMoreView
import com.zenreren.proengtrain.old.ui.trainDetails.PassTrainDetailsActivity
import com.zenreren.proengtrain.ui.base.BaseProEngFragment
import com.zenreren.proengtrain.utils.generateEmptySubSystemData
import com.orhanobut.logger.Logger
import com.uber.autodispose.autoDisposable

class TrainRecordFragment :
    BaseProEngFragment(R.layout.fragment_train_record) {
    private val viewBinding: FragmentTrainRecordBinding by FragmentBindingDelegate(
        this,
        FragmentTrainRecordBinding::class.java
    )

    override fun getToolbarTitle(): String {
        return getString(R.string.pro_train_record_name)
    }

    /**
     * Created lazily, so the first access in bind() constructs it.
     */
    private val mViewModel: TrainRecordViewModel by lazy {
        TrainRecordViewModel.newInstance(this)
    }

    private lateinit var mAdapter: TrainRecordAdapter
    private lateinit var mContentViewBinding: PetContentFragmentTrainRecordBinding
    private lateinit var mViewStateHelper: ProViewStateHelper

    /**
     * The adapter holds this same list instance, so when onNewViewState clears and refills it, the
     * adapter's contents change too; each refill is followed by setNewData or
     * notifyDataSetChanged.
     */
    private val mTrainRecords = mutableListOf<TrainRecordUiModel>()

    /**
     * These defaults apply when the fragment has no arguments; initData() overwrites both values
     * from the arguments.
     */
    private var mTrainSystem: String = "listen"
    private var mPrivateTrainStage: String = "junior"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        initView()
        bind()
    }

    override fun onResume() {
        super.onResume()
        // Clears the data that generateSystemData() stored on a tap, so coming back to this screen
        // leaves no stale sub-system selected.
        ProEngInfoManager.subSystemData = null
    }

    private fun bind() {
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mViewModel.fetchTrainRecords(
                mTrainSystem,
                isFromLoadMore = true
            )
        }
        // Load-more stays off until a successful list sets it from checkMoreEnable.
        mAdapter.loadMoreModule.isEnableLoadMore = false
        mAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()

        mContentViewBinding.mSmartRefreshLayout.setOnRefreshListener {
            mViewModel.fetchTrainRecords(mTrainSystem, isFromRefresh = true)
        }

        // Each emission from the helper's loading observable starts a plain fetch with neither the
        // refresh flag nor the load-more flag, so its result goes to the final else branches of
        // onNewViewState.
        mViewStateHelper.observeLoading()
            .observeOn(RxSchedulers.ui)
            .autoDisposable(scopeProvider)
            .subscribe {
                mViewModel.fetchTrainRecords(mTrainSystem)
            }

        // View states are handled on the UI thread, and the subscription ends with scopeProvider.
        mViewModel.observeViewState()
            .observeOn(RxSchedulers.ui)
            .autoDisposable(scopeProvider)
            .subscribe(::onNewViewState)

        mAdapter.setOnItemClickListener { _, _, position ->
            if (position >= mTrainRecords.size || position < 0) {
                return@setOnItemClickListener
            }
            // Ignore repeated clicks within 500 ms
            if (System.currentTimeMillis() - clickTime < 500) {
                return@setOnItemClickListener
            }
            // The timestamp is updated only when a click is accepted. For example, with clicks at
            // 0, 300 and 600 ms, the click at 300 is ignored and the click at 600 passes, because
            // 600 − 0 ≥ 500.
            clickTime = System.currentTimeMillis()

            val item = mTrainRecords[position]

            // The sub-system data and both flags are set before launch, so they are already in
            // place when the detail screen starts.
            generateSystemData(item)

            ProEngInfoManager.isEnterInRecord = true
            ProEngInfoManager.isEnterInResult = false
            PassTrainDetailsActivity.launch(
                requireActivity(),
                item.subSystemId,
                item.subSystemType,
                1,
                item.subSystemTypeStr
            )
        }

    }

    private fun generateSystemData(item: TrainRecordUiModel) {
        ProEngInfoManager.subSystemData =
            generateEmptySubSystemData(item.subSystemId, item.subSystemType)
    }

    private fun initData() {
        arguments?.let {
            mTrainSystem =
                it.getString(EXTRA_TRAIN_SYSTEM, "listen")
            mPrivateTrainStage =
                it.getString(EXTRA_STAGE, "junior")
        }
    }

    private fun initView() {
        // Needs mRootView to be non-null at this point; the !! throws otherwise.
        mViewStateHelper = ProViewStateHelper(rootView = mRootView!!)
        mViewStateHelper.initContent()
        mContentViewBinding =
            PetContentFragmentTrainRecordBinding.bind(mRootView!!.findViewById<android.view.View>(R.id.mSmartRefreshLayout)!!)

        mAdapter =
            TrainRecordAdapter(R.layout.pet_item_fragment_train_record, mTrainRecords)
        val mRecyclerView = mContentViewBinding.contentView.mRecyclerView
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun onNewViewState(newViewState: TrainRecordViewState) {
        Logger.e(newViewState.toString())

        // The loading, error and list checks below run independently, so a state that carries
        // several of them applies each in turn.
        if (newViewState.isLoading) {
            mViewStateHelper.switch2Loading()
        }

        newViewState.throwable?.let {
            // A refresh error keeps the current list and only stops the spinner; the toast appears
            // only if ProEngInfoManager.context is non-null.
            if (newViewState.isFromRefresh) {
                mContentViewBinding.mSmartRefreshLayout.finishRefresh()
                ProEngInfoManager.context?.let {
                    DialogManager.getInstance()
                        .showToast(it, 0, requireContext().getString(R.string.tip_error_network))
                }
            } else if (newViewState.isFromLoadMore) {
                mAdapter.loadMoreModule.loadMoreFail()
            } else {
                // Only errors from a plain fetch replace the content with the error view.
                mViewStateHelper.switch2error(it)
            }
        }

        newViewState.uiModelList?.let {
            mContentViewBinding.mSmartRefreshLayout.finishRefresh()

            // The list is replaced, not appended to, so after a load-more the screen shows exactly
            // what uiModelList contains.
            mTrainRecords.clear()
            mTrainRecords.addAll(it)

            // 空页面处理
            if (mTrainRecords.isEmpty()) {
                mViewStateHelper.switch2Empty()
                view?.findViewById<TextView>(R.id.mTvEmptyDescription)?.text = "暂无训练"
                // Returning early leaves the load-more settings as they were.
                return
            }

            mViewStateHelper.switch2Success()

            if (newViewState.isFromRefresh) {
                mAdapter.setNewData(mTrainRecords)
                mAdapter.loadMoreModule.isEnableLoadMore = mViewModel.checkMoreEnable
            } else if (newViewState.isFromLoadMore) {
                mAdapter.notifyDataSetChanged()
                if (mViewModel.checkMoreEnable) {
                    mAdapter.loadMoreModule.loadMoreComplete()
                } else {
                    // No more pages remain, so paging is marked as ended.
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                }
            } else {
                mAdapter.notifyDataSetChanged()
                mAdapter.loadMoreModule.isEnableLoadMore = mViewModel.checkMoreEnable
            }
        }
    }


    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click always
     * passes the 500 ms check.
     */
    var clickTime = 0L

    companion object {
        private const val EXTRA_TRAIN_SYSTEM = "EXTRA_TRAIN_SYSTEM"
        private const val EXTRA_STAGE = "EXTRA_STAGE"

        /**
         * Both values go into the arguments bundle, which Android keeps when it recreates the
         * fragment, and initData() reads them back.
         */
        fun newInstance(trainSystem: String, myTrainStage: String): TrainRecordFragment {
            return TrainRecordFragment().apply {
                arguments = bundleOf(
                    EXTRA_TRAIN_SYSTEM to trainSystem,
                    EXTRA_STAGE to myTrainStage
                )
            }
        }
    }
}
