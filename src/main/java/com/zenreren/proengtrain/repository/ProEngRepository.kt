/*
 * Persists the word book request models, the system train info list and the questionnaire-guide
 * flag in the private preferences file "pro_eng_default". Each list is stored through a delegate
 * as a JSON string.
 */
package com.zenreren.proengtrain.repository

import android.content.Context
import android.content.SharedPreferences

import com.vellavex.x.mvvm_lib.utils.prefs.boolean_
import com.zenreren.proengtrain.data.http.service.bean.WordBookRequestModel
import com.zenreren.proengtrain.entity.TrainInfo
import com.zenreren.proengtrain.manager.ProEngInfoManager

class ProEngRepository(prefs: SharedPreferences) {
    companion object {
        /**
         * Builds a new repository on each call. The default argument throws when
         * ProEngInfoManager.context is null.
         */
        fun getInstance(context: Context = ProEngInfoManager.context!!): ProEngRepository {
            return ProEngRepository(context.getSharedPreferences("pro_eng_default", Context.MODE_PRIVATE))
        }
    }

    var wordBookRequestModelList: List<WordBookRequestModel> by WordBookRequestModelPrefsList(prefs, "word_book_request_model_list")

    var systemTrainInfoList: List<TrainInfo> by TrainInfoPrefsList(prefs, "system_train_info_list")

    /**
     * 是否展示了问卷的说明弹窗
     */
    var isQuestionnaireGuideShow by boolean_(prefs, "questionnaire", false)
}
