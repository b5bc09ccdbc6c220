/*
 * Runs the photo workflow's network calls through TakePhotoService: pushing a JSON answer-sheet
 * payload, uploading a local picture as a multipart form, and fetching a result by ID. Each call
 * builds its service from BaseRetrofitClient for a URL constant and runs inside the inherited
 * request wrapper. User, school and bucket values are read from CurrentUser and UserInfoBean at
 * call time, so those must be set before any call.
 */
package com.example.photographyreview.netHelper

import com.example.photographyreview.netHelper.data.ResultBean
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.ObsBaseResponse
import com.zenreren.znbkk.base.base.ZnbkBaseResponse
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.URLConstant
import com.zenreren.znbkk.base.networkRequest.helper.AesHelp
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseRepository
import com.zenreren.znbkk.base.networkRequest.vbNet.BaseRetrofitClient
import com.zenreren.znbkk.base.utils.LogUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class TakePhotoRepository:BaseRepository() {
    suspend fun postIdentifyAnswerSheet(pushString:String): ZnbkBaseResponse<String>{
        LogUtil.e("pushString","=====答题卡识别提交模型======$pushString")
        // The string is sent as-is, so the caller must pass JSON that is already serialized.
        val body = pushString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val serviceP14 = BaseRetrofitClient.getService(TakePhotoService::class.java,URLConstant.URL_P14)
        return request {
            serviceP14.postIdentifyAnswerSheet(CurrentUser.Token,CurrentUser.UserID,body,"application/json", "APP_KEY_PLACEHOLDER")
        }
    }

    suspend fun upLoadPicture(photoPath:String): ObsBaseResponse<String> {
        val serviceU11 = BaseRetrofitClient.getService(TakePhotoService::class.java,URLConstant.URL_U11)
        // The timestamp, its encrypted form and the object key are rebuilt each time this block
        // runs. The encryption result is forced non-null, so a null from AppKeyEncrypt throws.
        // Newlines are stripped because the value is sent as a header.
        return request {
            //获取当前时间戳
            val timeStamp : String = System.currentTimeMillis().toString()
            //时间戳加密
            val timeStampEncrypt : String=AesHelp().AppKeyEncrypt(UserInfoBean.bucketName,timeStamp)!!
                .replace("\n","")
            val file = File(photoPath)
            //上传图片路径
            val objectKey = "${UserInfoBean.SysOBSRelativePathToC}/pictures/${CurrentUser.SchoolID}/${file.name}"

            // For relative path a, school 7 and file x.jpg, the ObjectKey part is
            // a/pictures/7/x.jpg.
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("File",file.name,RequestBody.create("application/octet-stream".toMediaType(),file))
                .addFormDataPart("ObjectKey",objectKey)     //文件路径
                .build()
            serviceU11.upLoadPictures(UserInfoBean.bucketName,timeStamp,CurrentUser.SchoolID,true,body,timeStampEncrypt)
        }
    }

    suspend fun getResult(timeStamp: String):ZnbkBaseResponse<ResultBean>{
        val serviceP14 = BaseRetrofitClient.getService(TakePhotoService::class.java,URLConstant.URL_P14)
        return request {
            serviceP14.getResult(timeStamp,"application/json", "APP_KEY_PLACEHOLDER")
        }
    }

}
