/*
 * Sends one photo to a crop-and-enhance web service and hands the processed image back through a
 * single registered listener. scanPhotoFile reads the file's bytes and POSTs them. It parses the
 * JSON reply and, on code 200, decodes the first returned base64 image both into a Bitmap and into
 * a JPEG saved under DCIM. The listener is set through setResultListener and is shared by every
 * call. The Base64 helpers also convert the other way, from a Bitmap to JPEG text.
 */
package com.example.photographyreview.help

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Base64
import android.util.Log
import com.example.photographyreview.help.bean.BaseData
import com.example.photographyreview.help.bean.Image
import com.example.photographyreview.help.bean.ScanResultBean
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

object ScanResponseHttpHelper {

    /**
     * Only one listener is kept; a later setResultListener replaces it, and while none is set
     * results are dropped silently.
     */
    private var mResultListener: OnResultListener? = null

    /**
     * 图片切边增强服务地址; unset, the address setting "zenreren.server" (the app's server) serves
     * it, and without that setting the outside web service does
     */
    @JvmField
    var scanServiceUrl: String? = null

    /**
     * @param imagePath 图片绝对路径,字符类型
     */
    @JvmStatic
    fun scanPhotoFile(imagePath:String) {
        // Collects the raw reply, which is printed after the finally block even when the request
        // failed.
        val sb = StringBuilder()
        // Picks the base: scanServiceUrl as is, else the system property with trailing slashes
        // trimmed, so "host/" yields "host/ai/..." with one slash, else the default.
        val base = scanServiceUrl ?: System.getProperty("zenreren.server")?.trimEnd('/') ?: "https://api.textin.com"
        val url = "$base/ai/service/v1/crop_enhance_image?correct_direction=1&enhance_mode=5"
        val textin_app_id = "YOUR_TEXTIN_APP_ID"
        val textin_secret_code = "YOUR_TEXTIN_SECRET_CODE"
        var imageFileName = imagePath

        var out: DataOutputStream? = null
        var reader: BufferedReader? = null
        try {
            // readFile returns the file's bytes unchanged, and these bytes are the octet-stream
            // body; if reading failed it returns null, and the !! below then throws into the
            // catch.
            val base64 = readFile(imageFileName)
            val textinApiURL = URL(url)
            val connection = textinApiURL.openConnection() as HttpURLConnection
            connection.setRequestProperty("connection", "Keep-Alive")
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            connection.setRequestProperty("x-ti-app-id", textin_app_id)
            connection.setRequestProperty("x-ti-secret-code", textin_secret_code)
            connection.setDoOutput(true)
            connection.setDoInput(true)
            connection.requestMethod = "POST" // 设置请求方式
            // Writing the body and then reading the input stream sends the request and blocks this
            // thread until the server answers, so callers must stay off the main thread.
            out = DataOutputStream(connection.outputStream)
            out.write(base64!!)
            out.flush()
            out.close()
            reader = BufferedReader(
                InputStreamReader(connection.inputStream, "UTF-8")
            )
            var line: String?
            while ((reader.readLine().also { line = it }) != null) {
                sb.append(line)
            }

            // Parses once as BaseData only to check the code, then again as ScanResultBean for the
            // image payload.
            var baseData = Gson().fromJson(sb.toString(),BaseData::class.java)
            if(baseData.code == 200){
                var scanResultBean = Gson().fromJson(sb.toString(), ScanResultBean::class.java)

                // Only the first image of the list is used; an empty list throws and reaches the
                // catch, which reports all nulls.
                var mImage = scanResultBean.result.image_list[0] as Image?
                var image = mImage?.image

                var bitmap: Bitmap =base64ToBitmap(image!!)

                // Writes the same base64 data to a new JPEG file, so each successful scan leaves
                // one file on external storage; the path is null when writing failed.
                var imagePath:String? = base64ToImagePath(image)

                Log.e("scanResultBean","===扫描后的图片路径URL========="+imagePath)
                Log.e("scanResultBean","====扫描后的图片bitmap========="+bitmap)
                if (mResultListener != null){
                    mResultListener!!.returnImageInfo(imagePath,bitmap,null)
                }
            }else{
                if (mResultListener != null){
                    // A non-200 reply passes the server's message with null path and bitmap, which
                    // tells it apart from an exception, where the message is null too.
                    mResultListener!!.returnImageInfo(null,null,baseData.message)
                }

            }
        } catch (e: Exception) {
            System.out.println("发送 POST 请求出现异常！$e")
            e.printStackTrace()
            if (mResultListener != null){
                mResultListener!!.returnImageInfo(null,null,null)
            }
        } finally { //close the stream
            // out was already closed after writing; closing it again here covers failures that
            // happened before that point.
            try {
                out?.close()
                reader?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
        System.out.println(sb.toString())
    }

    fun setResultListener(resultListener: OnResultListener){
        mResultListener = resultListener
    }
    /**
     * @param fullFileName 图片绝对路径,字符类型
     * @return {@link ByteArray}
     */
    private fun readFile(fullFileName: String): ByteArray? {
        // Sizes the buffer from available() and reads once; on IOException the result stays null.
        var data: ByteArray? = null
        try {
            val ins = FileInputStream(fullFileName)
            data = ByteArray(ins.available())
            ins.read(data)
            ins.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return data
    }

    private fun getImageByte(base64String: String?): ByteArray? {
        if (base64String==null){
            return null
        }
        return Base64.decode(base64String,Base64.DEFAULT)
    }
    public fun bitmapToBase64(bitmap: Bitmap?): String? {
        // Starts as empty text, so a null bitmap or a failed compress returns "" rather than null.
        var result: String? = ""
        var baos: ByteArrayOutputStream? = null
        try {
            if (bitmap != null) {
                baos = ByteArrayOutputStream()
                // JPEG at quality 90; Base64.DEFAULT wraps the output with line breaks every 76
                // characters.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos)
                baos.flush()
                baos.close()
                val bitmapBytes: ByteArray = baos.toByteArray()
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
    private fun base64ToBitmap(base64String: String):Bitmap {
        val bitmapArray: ByteArray = Base64.decode(base64String, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bitmapArray,0,bitmapArray.size)
    }

    /**
     * Writes the same way as base64ToImagePath but returns the File. The folder is created before
     * the blank check, so even blank input leaves it in place.
     */
    fun base64ToImageFile(base64String: String): File? {
        // 在外部存储的 DCIM 目录下创建自定义文件夹
        val dcimPath = Environment.getExternalStorageDirectory().path + File.separator + "DCIM" + File.separator + "小鸽AI助学（中学版）"
        val dcimDir = File(dcimPath)
        if (!dcimDir.exists()) {
            dcimDir.mkdirs()
        }

        val fileName = "Android_scan_" + System.currentTimeMillis() + ".jpg" // 根据需要指定文件名
        val filePath = dcimDir.absolutePath + File.separator + fileName

        if (base64String.isBlank()) {
            return null
        }

        val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
        val file = File(filePath)

        return try {
            FileOutputStream(file).use { fos ->
                fos.write(decodedBytes)
            }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null // 异常处理，返回 null
        }
    }
    fun base64ToImagePath(base64String: String): String? {
        // 在外部存储的 DCIM 目录下创建自定义文件夹
        val dcimPath = Environment.getExternalStorageDirectory().path + File.separator + "DCIM" + File.separator + "小鸽AI助学（中学版）"
        val dcimDir = File(dcimPath)
        if (!dcimDir.exists()) {
            dcimDir.mkdirs()
        }

        val fileName = "Android_scan_" + System.currentTimeMillis() + ".jpg" // 根据需要指定文件名
        val filePath = dcimDir.absolutePath + File.separator + fileName

        if (base64String.isBlank()) {
            return null
        }

        val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
        val file = File(filePath)

        return try {
            FileOutputStream(file).use { fos ->
                fos.write(decodedBytes)
            }
            // Returns the absolute path string, which scanPhotoFile passes straight to the
            // listener.
            filePath // 返回文件的绝对路径
        } catch (e: IOException) {
            e.printStackTrace()
            null // 异常处理，返回 null
        }
    }

    interface OnResultListener{
        /**
         * Called once per scanPhotoFile run, on the thread that ran it, with path and bitmap set,
         * or with only a message, or with all three null after an exception.
         */
        fun returnImageInfo(path:String?,bitmap: Bitmap?,message:String?)
    }
}
