/*
 * Lets the user pick the voice role used for speech synthesis, keeps that choice per user and
 * plays a sample with the chosen voice. initView builds four fixed RoleInfo rows, marks the one
 * matching the stored value and shows them through TtsSettingAdapter. Tapping a name saves its
 * role id under the user-scoped key, moves the selection flag to that row, redraws the list and
 * passes the id to AlyTtsManager. The manager is given the view model, an animation view and the
 * lifecycle before initTtsAudio is called.
 */
package com.example.speechsynthesis.ui

import android.content.Context
import android.content.Intent
import com.example.speechsynthesis.AlyTtsManager
import com.example.speechsynthesis.R
import com.example.speechsynthesis.TtsExt
import com.example.speechsynthesis.databinding.ActivityTtsSeetingBinding
import com.example.speechsynthesis.netManager.TtsViewModel
import com.example.speechsynthesis.netManager.entity.RoleInfo
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.utils.XSPUtils

/**
 * 语音合成引擎设置页
 */
class TtsSettingActivity :
    BaseVBActivity<TtsViewModel, ActivityTtsSeetingBinding>(ActivityTtsSeetingBinding::inflate) {


    private val ttsViewModel by lazy {
        TtsViewModel(application)
    }

    private val alyTtsManager by lazy {
        AlyTtsManager()
    }

    // 设置adapter
    private val adapter by lazy {
        TtsSettingAdapter()
    }

    override fun providerVMClass(): Class<TtsViewModel> = TtsViewModel::class.java


    override fun initView() {
        val userId = CurrentUser.UserID
        // The key is scoped to the current user, so user "42" reads and writes "42_szr_roleId";
        // with nothing stored the default "zhimi_emo" selects the female voice.
        val spKey = userId + "_szr_roleId"
        val szrRoleId = XSPUtils.get(spKey, "zhimi_emo")
        val mList: MutableList<RoleInfo> = ArrayList()
        mList.add(RoleInfo("zhimi_emo", "女声", szrRoleId == "zhimi_emo"))
        mList.add(RoleInfo("zhifeng_emo", "男声", szrRoleId == "zhifeng_emo"))
        mList.add(RoleInfo("zhibei_emo", "童声", szrRoleId == "zhibei_emo"))
        // An empty role id stands for the silent option, which is selected only when the stored
        // value is empty.
        mList.add(RoleInfo("", "无声", szrRoleId == ""))

        binding.rvRole.adapter = adapter
        adapter.setList(mList)

        // 给每个item添加点击事件
        adapter.addChildClickViewIds(R.id.tv_tts_name)
        // The position indexes mList directly, which relies on the adapter showing rows in mList's
        // order.
        adapter.setOnItemChildClickListener { _, _, position ->
            val roleId = mList[position].roleId
            //更新智能体语音合成声音角色
            XSPUtils.put(CurrentUser.UserID + "_szr_roleId", roleId)
            // Exactly one row ends up flagged; tapping position 2 leaves only the child voice
            // selected.
            for ((index, value) in mList.withIndex()) {
                value.roleState = index == position
            }
            // The list is set again so the rows rebind with the new selection colours.
            adapter.setList(mList)
            alyTtsManager.updateSettingTtsRole(roleId, TtsExt.strTtsSetting)
        }

        binding.ivBack.setOnClickListener { finish() }
        // The manager is initialised before initTtsAudio uses it.
        alyTtsManager.initAlyTtsManager(ttsViewModel, binding.animSzrView, lifecycle)
        alyTtsManager.initTtsAudio(this, "ttsSetting", TtsExt.strTtsSetting, "SET")
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TtsSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

}
