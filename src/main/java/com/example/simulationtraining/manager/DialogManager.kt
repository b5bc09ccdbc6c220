/*
 * Builds and shows the app's prompts: notices with no button or one button, a bottom sheet of past
 * papers, an export warning, and membership prompts. The confirm button of each membership prompt
 * opens the VIP screen through VipManager, using VipDataManager.productType. Each public method
 * builds and shows its dialog at once. Every button callback dismisses its dialog before it calls
 * any listener. Only the history sheet returns its dialog, so the caller keeps a handle to it.
 */
package com.example.simulationtraining.manager

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.example.memberVip.VipManager
import com.example.simulationtraining.R
import com.example.simulationtraining.adapter.HistoryStudyParentAdapter
import com.example.simulationtraining.databinding.DialogHistoryPaperListBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.dialog.OsDialogButtonNone
import com.zenreren.znbkk.base.dialog.OsDialogButtonOne
import com.zenreren.znbkk.base.dialog.OsDialogButtonTwo
import com.zenreren.znbkk.base.helper.SpacesItemDecoration
import com.zenreren.znbkk.base.utils.DensityUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DialogManager {


    fun showCognitiveQualityDialog(context: Context) {
        OsDialogButtonNone.Builder(context)
            .setLogo(true, R.mipmap.os_icon_dialog_mark_blue)
            .setTitle(true, "认知水平")
            .setMessage("应用大数据轨迹分析得出的拔尖人才的认知标准")
            .create().show()
    }

    fun showMiddleFunctionDialog(context: Context, msg: String) {
        OsDialogButtonOne.Builder(context)
            .setLogo(true, R.mipmap.os_icon_dialog_mark_blue)
            .setTitle(true, "温馨提示")
            .setMessage(msg)
            .setBtnEnsure("确定") { dialog, _ ->
                dialog.dismiss()
            }.create().show()
    }

    /**
     * 显示历史试卷列表
     */
    fun showHistoryPaperListDialog(context: Context, onRefresh: () -> Unit): BottomSheetDialog {
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_history_paper_list, null)
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(true)
        val content = dialog.findViewById<View>(R.id.content)
        // The inflated layout must contain a view with id content, or the `!!` throws here.
        val binding = DialogHistoryPaperListBinding.bind(content!!)
        //适配器
        val parentAdapter = HistoryStudyParentAdapter()

        val spaceMap = hashMapOf<String, Int>(
            SpacesItemDecoration.BOTTOM_SPACE to DensityUtils.dp2px(5F),
            SpacesItemDecoration.TOP_SPACE to DensityUtils.dp2px(5F)
        )
        binding.rvParent.addItemDecoration(SpacesItemDecoration(spaceMap))
        binding.rvParent.adapter = parentAdapter

        // 设置初始加载状态
        parentAdapter.setEmptyView(R.layout.layout_paper_loading)
        // After one second on the main thread, the loading placeholder is swapped for the
        // empty-state layout, but only if the adapter still holds no items. If data arrived
        // sooner, nothing changes.
        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            if (parentAdapter.data.isEmpty()){
                parentAdapter.setEmptyView(R.layout.layout_paper_empty)
            }
        }

        // 启用BottomSheetDialog的动画效果
        dialog.window?.setWindowAnimations(R.style.BottomSheetDialogAnimation)
        dialog.show()
        // onRefresh runs after show(), so whatever it loads arrives while the loading placeholder
        // is already visible.
        onRefresh.invoke()
        return dialog
    }
    /**
     * 显示加载状态
     */
    private fun showLoadingState(binding: DialogHistoryPaperListBinding) {
        // Hides the list and adds a freshly inflated loading layout as a child of the root view.
        val loadingView = LayoutInflater.from(binding.root.context).inflate(R.layout.layout_paper_loading, null)
        binding.rvParent.visibility = View.GONE
        binding.root.addView(loadingView)
    }
    /**
     * 导出提醒弹窗
     */
    fun showExportRemindDialog(context: Context, listener:OnDialogListener){
        OsDialogButtonTwo.Builder(context)
            .setLogo(true, com.zenreren.znbkk.base.R.mipmap.os_icon_dialog_mark_blue)
            .setTitle(true, "温馨提示")
            .setMessage("使用第三方App导出时，可能会由于文件大小的限制导致导出失败!")
            .setBtnCancel("不再提醒") { dialog, _ ->
                dialog.dismiss()
                // The cancel slot here is the "don't remind again" button, so onCancel means the
                // user opted out of future reminders, not a plain dismissal.
                listener.onCancel()
            }.setBtnEnsure("确定") { dialog, _ ->
                dialog.dismiss()
                listener.onEnsure()
            }.create().show()
    }

    /**
     * 功能类型：1 提高仿真训练、2 导出试卷，其他为拍照评阅
     */
    fun showOpenVipDialog(context: Context, functionId: Int){
         // functionId 1 picks the simulation-training text, 2 picks the export text, and any other
         // value picks the photo-review text. For example, 0 or 3 both give the photo-review
         // message.
         val content = when(functionId){
             1 -> {
                 // When GlobalGrade contains "K", the user gets the generic membership text. Any
                 // other grade gets a text that names VipDataManager.productName as the stage to
                 // unlock.
                 if (CurrentUser.GlobalGrade.contains("K"))
                     "您还没有开通小鸽AI会员，如需继续使用提高仿真训练，快来开通小鸽AI会员吧！" else "您还没有开通《${VipDataManager.productName}》阶段的会员，如需继续使用提高仿真训练，快来开通小鸽AI会员吧"
             }
             2 -> {
                 "您还没有开通小鸽AI会员，如需继续使用导出试卷功能，快来开通小鸽AI会员吧！"
             }
             else -> {
                 "您还没有开通小鸽AI会员，如需继续使用拍照评阅功能，快来开通小鸽AI会员吧！"
             }
         }
        OsDialogButtonTwo.Builder(context)
            .setLogo(true, com.zenreren.znbkk.base.R.mipmap.os_icon_dialog_mark_blue)
            .setTitle(true, "温馨提示")
            .setMessage(content)
            .setBtnCancel("暂不开通") { dialog, _ ->
                dialog.dismiss()
            }.setBtnEnsure("开通会员") { dialog, _ ->
                dialog.dismiss()
                // Confirm dismisses the dialog, then opens the membership purchase screen for
                // VipDataManager.productType.
                VipManager.gotoVipMemberActivity(context,VipDataManager.productType)
            }.create().show()
    }


    /**
     *体验免费
     */
    fun showTryUseDialog(context: Context, listener:OnDialogTruUseListener){
        OsDialogButtonTwo.Builder(context)
            .setLogo(true, com.zenreren.znbkk.base.R.mipmap.os_icon_dialog_mark_blue)
            .setTitle(true, "温馨提示")
            .setMessage("您可以免费体验第一轮(前3份)提高仿真训练，现在开始吧！")
            .setBtnCancel("开始体验") { dialog, _ ->
                dialog.dismiss()
                // Here the cancel slot starts the free trial, so onTryUse fires from setBtnCancel,
                // while the ensure slot opens membership purchase.
                listener.onTryUse()
            }.setBtnEnsure("开通会员") { dialog, _ ->
                dialog.dismiss()
                VipManager.gotoVipMemberActivity(context,VipDataManager.productType)
            }.create().show()
    }


    /**
     * 免费体验结束
     */
    fun showTryUseOverDialog(context: Context){
        OsDialogButtonTwo.Builder(context)
            .setLogo(true, com.zenreren.znbkk.base.R.mipmap.os_icon_dialog_mark_blue)
            .setTitle(true, "温馨提示")
            .setMessage("您的免费体验已结束，如需继续使用提高仿真训练，快来开通小鸽AI会员吧！")
            .setBtnCancel("暂不开通") { dialog, _ ->
                dialog.dismiss()
            }.setBtnEnsure("开通会员") { dialog, _ ->
                dialog.dismiss()
                VipManager.gotoVipMemberActivity(context,VipDataManager.productType)
            }.create().show()
    }

    /**
     * Callbacks for showExportRemindDialog: onCancel for "don't remind again", onEnsure for
     * confirm. Both fire after the dialog is dismissed.
     */
    interface OnDialogListener{
        fun onCancel()

        fun onEnsure()
    }
    /**
     * Callback for showTryUseDialog. It fires after dismissal when the user chooses to start the
     * free trial.
     */
    interface OnDialogTruUseListener{
        fun onTryUse()
    }
}
