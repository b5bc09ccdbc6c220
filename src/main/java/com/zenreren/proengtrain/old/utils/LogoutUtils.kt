package com.zenreren.proengtrain.old.utils

import com.zenreren.proengtrain.old.manager.PassTrainManager

/**
 * Leaving the module drops what the training screens left for each other.
 */
object LogoutUtils {
    @JvmStatic
    fun logout() {
        PassTrainManager.passTrainBackBean = null
        PassTrainManager.passTrainType = null
        PassTrainManager.isFreeStudyUpdate = false
        PassTrainManager.isChangeLevel = false
        PassTrainManager.currentScore = 0f
        PassTrainManager.typeName = ""
        PassTrainManager.bagName = ""
    }
}
