/*
 * Shows the main training screen: a horizontally paged list of training systems, the selected
 * system's stage, pass rate, training count and score, and per-system score artwork behind it.
 * Data arrives from the view model as view states. onNewViewState replaces the shared model list,
 * refreshes the adapter and replays onPageSelectChange, which writes the selected item into
 * ProEngInfoManager and updates the header views. initView must run before bind, because bind
 * registers listeners on the adapter, layout manager and state helper that initView creates.
 * Pull-to-refresh and the state helper's reload both call fetchMonthlyData with arguments read
 * once from shared preferences.
 */
package com.zenreren.proengtrain.ui.proengmain

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.memberVip.VipManager
import com.vellavex.x.mvvm_lib.bindinglib.delegate.ActivityBindingDelegate
import com.vellavex.x.mvvm_lib.ext.reactivex.clicksThrottleFirst
import com.vellavex.x.mvvm_lib.utils.DisplayUtil
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.answer.helper.ConfirmDialogHelper
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.databinding.ActivityProEngMainBinding
import com.zenreren.proengtrain.databinding.PetContentMainBinding
import com.zenreren.proengtrain.helper.ProViewStateHelper
import com.zenreren.proengtrain.listener.OnItemChildClickListener
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.manager.PassTrainManager
import com.zenreren.proengtrain.old.rank.RankActvitiy
import com.zenreren.proengtrain.old.utils.LogoutUtils
import com.zenreren.proengtrain.old.utils.SubSystemUiDetailsUtils
import com.zenreren.proengtrain.ui.base.BaseProEngActivity
import com.zenreren.proengtrain.ui.proengmain.datadetail.DataDetailActivity
import com.zenreren.proengtrain.ui.subsystemselect.SubSystemSelectActivity
import com.zenreren.proengtrain.utils.getTrainTagByPosition
import com.zenreren.proengtrain.widget.GalleryLayoutManager
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.uber.autodispose.AutoDispose

import io.reactivex.Observable

import zenreren.com.learningbaselib.base.BaseLockPointPresenter
import zenreren.com.learningbaselib.utils.ToolsUtils

/**
 * 主界面
 */
class ProEngMainActivity : BaseProEngActivity(R.layout.activity_pro_eng_main) {

    // viewModel
    private val mViewModel by lazy { ProEngMainViewModel.newInstance(this) }

    // viewBinding
    private val viewBinding by ActivityBindingDelegate(
        activity =  this,
        classes = ActivityProEngMainBinding::class.java
    )

    // adapter
    private lateinit var mAdapter: ProEngMainAdapter
    private lateinit var mLayoutManager: GalleryLayoutManager // rvList的layoutManager


    private lateinit var mViewStateHelper: ProViewStateHelper // 状态帮助类

    private val mUiModelList = mutableListOf<ProMainUIModel>() // UI列表

    /**
     * Adapter position of the selected page. initView replaces it from the default train model
     * before the list is scrolled there, and each recorded page change updates it; lookups turn it
     * into a train tag through getTrainTagByPosition.
     */
    private var mCurrentPosition: Int = 999 // 初始化

    /**
     * Shared Glide options. initView gives them a drawable placeholder for the background images,
     * and onScoreImgChange later replaces it with a transparent one, so loads issued after that
     * use the transparent placeholder.
     */
    private var options = RequestOptions().centerCrop()

    /**
     * Toolbar top padding converted from px to dp and computed on first use; it reaches the rule
     * page URL both as StatusH and, plus 14, as DeviateTop.
     */
    private val mStatusBarHeight by lazy { DisplayUtil.px2dp(this, mToolbar.paddingTop) } // 状态栏高度

    /**
     * Binds the included refresh layout found by id; it is lazy so the lookup happens after the
     * content view exists.
     */
    private val mRefreshBinding by lazy { PetContentMainBinding.bind(findViewById<View>(R.id.smart_refresh_layout)!!) } // 内容布局

    private val mBackgroundBinding get() = viewBinding // 背景布局

    private val mDeviateTop get() = mStatusBarHeight + 14 // 详情偏移量(和H5对接)

    private val mRealContentBinding get() = mRefreshBinding.contentView

    private val mToolbar get() = mBackgroundBinding.toolbarLayout.mToolbar // Toolbar

    // 标题名称
    override fun getToolbarTitle(): String {
        return ProEngInfoManager.titleName
    }

    // 生命周期-->create
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared before the first onResume, so a flag that is already set does not trigger an
        // experience card refresh when the screen first opens.
        PassTrainManager.isFreeStudyUpdate = false // 修改标识
        initView() // 初始化视图
        bind() // 初始化相关操作
    }

    // 生命周期-->resume
    override fun onResume() {
        super.onResume()
        mViewModel.checkFetchNewData()
        // Both flags are global one-shot signals: each is handled once and reset here, so later
        // resumes skip the work until the flag is set again.
        if (VipManager.isVipStateRefresh) {
            mAdapter.notifyDataSetChanged()
            VipManager.isVipStateRefresh = false
        }
        if (PassTrainManager.isFreeStudyUpdate) {
            mViewModel.updateExperienceCardTimesPassTrain() // 刷新体验卡
            PassTrainManager.isFreeStudyUpdate = false
        }
    }

    // 生命周期-->destory
    override fun onDestroy() {
        super.onDestroy()
        // Clearing here means the current train info written by onPageSelectChange does not
        // outlive this screen.
        ProEngInfoManager.clear()
        LogoutUtils.logout()
    }

    private fun bind() {
        // Student flag, term and class ids are read once; the lambdas below capture these values,
        // so later preference changes are not seen until the activity is recreated. Missing keys
        // give false and empty strings.
        val sp: SharedPreferences =
            getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE)
        val isEnglishStudent =
            sp.getBoolean("cuerrentUserIsEnglishStudent", false)
        val term: String = sp.getString("currentUserTerm", "").toString()
        val classIds: String =
            sp.getString("sp_all_course_class_ids", "").toString()

        // The boolean is passed to fetchMonthlyData as 1 for an English student and 0 otherwise.
        val int = if (isEnglishStudent)  1 else 0
        // 1.尝试获取网络数据刷新
        mRefreshBinding.smartRefreshLayout.autoRefresh()//第一次进入触发自动刷新
        // The white accent applies only when the header is a ClassicsHeader; any other header
        // keeps its own colors.
        val refreshHeader = mRefreshBinding.smartRefreshLayout.refreshHeader
        if (refreshHeader is ClassicsHeader) {
            refreshHeader.setAccentColor(Color.WHITE)
        }
        // Pull-to-refresh and the state helper's reload call the same fetch with the same captured
        // arguments.
        mRefreshBinding.smartRefreshLayout.setOnRefreshListener {
            mViewModel.fetchMonthlyData(int, term, classIds)
        }

        // 2.收到重新加载请求时重新获取数据
        mViewStateHelper.observeLoading().observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe {
                mViewModel.fetchMonthlyData(int, term, classIds)
            }

        // 3.初始化过度页面点击事件（2:排行榜，3:单词本）
        Observable.mergeArray(
            mRealContentBinding.actionRankingList.clicksThrottleFirst().map { 2 },
            mRealContentBinding.actionWordList.clicksThrottleFirst().map { 3 })
            .`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe {
                // Ranking clicks map to data type 2 and word list clicks to 3. clicksThrottleFirst
                // limits rapid repeat taps, and AutoDispose ends both subscriptions with the
                // activity scope.
                toDataDetailActivity(it) // 跳转详情
            }

        // 4.注册item点击事件
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(view: View, position: Int) {
                // The tag comes from the clicked item's position rather than mCurrentPosition, and
                // it is used only in the log line below.
                var eventTag = getTrainTagByPosition(position)
                var eventString: Any = ""
                when (view.id) {
                    R.id.mActionEnter -> {
                        // Entering is ignored while the layout is refreshing, because the model
                        // list may be replaced when the new state arrives.
                        if (mRefreshBinding.smartRefreshLayout.state == RefreshState.Refreshing) {
                            Logger.e("当前处于加载状态，点击无效")
                            return
                        }
                        gotoSelectActivity() // 进入训练系统
                        eventString = "进入训练系统"
                    }
                    R.id.action_rule -> {
                        toDataDetailActivity(4) //进入规则详情
                        eventString = "进入积分规则"
                    }
                    R.id.action_record -> {
                        toDataDetailActivity(1) //进入训练记录详情
                        eventString = "进入训练记录"
                    }
                    R.id.blurview -> {
                        // The blurred cover opens the VIP page with -1 as its second argument,
                        // while the dialogs in gotoSelectActivity pass 0.
                        VipManager.gotoVipMemberActivity(this@ProEngMainActivity, -1)
                        eventString = Unit
                    }
                }
                // Logged for every child click; an id not matched above logs an empty event
                // string.
                Logger.e("点击事件:${eventTag};position:${position};$eventString ")
            }
        })

        // 5.监听viewState变化
        mViewModel.observeViewState().observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe {
                // States are handled on the UI thread in the order they are emitted.
                onNewViewState(it)
            }

        // 6.监听滑动变化
        mLayoutManager.setChangeListener(::onPageSelectChange)
    }


    /**
     * 去到训练详情页面（排行榜、规则详情、记录详情等）
     * @param dataType 数据类型
     */
    private fun toDataDetailActivity(dataType: Int) {
        var model: ProMainUIModel? = null
        var eventTag = getTrainTagByPosition(mCurrentPosition)
        // The model is looked up by the tag of the current page. While the list is empty, or when
        // no item has that tag, no screen is opened.
        mUiModelList.firstOrNull { it.trainSystem == eventTag }?.let { item -> model = item }
        model?.let {
            // Type 2 opens the ranking screen. Types 1, 3 and 4 open DataDetailActivity with the
            // item's rank, score and stage, and only type 4 gets a URL made of the base URL, the
            // rule path and the offsets; for example, a 24 dp status bar gives
            // DeviateTop=38&StatusH=24.
            if (dataType == 2) {
                //听说读排行榜
                RankActvitiy.launch(this, it.trainSystem)
            } else {
                // 跳转详情
                DataDetailActivity.launch(activity = this,
                    dataType = dataType,
                    trainSystem = it.trainSystem,
                    myRank = it.trainRank,
                    myIntegration = it.integration,
                    myTrainStage = it.trainStage,
                    url = if (dataType == 4) ProEngInfoManager.baseUrl + it.ruleUrlWithoutBase + "&DeviateTop=$mDeviateTop&StatusH=$mStatusBarHeight" else ""
                )
            }
        }
    }


    // 接收新的状态
    private fun onNewViewState(proMainViewState: ProMainViewState) {
        // 加载结束，停止刷新动画
        if (!proMainViewState.isLoading)
            // The refresh animation stops for any state that is not loading, whether it carries
            // data, an error or neither.
            mRefreshBinding.smartRefreshLayout.finishRefresh()
        // 开始请求数据，隐藏内容及积分背景
        if (proMainViewState.isFreshRequest) {
            // A fresh request restarts the refresh animation and hides the content and all three
            // score images until data arrives.
            mRefreshBinding.smartRefreshLayout.autoRefresh()
            mRealContentBinding.root.visibility = View.INVISIBLE
            mBackgroundBinding.imgListenScore.visibility = View.INVISIBLE
            mBackgroundBinding.imgReadScore.visibility = View.INVISIBLE
            mBackgroundBinding.imgWriteScore.visibility = View.INVISIBLE
        }

        // 加载数据发生错误
        proMainViewState.throwable?.let {
            Logger.e(proMainViewState.throwable.toString())
            // A BaseLockError shows the lock dialog, passing whether the code is "-99" as the last
            // argument. Only code "-99" with type 0 stops here; every other error, lock or not,
            // also switches the state helper to its error view.
            if (proMainViewState.throwable is Errors.BaseLockError) {
                val err = (proMainViewState.throwable as Errors.BaseLockError)
                BaseLockPointPresenter.showErrorLockDialog(
                    this,
                    err.errorCode,
                    err.errorType,
                    err.errorCode == "-99"
                )
                if (err.errorCode == "-99" && err.errorType == 0) return@let
            }
            mViewStateHelper.switch2error(it)
        }

        // 数据非空处理
        proMainViewState.uiModelList?.let {
            // The list is cleared and refilled in place rather than reassigned, because the
            // adapter was built from this same object.
            mRealContentBinding.root.visibility = View.VISIBLE
            mUiModelList.clear()
            mUiModelList.addAll(it)
            mViewStateHelper.switch2Success() // 进入成功view
            mAdapter.notifyDataSetChanged() // recycleView更新数据
            val msg:String = "mCurrentPosition:$mCurrentPosition"
            Log.e("ppp",msg)
            // Replaying the current page fills the header stats and score visibility from the new
            // data. Before any data arrives onPageSelectChange returns early, so this is where the
            // starting page gets its values.
            onPageSelectChange(mCurrentPosition)
            // Each item sets its own score image: listen and read go to their views, and any other
            // system goes to the write view.
            mUiModelList.forEach { item ->
                val listenScore = when (item.trainSystem) {
                    "listen" -> mBackgroundBinding.imgListenScore
                    "read" -> mBackgroundBinding.imgReadScore
                    else -> mBackgroundBinding.imgWriteScore
                }
                onScoreImgChange(item.integration, listenScore)
            }
        }

    }

    // 滑动区域变化
    private fun onPageSelectChange(newPosition: Int) {
        // Handles page callbacks that arrive before data; in that case the position is not
        // recorded and no audio plays.
        if(mUiModelList.size <= 0) return
        // 记录当前位置并更新统计信息
        mCurrentPosition = newPosition
        var eventTag = getTrainTagByPosition(newPosition)
        var model: ProMainUIModel? = null
        mUiModelList.firstOrNull { it.trainSystem == eventTag }?.let { item ->
            model = item
        }
        // When no item matches the tag, nothing in this block changes, but the page audio below
        // still plays.
        model?.let {
            // These writes publish the selected system into ProEngInfoManager's shared current
            // train info; trainStageHighLevel gets the same value as trainStage.
            ProEngInfoManager.currentTrainInfo.trainSystem = it.trainSystem
            ProEngInfoManager.currentTrainInfo.trainStage = it.trainStage
            ProEngInfoManager.currentTrainInfo.trainStageHighLevel = it.trainStage
            ProEngInfoManager.currentTrainInfo.trainIntegration = it.integration
            // The average pass rate is truncated, not rounded, so 87.9 shows as 87.
            mRealContentBinding.tvPassRation.text = it.avgPassRate.toInt().toString()
            mRealContentBinding.tvTrainTimes.text = it.totalTrainCount.toString()
            mRealContentBinding.tvScore.text = it.integration.toString()
            // A stage outside the three listed values leaves the previous page's stage image and
            // text in place.
            when (it.trainStage) {
                "junior" -> {
                    // 初级
                    mRealContentBinding.imgStage.setImageResource(R.drawable.pet_ic_main_stage_junior)
                    mRealContentBinding.tvStage.setText("初级")
                    mRealContentBinding.tvStage.setTextColor(Color.parseColor("#c78866"))
                }
                "intermediate" -> {
                    // 中级
                    mRealContentBinding.imgStage.setImageResource(R.drawable.pet_ic_main_stage_medium)
                    mRealContentBinding.tvStage.setText("中级")
                    mRealContentBinding.tvStage.setTextColor(Color.parseColor("#749ab6"))
                }
                "advanced" -> {
                    // 高级
                    mRealContentBinding.imgStage.setImageResource(R.drawable.pet_ic_main_stage_advance)
                    mRealContentBinding.tvStage.setText("高级")
                    mRealContentBinding.tvStage.setTextColor(Color.parseColor("#ff8800"))
                }
            }

            // 更新单词本visibility
            mRealContentBinding.actionWordList.visibility =
                if (eventTag == "write") View.GONE else View.VISIBLE

            // 改变背景图
            mBackgroundBinding.imgListenScore.visibility =
                if (eventTag == "listen") View.VISIBLE else View.INVISIBLE
            // Only the selected system's score image stays visible; the others become INVISIBLE,
            // so they keep their layout space.
            mBackgroundBinding.imgReadScore.visibility =
                if (eventTag == "read") View.VISIBLE else View.INVISIBLE
            mBackgroundBinding.imgWriteScore.visibility =
                if (eventTag == "write") View.VISIBLE else View.INVISIBLE

        }
        // 播放语音
        mViewModel.playPagerAudio(this)
    }

    // 初始化视图
    private fun initView() {
        // 1.初始化状态帮助类
        mViewStateHelper = ProViewStateHelper(rootView = viewBinding.root, isShowToolbar = true)
        // The state helper is created first because bind subscribes to its reload events.
        mViewStateHelper.initContent()

        // 2.初始化rv+adapter
        mAdapter = ProEngMainAdapter(mUiModelList)
        // The adapter and layout manager must exist before bind registers listeners on them.
        mLayoutManager = GalleryLayoutManager(this, 0, false)

        // Toolbar背景透明
        mToolbar.background = ColorDrawable(0)

        // 加载背景图片
        options = options.placeholder(R.drawable.fsbl_shape_head_bg)
        Glide.with(this).applyDefaultRequestOptions(options).load(R.drawable.pet_img_main_page_bg)
            .into(mBackgroundBinding.imgBackground)

        Glide.with(this).applyDefaultRequestOptions(options).load(R.drawable.pet_img_main_flag)
            .into(mBackgroundBinding.imgFlag)
        // The star image is loaded only on tablets.
        if (ToolsUtils.isPad(this)) {
            Glide.with(this).applyDefaultRequestOptions(options).load(R.drawable.pet_img_main_star)
                .into(mBackgroundBinding.imgStar)
        }


        // The starting position follows the default train model: listen gives 999 and read gives
        // 1000. Anything else, including an empty value, gives 998 and also hides the word list at
        // once.
        if (TextUtils.equals(ProEngInfoManager.defaultTrainModel, "listen")) {
            mCurrentPosition = 999
        } else if (TextUtils.equals(ProEngInfoManager.defaultTrainModel, "read")) {
            mCurrentPosition = 1000
        } else {
            mCurrentPosition = 998
            mRealContentBinding.actionWordList.visibility = View.GONE
        }

        mRealContentBinding.rvMainModule.apply {
            layoutManager = mLayoutManager
            adapter = mAdapter
        }
        // Jumps straight to the starting position, then scrolls one pixel horizontally.
        mRealContentBinding.rvMainModule.scrollToPosition(mCurrentPosition)
        mRealContentBinding.rvMainModule.smoothScrollBy(1, 0)
        // 禁止滚动
        mRealContentBinding.rvMainModule.isNestedScrollingEnabled = false
        SubSystemUiDetailsUtils.disAbleScroll(mRealContentBinding.rvMainModule)
    }


    // 进入选择界面
    private fun gotoSelectActivity() {
        val memberInfos = VipManager.memberInfoBeanList
        // vip
        var isVip = false
        // A null member list skips every check and opens the select screen directly, as does a
        // list with any member entry.
        if (memberInfos != null) {
            for (i in memberInfos.indices) {
                if (memberInfos[i].isMember) isVip = true
            }
            // For non-members, enableTrain chooses the dialog. When it is true, the free-limit
            // dialog opens the VIP page on confirm and still opens the select screen on cancel.
            // Otherwise the pay dialog opens the VIP page on confirm and does nothing on cancel.
            // In both cases the direct launch below is skipped.
            if (!isVip) {
                val enb = mViewModel.enableTrain()
                if (enb!!) {
                    mViewModel.showFreeLimitDialog(this,
                        ProEngInfoManager.titleName, object : ConfirmDialogHelper.ConfirCallBack() {
                            override fun onSure() {
                                super.onSure()
                                VipManager.gotoVipMemberActivity(
                                    this@ProEngMainActivity,
                                    0
                                )
                            }

                            override fun onCancel() {
                                super.onCancel()
                                SubSystemSelectActivity.launch(this@ProEngMainActivity)
                            }
                        }
                    )
                    return
                } else {
                    mViewModel.showVipPayDialog(this,
                        ProEngInfoManager.titleName, object : ConfirmDialogHelper.ConfirCallBack() {
                            override fun onSure() {
                                super.onSure()
                                VipManager.gotoVipMemberActivity(
                                    this@ProEngMainActivity,
                                    0
                                )
                            }

                            override fun onCancel() {
                                super.onCancel()
                            }
                        }
                    )
                    return
                }
            }
        }
        SubSystemSelectActivity.launch(this)
    }

    /**
     * 根据积分数，加载对应背景
     * @param integration
     * @param view
     */
    private fun onScoreImgChange(integration: Int, view: ImageView) {
        // The tens digit of the score picks the image: 57 gives 5 and the five image, 9 gives the
        // zero image, and 100 or more falls through to the ten image.
        val imgRes = when (integration / 10) {
            0 -> R.drawable.pet_img_main_score_zero
            1 -> R.drawable.pet_img_main_score_one
            2 -> R.drawable.pet_img_main_score_two
            3 -> R.drawable.pet_img_main_score_three
            4 -> R.drawable.pet_img_main_score_four
            5 -> R.drawable.pet_img_main_score_five
            6 -> R.drawable.pet_img_main_score_six
            7 -> R.drawable.pet_img_main_score_seven
            8 -> R.drawable.pet_img_main_score_eight
            9 -> R.drawable.pet_img_main_score_night
            else -> R.drawable.pet_img_main_score_ten
        }
        // The placeholder becomes transparent before this load and stays that way in the shared
        // options afterwards.
        options = options.placeholder(ColorDrawable(0))
        Glide.with(this).applyDefaultRequestOptions(options).load(imgRes).into(view)
    }

    /**
     * 跳转需要的静态方法
     */
    companion object {
        /**
         * Starts the screen with a bare intent and no extras; the screen reads its inputs from
         * shared managers and preferences instead.
         */
        fun launch(activity: Context) {
            val intent = Intent(activity, ProEngMainActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
