/*
 * Asks a server for the state of a paper and opens the screen that fits that state: answering the
 * paper, an overdue page, or a result view. There are two flows. The Kf flow runs on a plain
 * thread with HttpURLConnection. The personal flow runs in a coroutine with OkHttp. Each flow
 * builds a GET URL from CurrentUser fields, turns the response's data into an Int state and passes
 * it to its own handler, which picks the Activity. CurrentUser.GlobalGrade is read both for the
 * URL base and for the screen choice, so both stay on the same branch.
 */
package com.zenreren.znbkxx.testreview.paperLookAnalysis

import android.app.Activity
import android.content.Context
import android.net.Uri

import com.google.gson.Gson
import com.zenreren.answer.model.entity.IndexAndRoundInfoEntity
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkxx.testreview.paperLookAnalysis.aiKf.CollegeKfLookResultViewActivity
import com.zenreren.znbkxx.testreview.paperLookAnalysis.aiKf.MiddleKfLookResultViewActivity
import com.zenreren.znbkxx.testreview.paperLookAnalysis.aiPersonal.AiPersonalLookResultViewActivity
import com.zenreren.znbkxx.testreview.paperTraining.aiPersonal.AiPersonalPaperTrainingActivity
import com.zenreren.znbkxx.testreview.paperTraining.aikf.CollegeKfPaperOverdueActivity
import com.zenreren.znbkxx.testreview.paperTraining.aikf.CollegeKfPaperTrainingActivity
import com.zenreren.znbkxx.testreview.paperTraining.aikf.MiddleKfPaperOverdueActivity
import com.zenreren.znbkxx.testreview.paperTraining.aikf.MiddleKfPaperTrainingActivity

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

object ActivityTransitManager {


    /**
     * Returns at once. A screen opens later, and only when the request returns 200 and the data
     * parses as a number. Every failure is only printed.
     */
    fun jumpTransitKfActivity(
        activity: Activity,
        paperId: String,
        setId: String,
        examType: String,
        courseClassId: String,
        sysId: String,
        layer: Int
    ) {
        // 在新线程中执行网络请求
        Thread {
            sendGetRequestKf(activity, paperId, setId, examType, courseClassId, sysId, layer)
        }.start()
    }

    private fun sendGetRequestKf(
        activity: Activity,
        paperId: String,
        setId: String,
        examType: String,
        courseClassId: String,
        sysId: String,
        layer: Int
    ) {
        // A grade containing "K" selects this endpoint here and the Middle screens in
        // handleResponseKf. Any other grade selects the other endpoint and the College screens.
        val urlBase = if (CurrentUser.GlobalGrade.contains("K")) {
            URLConstant.URL_P10_STUDENT + "api/Paper/GetStuPaperState"
        } else {
            URLConstant.KAOFU_URL + "api/MobilePaper/GetPaperState"
        }
        // sysId and layer are not sent to the server; they are only passed on to the launched
        // screen.
        val url = buildUrlKf(urlBase, paperId, setId, examType, courseClassId)

        // 创建 HttpURLConnection
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "GET"
            connection.setRequestProperty("Accept", "application/json")

            // 获取响应码
            val responseCode = connection.responseCode
            println("Response Code: $responseCode")

            // Any code other than 200 only logs the error, so nothing opens for the user.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 读取响应流
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                println("Response: $response")

                // 解析响应数据
                val jsonResponse = Gson().fromJson(response, ZnbkBaseResponse::class.java)
                println("Data: ${jsonResponse.data}, Message: ${jsonResponse.message}, Code: ${jsonResponse.code}")

                // The state is parsed through the string form of data. For example, 2.0 becomes 2
                // and 3.7 is cut to 3. A null or non-numeric value throws NumberFormatException.
                val state = try {
                    "${jsonResponse.data}".toDouble().toInt()
                } catch (e: NumberFormatException) {
                    // Leaves without opening any screen; the finally block still disconnects.
                    return
                }

                handleResponseKf(
                    activity,
                    state,
                    paperId,
                    setId,
                    examType,
                    courseClassId,
                    sysId,
                    layer
                )
            } else {
                println("Failed to fetch data. HTTP error code: $responseCode")
            }
        } catch (e: Exception) {
            // This also catches exceptions thrown while launching the chosen Activity, and only
            // prints them.
            e.printStackTrace()
        } finally {
            // Runs on every path, including the early return when parsing fails.
            connection.disconnect()
        }
    }

    private fun buildUrlKf(
        urlBase: String,
        paperId: String,
        setId: String,
        examType: String,
        courseClassId: String
    ): String {
        // The Uri builder encodes each value, so ids and the token can contain reserved
        // characters.
        return Uri.parse(urlBase).buildUpon().apply {
            appendQueryParameter("Token", CurrentUser.Token)
            appendQueryParameter("UserID", CurrentUser.UserID)
            appendQueryParameter("SchoolID", CurrentUser.SchoolID)
            appendQueryParameter("PaperID", paperId)
            appendQueryParameter("SetID", setId)
            appendQueryParameter("ExamType", examType)
            appendQueryParameter("CourseClassID", courseClassId)
        }.build().toString()
    }

    private fun handleResponseKf(
        activity: Activity,
        state: Int,
        paperId: String,
        setId: String,
        examType: String,
        courseClassId: String,
        sysId: String,
        layer: Int
    ) {
        // The branches are checked in order. Any state of 1 or less, including 0 and negatives,
        // opens answering. Exactly 5 opens the overdue page. Every other value, for example 2, 3,
        // 4 or 6, opens the result view.
        when {
            state <= 1 -> {
                if (CurrentUser.GlobalGrade.contains("K")) {
                    MiddleKfPaperTrainingActivity.launch(activity, paperId, setId, layer)
                } else {
                    CollegeKfPaperTrainingActivity.launch(activity,paperId,setId,examType,
                        courseClassId,sysId,layer)
                }
            }

            state == 5 -> {
                if (CurrentUser.GlobalGrade.contains("K")) {
                    MiddleKfPaperOverdueActivity.launch(activity, paperId, setId)
                } else {
                    // This launch takes setId before paperId, while the other launches take
                    // paperId first.
                    CollegeKfPaperOverdueActivity.launch(activity, setId, paperId, examType, courseClassId)
                }
            }

            else -> {
                if (CurrentUser.GlobalGrade.contains("K")) {
                    MiddleKfLookResultViewActivity.launch(activity,paperId,setId)
                } else {
                    CollegeKfLookResultViewActivity.launch(activity,paperId,setId,examType,courseClassId,sysId)
                }

            }
        }
    }



     /**
      * Each call makes a new IO CoroutineScope and returns right away. The optional arguments
      * default to no index info and not coming from history.
      */
     fun jumpTransitPersonalActivity(
        context: Context,
        paperId: String,
        examType: String,
        courseClassId: String,
        indexAndRound: IndexAndRoundInfoEntity?=null,
         isFromHistory:Boolean=false

    ) {
         CoroutineScope(Dispatchers.IO).launch {
             // These shared fields are set before the request and stay set even when the request
             // fails and no screen opens.
             UserInfoBean.indexAndRound = indexAndRound
             UserInfoBean.isFromHistory = isFromHistory
             sendGetRequestPersonal(context, paperId, examType, courseClassId)
         }

    }

    private suspend fun sendGetRequestPersonal(
        context: Context,
        paperId: String,
        examType: String,
        courseClassId: String
    ) {
        val url = StringBuilder().apply {
            // "K" grades use URL_P18 and all other grades use URL_P17. The same path is then
            // appended in both cases.
            append(if (CurrentUser.GlobalGrade.contains("K")) URLConstant.URL_P18 else URLConstant.URL_P17)
            append("api/MockPaper/GetPaperState")
        }.toString()

        val url1 = buildUrlPersonal(url, paperId, examType, courseClassId)

        val request = Request.Builder()
            .url(url1)
            .get()
            .header("Accept", "application/json")
            .build()

        // A new client is made on every call. Its dispatcher executor is shut down in the finally
        // block.
        val client = OkHttpClient()

        try {
            withContext(Dispatchers.IO) {
                val response = client.newCall(request).execute()

                // A non-success code closes the response and throws. That exception is caught
                // below and only printed.
                if (!response.isSuccessful) {
                    response.close()
                    throw IOException("Unexpected code $response")
                }

                // Safely handle response body
                val responseBody = response.body?.string() ?: throw IOException("Empty response body")
                println("Response: $responseBody")

                // Parse JSON response
                val jsonResponse = Gson().fromJson(responseBody, ZnbkBaseResponse::class.java)
                println("Data: ${jsonResponse.data}, Message: ${jsonResponse.message}, Code: ${jsonResponse.code}")

                // Uses the same numeric parse as the Kf flow. return@withContext leaves only the
                // block, so the finally block still runs.
                val state = try {
                    "${jsonResponse.data}".toDouble().toInt()
                } catch (e: NumberFormatException) {
                    println("Failed to parse state: ${e.message}")
                    return@withContext
                }

                handleResponsePersonal(context, state, paperId, examType, courseClassId)
            }
        } catch (e: Exception) {
            println("Failed to fetch data: ${e.message}")
        } finally {
            // Runs after success, failure or a parse miss alike.
            client.dispatcher.executorService.shutdown()
        }
    }

    /**
     * Builds the same query as buildUrlKf except that no SetID is sent.
     */
    private fun buildUrlPersonal(
        url: String,
        paperId: String,
        examType: String,
        courseClassId: String,
    ): String {
        return Uri.parse(url).buildUpon().apply {
            appendQueryParameter("Token", CurrentUser.Token)
            appendQueryParameter("UserID", CurrentUser.UserID)
            appendQueryParameter("SchoolID", CurrentUser.SchoolID)
            appendQueryParameter("PaperID", paperId)
            appendQueryParameter("ExamType", examType)
            appendQueryParameter("CourseClassID", courseClassId)
        }.build().toString()
    }

    /**
     * There are only two outcomes here. A state of 5 has no overdue page in this flow and goes to
     * the result view like every other value above 1.
     */
    private fun handleResponsePersonal(
        context: Context,
        state: Int,
        paperId: String,
        examType: String,
        courseClassId: String,
    ) {
        // 状态不大于 1 时进入作答，否则查看结果
        if (state <= 1){
            // The argument order is context, paperId, examType, courseClassId. The result view
            // below takes no courseClassId.
            AiPersonalPaperTrainingActivity.launch(context,paperId,examType, courseClassId)
        }else{
            AiPersonalLookResultViewActivity.launch(context,paperId,examType)
        }
    }

}
