/*
 * Uploads local image and audio files as multipart form posts through a Retrofit service whose
 * base URL is URLConstant.URL_U11 and whose OkHttp client carries UpLoadInterceptor. Each entry
 * point builds its own client and service, then sends one putObject call per file with the bucket,
 * timestamp, school id and cache flag. The body holds the file plus an ObjectKey made of the
 * relative path, a media folder, the school id and the file name. A response code of 1 counts as
 * success, and its data is read as the stored path. The callback methods block inside runBlocking
 * and report through OnUpLoadListener, while the suspend methods return Result values instead.
 */
package com.zenreren.znbkxx.testreview.netHelperOBS

import android.util.Log
import com.zenreren.znbkk.base.net.URLConstant
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object UpLoadObs {
    /**
     * Callback pair used by the blocking upload methods; upLoadSuccess receives the stored path,
     * or several paths joined by '|', as returned by the server.
     */
    interface OnUpLoadListener {
        fun upLoadSuccess(callbackPath: String)
        fun upLoadFail()
    }

    /**
     * 顺序上传多张图片 (保证上传顺序, 单张失败时继续上传下一张, 全部完成后回调一次)
     * @param imageFiles 图片文件列表
     * @param obsRelativePath OBS基础相对路径 (e.g., "projectA/module1")
     * @param bucketName OBS存储桶名称
     * @param timeSpan 时间戳
     * @param schoolId schoolId
     * @param localCache 是否使用本地缓存
     * @param listener 上传结果的监听器
     */
    fun uploadImagesSequentially(
        imageFiles: List<File>,
        obsRelativePath: String,
        bucketName: String,
        timeSpan: String,
        schoolId: String,
        localCache: Boolean,
        listener: OnUpLoadListener
    ) {
        // runBlocking holds the calling thread until every image has been tried, so the listener
        // runs on that thread before this method returns.
        runBlocking {
            val client = OkHttpClient.Builder().addInterceptor(UpLoadInterceptor()).build()
            val retrofit = Retrofit.Builder()
                .baseUrl(URLConstant.URL_U11).client(client).addConverterFactory(
                GsonConverterFactory.create()
            ).build()
            // Collects the server paths of successful uploads joined by '|' in list order; two
            // successes returning p1 and p2 give "p1|p2". An empty imageFiles list leaves this
            // empty and failed at zero, so upLoadSuccess receives an empty string.
            var returnPath: String=""
            // Counts images whose response code was not 1 or whose request threw; any nonzero
            // value turns the final callback into upLoadFail and drops returnPath.
            var failed = 0

            Log.e("你姥姥的YYY","需要上传的图片数量==========："+imageFiles.size)
            val service = retrofit.create(UploadService::class.java)
            // Each file is awaited before the next one starts, so the paths in returnPath keep the
            // order of imageFiles.
            for ((index, imageFile) in imageFiles.withIndex()) {
                // 为每张图片构建一个独立的 MultipartBody
                val objectKey = "$obsRelativePath/pictures/$schoolId/${imageFile.name}"

                val multipartBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("File", imageFile.name, RequestBody.create("application/octet-stream".toMediaType(), imageFile))
                    .addFormDataPart("ObjectKey", objectKey)
                    .build()
                try {
                    // 发起请求并直接获取 response (挂起函数)

                    val response = service.putObject(
                        bucketName, timeSpan, schoolId, localCache, multipartBody
                    )

                    // Only code 1 is success; data is cast to String, and a non-string payload
                    // throws inside the try and is counted as a failure.
                    if (response.code == 1) {
                        val rightResponse = response.data as String
                        Log.e("你姥姥的", "Image ${index + 1} uploaded successfully: $rightResponse")
                        returnPath = if (returnPath.isNotEmpty()) {
                            "$returnPath|$rightResponse"  // 如果不为空，在已有字符串后添加 "|" 和新的 path
                        } else {
                            rightResponse  // 如果为空，直接返回新的 path
                        }
                        // 继续上传下一张

                    } else {
                        Log.e("你姥姥的", "Failed to upload image ${index + 1}: ${response.message}")
                        failed++
                    }
                } catch (e: Exception) {
                    Log.e("你姥姥的", "Error uploading image ${index + 1}: ${e.message}")
                    failed++
                }
            }
            // One answer once every file was tried: success with all paths, or one failure.
            if (failed == 0) listener.upLoadSuccess(returnPath) else listener.upLoadFail()

        }
    }

    /**
     * Starts one async upload per path inside coroutineScope, so all of them run concurrently and
     * the function returns only after every one has finished. The result list has one Result per
     * input path, in input order, because awaitAll keeps the order of the deferred list.
     */
    suspend fun uploadAllFiles(
        localPaths: List<String>,
        obsRelativePath: String,
        bucketName: String,
        timeSpan: String,
        schoolId: String,
        localCache: Boolean
    ): List<Result<String>> = coroutineScope {
        val deferredResults = localPaths.map { localPath ->
            async {
                val file = File(localPath)
                // A missing file yields a failure Result without any network call, and the other
                // uploads still go ahead.
                if (file.exists()) {
                    uploadAudio(file, obsRelativePath, bucketName, timeSpan, schoolId, localCache)
                } else {
                    val msg = "File does not exist: $localPath"
                    Log.e("上传日志", msg)
                    Result.failure(Exception(msg))
                }
            }
        }
        deferredResults.awaitAll()
    }
    /**
     * Runs on Dispatchers.IO and turns every outcome into a Result: success with the returned path
     * for code 1, failure carrying the server message for any other code, and the caught exception
     * when the request or the cast throws. A fresh client and service are built on each call, so
     * concurrent calls from uploadAllFiles share none of them.
     */
    suspend fun uploadAudio(
        audioFile: File,
        obsRelativePath: String,
        bucketName: String,
        timeSpan: String,
        schoolId: String,
        localCache: Boolean
    ): Result<String> = withContext(Dispatchers.IO) {
        try {
            val client = OkHttpClient.Builder().addInterceptor(UpLoadInterceptor()).build()
            val retrofit = Retrofit.Builder()
                .baseUrl(URLConstant.URL_U11)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            val service = retrofit.create(UploadService::class.java)
            // Audio is stored under an audio folder where images use pictures; otherwise the key
            // follows the same relative path, school id and file name layout.
            val objectKey = "$obsRelativePath/audio/$schoolId/${audioFile.name}"

            val multipartBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("File", audioFile.name, audioFile.asRequestBody("application/octet-stream".toMediaType()))
                .addFormDataPart("ObjectKey", objectKey)
                .build()

            val response = service.putObject(
                bucketName, timeSpan, schoolId, localCache, multipartBody
            )

            if (response.code == 1) {
                val path = response.data as String
                Log.d("上传日志", "Audio uploaded successfully: $path")
                Result.success(path)
            } else {
                val msg = "Upload failed: ${response.message}"
                Log.e("上传日志", "Failed to upload Audio: ${response.message}")
                Result.failure(Exception(msg))
            }
        } catch (e: Exception) {
            Log.e("上传日志", "Error uploading Audio: ${e.message}")
            Result.failure(e)
        }
    }


    /**
     * 上传单个音频文件
     * @param audioFile 音频文件
     * @param obsRelativePath OBS存储的相对路径 (e.g., "projectA/audio")
     * @param bucketName OBS存储桶名称
     * @param timeSpan 时间戳
     * @param schoolId schoolId
     * @param localCache 是否使用本地缓存
     * @param listener 上传结果监听器
     */
    @Throws(InterruptedException::class)
    fun uploadAudioSequentially(
        audioFile: File,
        obsRelativePath: String,
        bucketName: String,
        timeSpan: String,
        schoolId: String,
        localCache: Boolean,
        listener: OnUpLoadListener
    ) {
        // Blocks the caller like the image method but handles a single file. It calls
        // upLoadSuccess with the server path for code 1 and upLoadFail for any other code or a
        // thrown exception.
        runBlocking {
            val client = OkHttpClient.Builder().addInterceptor(UpLoadInterceptor()).build()
            val retrofit = Retrofit.Builder()
                .baseUrl(URLConstant.URL_U11)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            val service = retrofit.create(UploadService::class.java)

            val objectKey = "$obsRelativePath/audio/$schoolId/${audioFile.name}"
            val multipartBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("File", audioFile.name, RequestBody.create("application/octet-stream".toMediaType(), audioFile))
                .addFormDataPart("ObjectKey", objectKey)
                .build()
            try {
                val response = service.putObject(
                    bucketName, timeSpan, schoolId, localCache, multipartBody
                )

                if (response.code == 1) {
                    Log.e("你姥姥的", "Audio uploaded successfully: ${response.data}")
                    // The cast runs before the callback, so non-string data goes to the catch
                    // branch and is reported through upLoadFail.
                    listener.upLoadSuccess(response.data as String)
                } else {
                    Log.e("你姥姥的", "Failed to upload Audio: ${response.message}")
                    listener.upLoadFail()
                }
            } catch (e: Exception) {
                Log.e("你姥姥的", "Error uploading Audio: ${e.message}")
                listener.upLoadFail()
            }
        }
    }
}
