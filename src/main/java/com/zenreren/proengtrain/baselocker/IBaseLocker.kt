/*
 * Contract for requesting a lock by system id and lock id as a Single and releasing it by system
 * id, plus pass-train dialogs, eligibility and experience-card updates.
 */
package com.zenreren.proengtrain.baselocker

import android.content.Context

import com.zenreren.answer.helper.ConfirmDialogHelper

import io.reactivex.Single

interface IBaseLocker {

    fun requestLocker(systemId:String,lockId: Int) : Single<BaseLockerResponse>

    fun releaseLock(systemId: String)

    fun showPassTrainFreeLimitDialog(context: Context,module: String,obj: ConfirmDialogHelper.ConfirCallBack)



    fun showPassTrainVipPayDialog(context: Context,module: String, obj: ConfirmDialogHelper.ConfirCallBack)


    fun updateExperienceCardTimesPassTrain(module: String)


    fun enablePassTrain() : Boolean
}
