/*
 * Shows the word book as a letter-sectioned list with a sticky section header, a side letter bar,
 * a search bar laid over the toolbar, swipe-to-delete and tap-to-open word cards.
 * onActivityCreated reads the arguments, builds the state helper, adapter and sticky decoration,
 * and then wires the listeners. User actions such as refresh, retry, typing and deleting call the
 * view model. Its view-state stream comes back through onNewViewState, which refills the mWordList
 * that the adapter shares and redraws it. The isInitialled flag marks the first non-empty load:
 * later errors show only a toast, and the search menu is inflated just once.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.wordlist

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.ivan.stu.dialoglib.DialogManager
import com.jakewharton.rxbinding3.widget.textChanges
import com.vellavex.x.mvvm_lib.ext.reactivex.clicksThrottleFirst
import com.vellavex.x.mvvm_lib.utils.RxSchedulers
import com.vellavex.x.mvvm_lib.utils.hideInputManager
import com.vellavex.x.mvvm_lib.utils.showInputManager
import com.vellavex.x.mvvm_lib.widget.stickyitemdecoration.OnStickyChangeListener
import com.vellavex.x.mvvm_lib.widget.stickyitemdecoration.StickyItemDecoration
import com.vellavex.x.mvvm_lib.bindinglib.delegate.FragmentBindingDelegate
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean
import com.zenreren.klgcourseware.ui.newKlg.KlgManager
import com.zenreren.proengtrain.R
import com.zenreren.proengtrain.databinding.FragmentWordListBinding
import com.zenreren.proengtrain.helper.ProViewStateHelper
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.zenreren.proengtrain.ui.base.BaseProEngFragment
import com.orhanobut.logger.Logger
import com.uber.autodispose.AutoDispose
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout

class WordListFragment : BaseProEngFragment(R.layout.fragment_word_list) {
    private val viewBinding: FragmentWordListBinding by FragmentBindingDelegate(this, FragmentWordListBinding::class.java)
    override fun getToolbarTitle(): String {
        return getString(R.string.pro_train_word_book)
    }

    /**
     * Created lazily on first access, which is the first user of it inside bind().
     */
    private val mViewModel by lazy { WordListViewModel.newInstance(this) }
    /**
     * Default used when the fragment has no arguments, or when the arguments lack the train-system
     * key.
     */
    private var mTrainSystem: String = "listen"
    private lateinit var mAdapter: WordListAdapter
    private lateinit var mViewStateHelper: ProViewStateHelper
    /**
     * The adapter is built on this same list instance, so onNewViewState refills it in place.
     * Adapter positions index into it directly, header rows included.
     */
    private val mWordList = arrayListOf<WordUiModel>()

    /**
     * initView must run before bind, because bind uses the lateinit mAdapter and mViewStateHelper
     * and would throw if they were unset.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        initView()
        bind()
    }

    @SuppressLint("CheckResult")
    private fun bind() {
        viewBinding.mSmartRefreshLayout.setOnRefreshListener {
            mViewModel.fetchNewWordList()
        }

        // Each emission from the state helper's loading stream, such as a retry from the error
        // page, triggers a fresh fetch.
        mViewStateHelper.observeLoading()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                mViewModel.fetchNewWordList()
            }

        // States are rendered on the UI thread, and AutoDispose ends this subscription and the
        // others with scopeProvider.
        mViewModel.observeViewState()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(::onNewViewState)

        viewBinding.mSideBar.setOnTouchLetterChangeListener { letter ->
            val section = mAdapter.getLetterPosition(letter)
            // getLetterPosition returns -1 when no section starts with that letter, and then the
            // list stays put. scrollToPositionWithOffset(section, 0) pins the header to the top
            // instead of only scrolling it into view.
            if (section != -1) {
                viewBinding.mRecyclerView.scrollToPosition(section)
                val layoutManager: LinearLayoutManager =
                    viewBinding.mRecyclerView.getLayoutManager() as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(section, 0)
            }
        }

        viewBinding.includeToolbar.mToolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_search) {
                Logger.e("onSearchMenuClick")
                // Swaps the search item for cancel. The close icon stays hidden because the field
                // starts empty, and the side bar is hidden while searching.
                viewBinding.includeToolbar.mToolbar.menu?.findItem(R.id.menu_search)?.setVisible(false)
                viewBinding.includeToolbar.mToolbar.menu?.findItem(R.id.menu_cancel)?.setVisible(true)
                viewBinding.mGroupSearch.root.visibility = View.VISIBLE
                viewBinding.mGroupSearch.mImgClose.visibility = View.INVISIBLE
                viewBinding.mSideBar.visibility = View.INVISIBLE

                //显示键盘
                viewBinding.mGroupSearch.mEditSearch.requestFocus()
                activity?.showInputManager(viewBinding.mGroupSearch.mEditSearch)
            }

            if (item.itemId == R.id.menu_cancel) {
                closeSearchView()
            }
            // Every menu click is reported as consumed, including clicks on items other than
            // search and cancel.
            true
        }

        viewBinding.mGroupSearch.mImgClose.clicksThrottleFirst()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                // Clearing the text fires textChanges below, which hides this icon again and
                // searches with an empty string.
                viewBinding.mGroupSearch.mEditSearch.setText("")
            }

        // skipInitialValue avoids a search with the current text at subscription time. After that,
        // typing "ab" emits "a" and then "ab", and each triggers searchWord.
        viewBinding.mGroupSearch.mEditSearch.textChanges()
            .skipInitialValue()
            .observeOn(RxSchedulers.ui)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                viewBinding.mGroupSearch.mImgClose.visibility =
                    if (it.isEmpty()) View.INVISIBLE else View.VISIBLE
                mViewModel.searchWord(it.toString())
            }

        //悬浮条处字母
        val tvIndex = mRootView?.findViewById<TextView>(R.id.tv_index)
        // Called with the adapter position shown in the sticky container. Only header rows update
        // the side-bar selection and the floating letter, and indexOf gives -1 when the letter is
        // not among the side-bar letters.
        viewBinding.mStickyHeadContainer.setDataCallback { position ->
            if (mAdapter.data[position].isHeader) {
                val letter = mAdapter.data[position].header
                viewBinding.mSideBar.setNewChoose(viewBinding.mSideBar.letters.indexOf(letter))
                tvIndex?.setText(letter)
            }
        }

        mAdapter.loadMoreModule.loadMoreView = com.zenreren.proengtrain.old.ui.loadmore.CustomLoadMoreView()
        //设置侧滑删除监听
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.right_view) {
                // The position check keeps a stale click from indexing past a list that has since
                // shrunk. The swipe menu is closed before the delete request goes out.
                if (position < mWordList.size) {
                    val swipeLayout =
                        mAdapter.getViewByPosition(position, R.id.swipe_layout) as? SwipeMenuLayout
                    swipeLayout?.smoothCloseMenu()
                    Logger.e("setOnItemChildClickListener:$position")
                    mViewModel.deleteWord(mWordList[position].codeId)
                }
            }
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = mAdapter.data[position]
            // Header rows open nothing, and only word rows carry a codeId to open.
            if (data.isHeader) {
                return@setOnItemClickListener
            }
            Logger.e("setOnItemClickListener:${position}，${data.wordStr}，${data.codeId}")
            activity?.apply {
                // The card is opened with the base address, the word's codeId (used as both
                // klgCode and uniqueCode) and the current user's identity.
                val addressOperator = AddressOperater(this)
                //设置参数
                val configBean = KlgConfigBean()
                configBean.basePlateUrl = addressOperator.baseAddress
                configBean.klgCode = data.codeId
                configBean.klgName = data.wordStr
                configBean.userID = CurrentUser.UserID
                configBean.userName = CurrentUser.UserName
                configBean.userPhoto = CurrentUser.PhotoPath //用户头像（可选
                configBean.uniqueCode = data.codeId
                KlgManager.gotoKlgCardMainActivity(this,configBean )
            }
        }


    }

    /**
     * Restores the toolbar and side bar. The final setText("") also runs searchWord with an empty
     * string through the text listener.
     */
    private fun closeSearchView() {
        activity?.hideInputManager()
        viewBinding.includeToolbar.mToolbar.menu?.findItem(R.id.menu_search)?.setVisible(true)
        viewBinding.includeToolbar.mToolbar.menu?.findItem(R.id.menu_cancel)?.setVisible(false)
        viewBinding.mSideBar.visibility = View.VISIBLE
        viewBinding.mGroupSearch.root.visibility = View.GONE
        viewBinding.mGroupSearch.mEditSearch.setText("")
    }

    /**
     * Loading, error and list are handled independently, so one state can switch to loading,
     * report an error and replace the list in a single call.
     */
    internal fun onNewViewState(newViewState: WordListViewState) {
        if (newViewState.isLoading) {
            viewBinding.mSideBar.visibility = View.GONE
            mViewStateHelper.switch2Loading()
        } else {
            // Any state that is not loading ends the pull-to-refresh animation.
            viewBinding.mSmartRefreshLayout.finishRefresh()
        }

        newViewState.throwable?.let {
            Logger.e(it.toString())
            // Once a list has been shown, an error only toasts and leaves the list in place, and
            // the toast needs ProEngInfoManager.context to be non-null. Before that, the full
            // error page replaces the content.
            if (isInitialled) {
                ProEngInfoManager.context?.let { it1 ->
                    DialogManager.getInstance()
                        .showToast(it1, 0, requireContext().getString(R.string.tip_error_network))
                }
            } else {
                viewBinding.mSideBar.visibility = View.GONE
                mViewStateHelper.switch2error(it)
            }
        }

        // A null list leaves the current rows untouched. An empty list shows the empty page and
        // hides the search item.
        newViewState.uiModelList?.let { uiModelList ->
            mWordList.clear()
            mWordList.addAll(uiModelList)
            mAdapter.notifyDataSetChanged()
            //显示空数据视图
            if (mWordList.size == 0) {
                viewBinding.mSideBar.visibility = View.GONE
                mViewStateHelper.switch2Empty()
                view?.let {
                    it.findViewById<TextView>(R.id.mTvEmptyDescription)?.text = "暂无单词"
                    viewBinding.includeToolbar.mToolbar.menu?.findItem(R.id.menu_search)?.setVisible(false)
                }
            } else {
                // Side-bar letters follow the header rows in list order. For example, headers A, C
                // and F give a bar of A, C, F.
                viewBinding.mSideBar.letters = mWordList.filter { it.isHeader }.map { it.header }
                // Inflating only on the first non-empty load keeps repeated loads from appending
                // duplicate menu items.
                if (!isInitialled) {
                    viewBinding.includeToolbar.mToolbar.inflateMenu(R.menu.pet_search)
                    viewBinding.mSideBar.visibility = View.VISIBLE
                }
                mViewStateHelper.switch2Success()
                isInitialled = true
            }
        }

    }

    private fun initView() {
        // Requires mRootView to be set by this point, or the !! throws.
        mViewStateHelper = ProViewStateHelper(contentView = mRootView!!)
        mAdapter = WordListAdapter(R.layout.pet_item_fragment_word_list_section,R.layout.pet_item_fragment_work_list_content,mWordList)
        mAdapter.addChildClickViewIds(R.id.right_view)
        //设置粘性悬浮条
        val decoration = StickyItemDecoration(viewBinding.mStickyHeadContainer, WordListAdapter.WORD_LIST_HEAD)
        decoration.setOnStickyChangeListener(object : OnStickyChangeListener {
            override fun onInVisible() {
                viewBinding.mStickyHeadContainer.reset()
                viewBinding.mStickyHeadContainer.visibility = View.INVISIBLE
            }

            override fun onScrollable(offset: Int) {
                viewBinding.mStickyHeadContainer.visibility = View.VISIBLE
            }

        })

        viewBinding.mRecyclerView.apply {
            addItemDecoration(decoration)
            adapter = mAdapter
            layoutManager = LinearLayoutManager(getContext())
        }
        //将搜索栏位置移动到toolbar位置
        viewBinding.includeToolbar.mToolbar.post {
            viewBinding.mGroupSearch.root.setPadding(
                0,
                viewBinding.includeToolbar.mToolbar.paddingTop,
                0,
                0
            )
            viewBinding.mGroupSearch.root.layoutParams.run {
                height = viewBinding.includeToolbar.mToolbar.height
                viewBinding.mGroupSearch.root.layoutParams = this
            }
        }
    }

    private fun initData() {
        arguments?.let {
            // getString falls back to "listen" when the key is absent.
            mTrainSystem = it.getString(EXTRA_TRAIN_SYSTEM, "listen")
        }
    }

    companion object {
        /**
         * The train system travels in the arguments bundle, so it survives fragment re-creation
         * and is read back in initData.
         */
        fun newInstance(trainSystem: String): WordListFragment {
            val args = bundleOf(
                EXTRA_TRAIN_SYSTEM to trainSystem
            )
            return WordListFragment().apply {
                arguments = args
            }

        }

        private const val EXTRA_TRAIN_SYSTEM = "EXTRA_TRAIN_SYSTEM"
    }
}
