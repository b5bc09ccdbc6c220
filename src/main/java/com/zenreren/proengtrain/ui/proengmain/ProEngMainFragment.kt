/*
 * Shows a horizontally paged gallery of training systems ("listen", "read", "write") with
 * per-system stats, stage badge and score images, driven by a view-model state stream.
 * onViewCreated runs initView, which creates the state helper, refresh binding, adapter and layout
 * manager and restores the start position, and then bind, which wires refresh, clicks and the
 * state subscription. New states flow through onNewViewState, which refills mUiModelList, the list
 * the adapter was built with. Page changes from the layout manager go through onPageSelectChange,
 * which copies the current model into ProEngInfoManager.currentTrainInfo. mCurrentPosition is
 * shared by page changes, post-load scrolling and detail navigation.
 */
package com.zenreren.proengtrain.ui.proengmain

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.memberVip.VipManager
import com.vellavex.x.mvvm_lib.bindinglib.delegate.FragmentBindingDelegate
import com.vellavex.x.mvvm_lib.ext.reactivex.clicksThrottleFirst
import com.vellavex.x.mvvm_lib.utils.DisplayUtil
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.data.http.Errors
import com.zenreren.proengtrain.databinding.ActivityProEngMainBinding
import com.zenreren.proengtrain.databinding.PetContentIncludeMainBinding
import com.zenreren.proengtrain.databinding.PetContentMainBinding
import com.zenreren.proengtrain.helper.ProViewStateHelper
import com.zenreren.proengtrain.listener.OnItemChildClickListener
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.old.rank.RankActvitiy
import com.zenreren.proengtrain.old.utils.LogoutUtils
import com.zenreren.proengtrain.ui.base.BaseProEngFragment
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
 * Most lateinit fields are set in initView, so any member using them must run after onViewCreated.
 */
class ProEngMainFragment : BaseProEngFragment(R.layout.activity_pro_eng_main) {

    private val viewBinding: ActivityProEngMainBinding by FragmentBindingDelegate(this, ActivityProEngMainBinding::class.java)

    //大背景
    private val mBackgroundBinding: ActivityProEngMainBinding
        get() = viewBinding

    //小内容
    private val mRealContentBinding: PetContentIncludeMainBinding
        get() = mRefreshBinding.contentView

    //下拉刷新布局
    // Bound again from each new view in initView, once its content is inflated.
    private lateinit var mRefreshBinding: PetContentMainBinding

    //数据源
    private val mUiModelList = mutableListOf<ProMainUIModel>()

    //ViewModel
    private val mViewModel: ProEngMainViewModel by lazy {
        // Created on first access, which happens in bind or onResume.
        ProEngMainViewModel.newInstance(this)
    }

    //列表Adapter
    private lateinit var mAdapter: ProEngMainAdapter

    //列表布局
    private lateinit var mLayoutManager: GalleryLayoutManager

    //布局状态帮助类
    private lateinit var mViewStateHelper: ProViewStateHelper

    override fun getToolbarTitle() = getString(R.string.pro_train_word_book)

    //大背景toolbar
    private val mToolbar: Toolbar
        get() = mBackgroundBinding.toolbarLayout.mToolbar

    //状态栏高度
    private val mStatusBarHeight by lazy {
        // Converts the toolbar's top padding from px to dp, so the value is in dp. It is computed
        // once, on first use by mDeviateTop or the rule URL.
        DisplayUtil.px2dp(context!!, mToolbar.paddingTop)
    }

    //记录当前position
    private var mCurrentPosition = 999

    //图片加载配置
    private var options: RequestOptions = RequestOptions().centerCrop()

    /**
     * initView must come first because bind uses mRefreshBinding, mAdapter, mLayoutManager and
     * mViewStateHelper, which are assigned there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化View
        initView()
        //View点击事件绑定
        bind()
    }

    override fun onResume() {
        super.onResume()
        //检测是否需要刷新数据
        mViewModel.checkFetchNewData()

        // The flag is cleared after one redraw, so a single VIP state change redraws the list only
        // once.
        if(VipManager.isVipStateRefresh){
            mAdapter.notifyDataSetChanged()
            VipManager.isVipStateRefresh = false
        }



    }

    override fun onDestroy() {
        super.onDestroy()
        // Shared train info and login state are reset when this screen is destroyed.
        ProEngInfoManager.clear()
        LogoutUtils.logout()
    }

    /**
     * Called by the gallery layout manager when the centred page changes. Positions are mapped to
     * a system tag, and the model is looked up by tag, not by index.
     */
    internal fun onPageSelectChange(newPosition: Int) {

        // Before any data has loaded, the position is not recorded and no sound plays.
        if (mUiModelList.size <= 0) return
        //记录当前页
        mCurrentPosition = newPosition
        val currentTag = getTrainTagByPosition(newPosition)
        val mModel = mUiModelList.firstOrNull { it.trainSystem == currentTag }
        // With no model for the tag, the labels keep their old values, but the page sound below
        // still plays.
        if (mModel != null) {
            //更新全局变量
            ProEngInfoManager.currentTrainInfo.apply {

                trainSystem = mModel.trainSystem
                trainStage = mModel.trainStage
                trainStageHighLevel = mModel.trainStage
                trainIntegration = mModel.integration
            }

            mRealContentBinding.apply {
                // The rate is truncated, not rounded, so 87.9 shows as "87".
                tvPassRation.text = mModel.avgPassRate.toInt().toString()
                tvTrainTimes.text = mModel.totalTrainCount.toString()
                tvScore.text = mModel.integration.toString()

                // Any other stage string leaves the previous badge and label in place.
                when (mModel.trainStage) {
                    "junior" -> {
                        imgStage.setImageResource(R.drawable.pet_ic_main_stage_junior)
                        tvStage.text = "初级"
                        tvStage.setTextColor(Color.parseColor("#c78866"))
                    }
                    "intermediate" -> {
                        imgStage.setImageResource(R.drawable.pet_ic_main_stage_medium)
                        tvStage.text = "中级"
                        tvStage.setTextColor(Color.parseColor("#749ab6"))
                    }
                    "advanced" -> {
                        imgStage.setImageResource(R.drawable.pet_ic_main_stage_advance)
                        tvStage.text = "高级"
                        tvStage.setTextColor(Color.parseColor("#ff8800"))
                    }
                }
                //单词训练隐藏入口
                actionWordList.visibility = if (currentTag != "write") View.VISIBLE else View.GONE
            }
            //更新分数
            mBackgroundBinding.apply {
                // INVISIBLE rather than GONE keeps the three score images' layout space, so only
                // the current system's image appears and nothing shifts.
                imgListenScore.visibility = if (currentTag == "listen") View.VISIBLE else View.INVISIBLE
                imgReadScore.visibility = if (currentTag == "read") View.VISIBLE else View.INVISIBLE
                imgWriteScore.visibility = if (currentTag == "write") View.VISIBLE else View.INVISIBLE
            }
        }
        //播放翻页音效
        mViewModel.playPagerAudio(context!!)
    }

    /**
     * Order matters: refresh is stopped first, then a fresh request hides the content, errors are
     * shown, and finally any new list is applied.
     */
    internal fun onNewViewState(proMainViewState: ProMainViewState) {
        //停止刷新
        if (!proMainViewState.isLoading) mRefreshBinding.smartRefreshLayout.finishRefresh()
        //刷新请求，隐藏View
        if (proMainViewState.isFreshRequest) {
            // Starts the pull-to-refresh animation, whose listener set in bind calls
            // fetchMonthlyData.
            mRefreshBinding.smartRefreshLayout.autoRefresh()

            //隐藏内容
            mRealContentBinding.root.visibility = View.INVISIBLE
            mBackgroundBinding.apply {
                //隐藏分数
                imgListenScore.visibility = View.INVISIBLE
                imgReadScore.visibility = View.INVISIBLE
                imgWriteScore.visibility = View.INVISIBLE
            }
        }


        //错误弹框
        proMainViewState.throwable?.let {
            Logger.e(it.toString())
            var needToastMsg = true
            // Lock errors always get a dialog. With code "-99" and type 0, the error page is
            // skipped as well.
            if (it is Errors.BaseLockError) {
                //判断是否是锁定接口，是的话弹框
                BaseLockPointPresenter.showErrorLockDialog(context!!, it.errorCode, it.errorType, it.errorCode == "-99")
                //错误码为-99且类型为0时不切换错误页面
                if (it.errorCode == "-99" && it.errorType == 0) needToastMsg = false
            }
            if (needToastMsg)
                mViewStateHelper.switch2error(it)
        }


        //更新数据
        proMainViewState.uiModelList
                ?.let {
                    // The same list instance given to the adapter in initView is refilled, not
                    // replaced.
                    mUiModelList.clear()
                    mUiModelList.addAll(it)
                    //刷新列表
                    mAdapter.notifyDataSetChanged()
                    Log.e("ppp","mCurrentPosition:${mCurrentPosition}")
                    //滚动到指定位置
                    mRealContentBinding.root.postDelayed({
                        // Two 100 ms posts run in sequence: the first lets the refreshed adapter
                        // lay out before jumping to the saved page, and the second lets that jump
                        // settle before the 1 px nudge and revealing the content.
                        mRealContentBinding.rvMainModule.scrollToPosition(mCurrentPosition)
                        mRealContentBinding.root.postDelayed({
                            //滚动一个像素,正确显示布局
                            mRealContentBinding.rvMainModule.smoothScrollBy(1, 0)
                            //切换正常页面
                            mViewStateHelper.switch2Success()
                            //显示内容
                            mRealContentBinding.root.visibility = View.VISIBLE
                        }, 100)
                    }, 100)
                    //布局改变
                    for (model in mUiModelList) {
                        // Any system other than "listen" or "read" is drawn on the write score
                        // image.
                        val img = when (model.trainSystem) {
                            "listen" -> mBackgroundBinding.imgListenScore
                            "read" -> mBackgroundBinding.imgReadScore
                            else -> mBackgroundBinding.imgWriteScore
                        }
                        onScoreImgChange(model.integration, img)
                    }
                }
    }

    /**
     * Preference values are read once here and captured by the refresh and retry lambdas. Changes
     * made later are not seen until the view is recreated.
     */
    private fun bind() {
        //学生信息
        val pref = context!!.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE)
        // Converted to 1 or 0 for fetchMonthlyData.
        val isEnglishStudent = if (pref.getBoolean("cuerrentUserIsEnglishStudent", false)) 1 else 0
        // The template makes the value a non-null String; a null would become the text "null".
        val currentTerm = "${pref.getString("currentUserTerm", "")}"
        val classIdsString = "${pref.getString("sp_all_course_class_ids", "")}"

        //刷新数据
        mRefreshBinding.smartRefreshLayout.autoRefresh()
        // The accent colour is set only when the header is the classic one.
        val header = mRefreshBinding.smartRefreshLayout.refreshHeader
        if (header is ClassicsHeader) {
            header.setAccentColor(Color.WHITE)
        }

        mRefreshBinding.smartRefreshLayout.setOnRefreshListener {
            mViewModel.fetchMonthlyData(isEnglishStudent, currentTerm, classIdsString)
        }
        //监听加载状态改变请求，用于切换加载失败后其它状态切换至加载状态时重新请求数据
        mViewStateHelper.observeLoading()
                .observeOn(RxSchedulers.ui)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { mViewModel.fetchMonthlyData(isEnglishStudent, currentTerm, classIdsString) }
        //绑定点击事件
        Observable.mergeArray(
                mRealContentBinding.actionRankingList.clicksThrottleFirst().map { 2 },
                mRealContentBinding.actionWordList.clicksThrottleFirst().map { 3 })
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { toDataDetailActivity(it) }

        // Positions are mapped through getTrainTagByPosition for the log line only.
        mAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(view: View, position: Int) {
                val trainSystem= getTrainTagByPosition(position)
                val eventName=when (view.id) {
                    R.id.mActionEnter -> {
                        // Entering is ignored while a refresh is running. The return leaves the
                        // handler before anything is logged.
                        if (mRefreshBinding.smartRefreshLayout.state == RefreshState.Refreshing) {
                            Logger.e("当前处于加载状态，点击无效")
                            return
                        }
                        SubSystemSelectActivity.launch(requireActivity())
                        "进入训练系统"
                    }
                    // Rule (4) and record (1) open DataDetailActivity through
                    // toDataDetailActivity, for the page recorded in mCurrentPosition.
                    R.id.action_rule -> {
                        toDataDetailActivity(4);
                        "进入积分规则"
                    }
                    R.id.action_record -> {
                        toDataDetailActivity(1);
                        "进入训练记录"
                    }
                    // Opens the VIP page with -1 as the second argument.
                    R.id.blurview -> {
                        VipManager.gotoVipMemberActivity(context, -1)
                    }
                    else ->
                        ""
                }
                Logger.e("点击事件:${trainSystem};position:${position};${eventName} ")
            }

        })


        // States are delivered on the UI thread and disposed with the fragment's scope.
        mViewModel.observeViewState()
                .observeOn(RxSchedulers.ui)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { onNewViewState(it) }

        // This is the only caller of onPageSelectChange.
        mLayoutManager.setChangeListener { onPageSelectChange(it) }
    }

    /**
     * The offset is the status bar height in dp plus 14: a 24 dp status bar gives 38.
     */
    private inline val mDeviateTop: Int get() = mStatusBarHeight + 14

    /**
     * 进入都细节页面
     * @param dataType 进入页面类型 1、训练成果 2、排名  3、单词列表 4、积分详情(规则)
     */
    internal fun toDataDetailActivity(dataType: Int) {
        // Uses the saved page, so nothing happens until data containing that page's system has
        // loaded.
        val currentTag = getTrainTagByPosition(mCurrentPosition)
        val model = mUiModelList.firstOrNull { it.trainSystem == currentTag }
        if (model == null) return
        // Ranking (2) has its own activity. The other types open DataDetailActivity, and only type
        // 4 gets a URL, e.g. baseUrl + ruleUrlWithoutBase + "&DeviateTop=38&StatusH=24".
        when (dataType) {
            2 -> RankActvitiy.launch(context,model.trainSystem)
            else -> DataDetailActivity.launch(requireActivity(), dataType, model.trainSystem, model.trainRank, model.integration, model.trainStage,
                if (dataType == 4) "${ProEngInfoManager.baseUrl}${model.ruleUrlWithoutBase}&DeviateTop=$mDeviateTop&StatusH=$mStatusBarHeight" else "")

        }
    }



    private fun initView() {


        //隐藏toolbar
        mRootView?.findViewById<Toolbar>(R.id.mToolbar)?.visibility = View.INVISIBLE

        //将布局状态添加至背景上
        mViewStateHelper = ProViewStateHelper(view = mBackgroundBinding.root, isMatchWindows = true)
        mViewStateHelper.initContent()
        // The refresh layout is found in the inflated root by id. mRootView must be non-null here
        // or the !! throws.
        mRefreshBinding = PetContentMainBinding.bind(mRootView!!.findViewById<View>(R.id.smart_refresh_layout)!!)

        //列表
        mAdapter = ProEngMainAdapter(mUiModelList)
        // Horizontal gallery with no reverse layout; its page listener is attached in bind.
        mLayoutManager = GalleryLayoutManager(context!!, RecyclerView.HORIZONTAL, false)

        //toolbar透明
        mToolbar.background = ColorDrawable(Color.TRANSPARENT)

        // This placeholder applies to the background, flag and star loads below. onScoreImgChange
        // later replaces it.
        options = options.placeholder(R.drawable.fsbl_shape_head_bg)
        Glide.with(this)
                .applyDefaultRequestOptions(options)
                .load(R.drawable.pet_img_main_page_bg)
                .into(mBackgroundBinding.imgBackground)
        Glide.with(this)
                .applyDefaultRequestOptions(options)
                .load(R.drawable.pet_img_main_flag)
                .into(mBackgroundBinding.imgFlag)
        // The star image is loaded only on tablets.
        if (ToolsUtils.isPad(context!!)) Glide.with(this).applyDefaultRequestOptions(options).load(R.drawable.pet_img_main_star).into(mBackgroundBinding.imgStar)

        //设置初始值
        mCurrentPosition = when {
            // "listen" starts at 999, "read" at 1000, and anything else at 998.
            TextUtils.equals(ProEngInfoManager.defaultTrainModel, "listen") -> 999
            TextUtils.equals(ProEngInfoManager.defaultTrainModel, "read") -> 1000
            else -> 998
        }

        //重置为默认值
        ProEngInfoManager.defaultTrainModel = "listen"

        // Adapter and layout manager are attached last, after mCurrentPosition is set.
        mRealContentBinding.rvMainModule.apply {
            layoutManager = mLayoutManager
            adapter = mAdapter
        }
    }

    /**
     * Picks a score image from the tens digit of integration and loads it through Glide.
     */
    private fun onScoreImgChange(integration: Int, img: ImageView) {
        // Integer division gives 57 → 5 (five image) and 100 → 10 (ten image). Values of 100 and
        // above, and any below -9, fall to the else branch.
        val redId = when (integration / 10) {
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
        //透明占位图
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        // Reassigns the shared options field, so all later loads in this fragment use the
        // transparent placeholder.
        options = options.placeholder(colorDrawable)
        Glide.with(this)
                .applyDefaultRequestOptions(options)
                .load(redId)
                .into(img)
    }

    companion object {
        /**
         * Takes no arguments; the start page comes from ProEngInfoManager.defaultTrainModel when
         * the view is built.
         */
        fun newInstance(): Fragment = ProEngMainFragment()
    }

}
