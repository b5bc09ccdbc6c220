/*
 * Downloads a file over HTTP into a subfolder of the app's external cache directory and then
 * passes it to ShareFileUtils. downLoadExport builds the folder and takes the file name from the
 * URL. downFile supplies the listener that logs each step and notifies the stored
 * DownLoadListener. download enqueues an async OkHttp call and streams the response body to disk
 * in 2 KB chunks, reporting percent progress when the size is known. A single DownLoadListener is
 * kept; setDownLoadListener replaces it and must run before a download finishes for the listener
 * to be told.
 */
package com.zenreren.znbkk.base.utils

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object DownloadUtils {

    /**
     * One client is shared by all downloads, so they share its connection pool.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient()

    /**
     * Held by the object for the life of the process, and replaced on each call to
     * setDownLoadListener.
     */
    private var downLoadListener: DownLoadListener? = null
    interface DownLoadListener{
        fun onSuccess()
        fun onFailed()
    }

    /**
     * 获取缓存路径
     */
    fun downFullVideoPath(context: Context): String {
        return if (Build.VERSION.SDK_INT >= 29) {//安卓高版本
            // getExternalCacheDir can return null when external storage is unavailable, and the !!
            // then throws.
            context.externalCacheDir!!.path
        } else if (Build.VERSION.SDK_INT < 29) {//安卓低版本
            context.externalCacheDir!!.absolutePath
        } else {
            ""
        }
    }

    /**
     *
     * @param url 下载连接
     * @param destFileDir 存储目标目录
     * @param destFileName 存储目标文件名
     * @param listener 下载监听
     */
    private fun download(
        url: String,
        destFileDir: String,
        destFileName: String,
        listener: OnDownloadListener
    ) {

        val request: Request = Request.Builder().url(url).build()
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, not the main
        // thread.
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onDownloadFailed(e)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                val buf = ByteArray(2048)
                var len = 0
                var inputStream: InputStream? = null
                var fos: FileOutputStream? = null
                val dir = File(destFileDir)
                dir.delete()
                if (!dir.exists()) {//判断文件夹是否存在
                    dir.mkdirs()//不存在则创建文件夹
                }
                val file = File(dir, destFileName)
                Log.e("lz----:", " $file")
                try {
                    // A non-2xx response is thrown so that it reaches the same onDownloadFailed
                    // path as I/O errors.
                    if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                    inputStream = response.body!!.byteStream()
                    // contentLength is −1 when the size is unknown, and no progress is reported
                    // then. At 1024 of 4096 bytes it is 25.
                    val total = response.body!!.contentLength()
                    fos = FileOutputStream(file)
                    var sum: Long = 0
                    while (inputStream.read(buf).also { len = it } != -1) {
                        fos.write(buf, 0, len)
                        sum += len.toLong()
                        if (total > 0) {
                            val progress = (sum * 1.0f / total * 100).toInt()
                            listener.onDownloading(progress)
                        }
                    }
                    fos.flush()
                    // Reported before the finally block closes the streams, so the file is still
                    // open when this callback runs.
                    listener.onDownloadSuccess(file)
                } catch (e: Exception) {
                    listener.onDownloadFailed(e)
                } finally {
                    // Errors from closing are swallowed, so the outcome already reported stands.
                    try {
                        inputStream?.close()
                        fos?.close()
                    } catch (e: IOException) {
                    }
                }
            }
        })
    }

    interface OnDownloadListener {
        /**
         * 下载成功
         */
        fun onDownloadSuccess(file: File?)

        /**
         * 下载进度
         * @param progress
         */
        fun onDownloading(progress: Int)

        /**
         * 下载失败
         */
        fun onDownloadFailed(e: Exception?)
    }
    /**
     *
     * @param context
     * @param httpUrl 文件下载地址
     * @param flag 存放文件的子目录名
     */
    fun downLoadExport(context: Context, httpUrl: String, flag: String) {
        var filepath =  downFullVideoPath(context)+"/"+flag
        // For ".../a/b.pdf" the name is "b.pdf"; a query string stays in the name, so
        // ".../b.pdf?x=1" gives "b.pdf?x=1".
        var filename = httpUrl.substring(httpUrl.lastIndexOf("/") + 1)
        downFile(context, httpUrl, filepath, filename)
    }
    /**
     * @param httpUrl 文件下载地址
     * filepath：用户自定义文件路径
     * filename：用户自定义文件名
     */
    private fun downFile(
        context: Context, httpUrl:String, filepath: String, filename: String
    ) {
        DownloadUtils.download(httpUrl, filepath, filename, object :
            OnDownloadListener {
            override fun onDownloadSuccess(file: File?) {
                Log.i("LZ---", "onDownloadSuccess:........." + "文件下载成功............" + file!!.name)
                Log.i(
                    "LZ---",
                    "onDownloadSuccess:........." + "文件下载成功AAA............" + file.path
                )
                // Runs on a new thread, so DownLoadListener.onSuccess is not called on the main
                // thread.
                Thread {
                    downLoadListener?.onSuccess()
                    ShareFileUtils.shareFile(context, file.path!!)
                }.start()
            }

            override fun onDownloading(progress: Int) {
                Log.i("LZ---", "onDownloading:........." + "文件下载中.........." + progress)

            }

            override fun onDownloadFailed(e: Exception?) {
                Log.e("lz---", "onDownloadFailed:........." + "文件下载失败...........")
                // onFailed also runs on this new thread; only the toast is posted to the main
                // looper.
                Thread {
                    downLoadListener?.onFailed()
                    // A Toast needs a Looper, so it is shown on the main thread.
                    Handler(Looper.getMainLooper()).post {
                        ToastUtils.showToast("文件下载失败")
                    }
                }.start()

            }
        })
    }

    /**
     * 下载失败或者成功的监听
     */
    fun setDownLoadListener(listener: DownLoadListener){
        // Overwrites any earlier listener; all later downloads report to this one.
        downLoadListener = listener
    }

}
