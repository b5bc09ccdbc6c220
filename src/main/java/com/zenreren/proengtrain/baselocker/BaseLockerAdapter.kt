/*
 * Wraps the callback-based lock-point presenter in an RxJava Single: requestLocker keeps the
 * emitter and asks the presenter to set the lock point, then onSuccessLockPoint or onFailLockPoint
 * completes that emitter and clears it. After one success, later requests succeed at once without
 * asking the presenter. The dialog and pass-train methods forward to presenter calls.
 */
package com.zenreren.proengtrain.baselocker

import android.content.Context
import android.util.Log

import com.zenreren.answer.helper.ConfirmDialogHelper
import com.zenreren.proengtrain.manager.ProEngInfoManager
import com.orhanobut.logger.Logger

import io.reactivex.Single
import io.reactivex.SingleEmitter

import zenreren.com.learningbaselib.base.BaseLockPointPresenter

class BaseLockerAdapter(context: Context) : BaseLockPointPresenter(context), IBaseLocker {

    /**
     * Set only on success and not reset by releaseLock, so a request after release still passes
     * immediately.
     */
    private var mIsLockAcquired = false
    /**
     * Holds only the latest pending request; a newer request overwrites it.
     */
    private var mSingleEmitter: SingleEmitter<BaseLockerResponse>? = null

    init {
        autoShowErrorDialog = false
    }
    override fun requestLocker(systemId: String, lockId: Int): Single<BaseLockerResponse> {

        return Single.create { e->

            if(mIsLockAcquired){
                Logger.e("已经成功获取过锁，不需要再次请求，直接通过")
                e.onSuccess(BaseLockerResponse(true))
                return@create
            }
            getPassTrainFreeStudyTimes(ProEngInfoManager.defaultTrainModel)
            // Kept before setSysLockInfo so a callback fired during that call still finds it.
            mSingleEmitter = e
            Log.e("requestLocker","requestLocker")
            setSysLockInfo(systemId, lockId, "setNewLockPoint")
        }
    }

    override fun releaseLock(systemId: String) {
        // Cleared first, so a lock callback arriving after release completes nothing.
        mSingleEmitter = null
        removeBaseConnection()
        releaseLockPoint("FreeLockPoint", systemId)
    }

    override fun onSuccessLockPoint() {
        Log.e("onSuccessLockPoint","onSuccessLockPoint")
        super.onSuccessLockPoint()
        mIsLockAcquired = true

        // Without stored course class ids the lock is still granted, but flagged with "-99"
        if (sp.getString("sp_all_course_class_ids", "").isNullOrEmpty()){
            mSingleEmitter?.onSuccess(BaseLockerResponse(true, "-99"))
        }else{
            mSingleEmitter?.onSuccess(BaseLockerResponse(true))
        }
        mSingleEmitter = null
    }

    override fun onFailLockPoint(errorCode: String, type: Int) {
        super.onFailLockPoint(errorCode, type)
        // Failure is emitted through onSuccess, so subscribers check acquired instead of handling
        // onError.
        mSingleEmitter?.onSuccess(BaseLockerResponse(false, errorCode, type))
        mSingleEmitter = null
    }

    override fun showPassTrainFreeLimitDialog(
        context: Context,
        module: String,
        obj: ConfirmDialogHelper.ConfirCallBack
    ) {
        showFreeLimitDialog(context,module,obj)
    }


    override fun showPassTrainVipPayDialog(
        context: Context,
        module: String,
        obj: ConfirmDialogHelper.ConfirCallBack
    ) {
        showVipPayDialog(context, module, obj)
    }

    override fun enablePassTrain(): Boolean {
         return enableTrain()
    }

    override fun updateExperienceCardTimesPassTrain(module: String) {
         updateExperienceCardTimesBean(module)
    }
}
