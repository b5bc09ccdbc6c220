/*
 * A keyword search screen over vocabulary knowledge points. The IME search action passes the typed
 * text to `DiagnosisViewModel`, and the `vocabList` observer refills the list with the results.
 * Tapping a row asks the view model for courseware by that row's `klgUniqueID`. The
 * `knowledgeCourseware` observer then opens the knowledge card screen, filling the config with the
 * current user's details. Errors from the view model stop loading and show a toast.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.toast.Toaster
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean
import com.zenreren.klgcourseware.ui.newKlg.KlgManager
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.networkRequest.entity.FirstVocab
import com.zenreren.znbkk.base.utils.InputManager
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkxx.stuanalysis.adapter.VocabSearchListAdapter
import com.zenreren.znbkxx.stuanalysis.databinding.ActivitySearchStudyPlanBinding
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel

class VocabSearchListActivity : BaseVBActivity<DiagnosisViewModel, ActivitySearchStudyPlanBinding>(ActivitySearchStudyPlanBinding::inflate),TextView.OnEditorActionListener,OnItemClickListener {

    private lateinit var adapter: VocabSearchListAdapter

    /**
     * Holds the keyword of the latest search so the result observer can hand the same word to the
     * adapter; it is empty until the first search.
     */
    private var keyWords:String = ""


    override fun providerVMClass(): Class<DiagnosisViewModel> {
        return DiagnosisViewModel::class.java
    }

    override fun initView() {
        // Starts with an empty list; `setNewInstance` replaces the whole list each time results
        // arrive.
        adapter = VocabSearchListAdapter(ArrayList())
        adapter.setOnItemClickListener(this)
        binding.edtSearch.setOnEditorActionListener(this)
        binding.edtSearch.requestFocus()
        binding.rvSearch.layoutManager=LinearLayoutManager(this)
        binding.rvSearch.adapter=adapter
        binding.tvCancel.setOnClickListener{
            InputManager(this).hideALlSoftInput()
            finish()
        }
    }

    /**
     * Only the search action is consumed (returns true); any other action returns false so the
     * editor keeps its default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                    currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            // Only zero-length text is rejected; text of spaces alone passes and is searched as
            // typed.
            if (binding.edtSearch.text.length == 0) {
                //防止搜索框为空

                ZenrerenUtils.showShort(this, "搜索栏不能为空！")
                return true
            }
            searchByKeyWords(binding.edtSearch.text.toString())


            return true
        }
        return false
    }

    private fun searchByKeyWords(s:String) {

        stopLoad()
        // Stored before the request, so the observer later highlights against this keyword even if
        // the field has been edited since.
        keyWords=s
        viewModel.getStuSearchVocabInfoList(s)
    }

    override fun startObserve() {
        viewModel.vocabList.observe(this){
            stopLoad()
            adapter.setKeyWord(keyWords)
            // A null result passes null to `setNewInstance` rather than leaving the old rows in
            // place.
            adapter.setNewInstance(it?.toMutableList())
        }


        viewModel.knowledgeCourseware.observe(this){
            KlgManager.gotoKlgCardMainActivity(
                this,
                KlgConfigBean().apply {
                    userPhoto = CurrentUser.PhotoPath
                    userID = CurrentUser.UserID
                    userName = CurrentUser.UserName
                    basePlateUrl = AddressOperater(this@VocabSearchListActivity).baseAddress
                    klgName = ""
                    // The value emitted for the tapped row is used as both `klgCode` and
                    // `uniqueCode`, and the name is left empty.
                    klgCode = it
                    uniqueCode = it
                })

        }

        viewModel.errorMsg.observe(this){
            stopLoad()
            Toaster.show(it)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        // The cast assumes the adapter data holds `FirstVocab`, and `position` indexes straight
        // into that list.
        val list=adapter.data as MutableList<FirstVocab>
        viewModel.getZSDCourseware(list[position].klgUniqueID)
    }


}
