/*
 * Drives a camera screen that photographs answer sheets one page at a time, sends each shot for
 * scan processing and collects the results in the shared lists on GlobalVariableInfo. onResume
 * opens the back camera and attaches the preview and overlay views, and onPause releases them. The
 * shutter button calls takePhoto, whose picture callback calls savePhoto; savePhoto writes the
 * JPEG, registers a result listener on ScanResponseHttpHelper and only then starts the scan on a
 * background thread. The listener appends or overwrites a page and switches the buttons to retake,
 * finish and next. In add-take mode shots go into the addTake lists, which are merged into the
 * main lists only on finish and are cleared on back or destroy.
 */
package com.example.photographyreview.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

import com.example.photographyreview.R
import com.example.photographyreview.databinding.ActivityCardScanBinding
import com.example.photographyreview.dialog.DialogHelper
import com.example.photographyreview.dialog.OsDialogCardGuide
import com.example.photographyreview.help.BitmapUtils
import com.example.photographyreview.help.CameraPreview
import com.example.photographyreview.help.GlobalVariableInfo
import com.example.photographyreview.help.OverCameraView
import com.example.photographyreview.help.ScanResponseHttpHelper
import com.example.photographyreview.help.SliderSwitch
import com.example.photographyreview.netHelper.TakePhotoViewModel
import com.hjq.toast.Toaster
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.XSPUtils
import com.zenreren.znbkk.base.utils.isNotNull

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class CardScanActivity :
    BaseVBActivity<TakePhotoViewModel, ActivityCardScanBinding>(ActivityCardScanBinding::inflate),
    View.OnClickListener, SliderSwitch.OnSwitchChangeListener {
    private var mCamera: Camera? = null
    private var mOverCameraView: OverCameraView? = null
    private var mCameraPreview: CameraPreview? = null
    /**
     * Blocks new touch-focus requests until either the autofocus callback or the three-second
     * fallback runnable clears it.
     */
    private var isFocusing: Boolean = false
    /**
     * Set when a capture starts and cleared only by cancelPreview, so the shutter button is
     * ignored from capture until the screen returns to single-button mode.
     */
    private var isTakePhoto: Boolean = false
    /**
     * Marks that the next processed result replaces the last stored page instead of appending; the
     * result listener resets it.
     */
    private var isReTake: Boolean = false
    /**
     * True means shots are collected in the addTake lists and merged on finish instead of opening
     * the identify screen.
     */
    private val isAddTake by lazy { intent.getBooleanExtra("isAddTake", false) }
    /**
     * The flag's key is prefixed with the current user ID, so the guide opens automatically until
     * initView has stored true for that user.
     */
    private val isUsedScanView by lazy {
        XSPUtils.get(CurrentUser.UserID + "isUsedScanView", false) as Boolean
    }

    private val mHandler = Handler()
    private var mRunnable: Runnable? = null
    /**
     * Ends the focusing state as soon as the camera reports focus finished and cancels the pending
     * three-second fallback so it does not run again.
     */
    private val autoFocusCallback: Camera.AutoFocusCallback =
        Camera.AutoFocusCallback { success, camera ->
            isFocusing = false
            mOverCameraView!!.setFocusing(false)
            mOverCameraView!!.disDrawTouchFocusRect()
            mHandler.removeCallbacks(mRunnable!!)
        }

    override fun initView() {
        binding.IvBack.setOnClickListener(this)
        binding.TvGuide.setOnClickListener(this)
        binding.SliderSwitch.setOnSwitchChangeListener(this)
        binding.IvTakePhotoButton.setOnClickListener(this)
        binding.BtnReTake.setOnClickListener(this)
        binding.BtnFinishTake.setOnClickListener(this)
        binding.BtnNextTake.setOnClickListener(this)
        ZenrerenMethod.addClickScale(binding.IvTakePhotoButton)
        ZenrerenMethod.addClickScale(binding.BtnReTake)
        ZenrerenMethod.addClickScale(binding.BtnFinishTake)
        ZenrerenMethod.addClickScale(binding.BtnNextTake)
        binding.IvTakePhotoButton.visibility = View.VISIBLE
        binding.LlReTakeButton.visibility = View.GONE
        binding.LlFinishTakeButton.visibility = View.GONE
        binding.LlNextTakeButton.visibility = View.GONE
        // For a user who has not seen the guide, the guide dialog is opened by simulating a tap on
        // TvGuide, then the flag is stored.
        if (!isUsedScanView) {
            binding.TvGuide.performClick()
            XSPUtils.put(CurrentUser.UserID + "isUsedScanView", true)
        }
    }

    /**
     * The left position selects A4 and the right selects A3, stored in
     * GlobalVariableInfo.paperType.
     */
    override fun onSwitchChanged(isLeft: Boolean) {
        if (isLeft) {
            GlobalVariableInfo.paperType = "A4"
        } else {
            GlobalVariableInfo.paperType = "A3"
        }
    }

    /**
     * Sliding is allowed only while arrayPath is empty; once a page is stored the switch is locked
     * and a dialog shows the current paper type and the size of arrayBitmap.
     */
    override fun onSwitchChangedPermission() {
        val status = GlobalVariableInfo.arrayPath.isEmpty()
        binding.SliderSwitch.setCouldSlideSwitch(status)
        if (!status) {
            val content =
                "您已经选择了" + GlobalVariableInfo.paperType + "尺寸并拍摄了" + GlobalVariableInfo.arrayBitmap.size + "张图片,无法更改，如果需要重新选择答题卡尺寸，请退出到首页后重新拍摄！"
            DialogHelper.showWarnChangePaperTypeDialog(this, content)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.IvBack -> {
                clearAddTakeData()
                finish()
            }
            R.id.TvGuide -> {
                OsDialogCardGuide().show(this.supportFragmentManager, "")
            }
            R.id.IvTakePhotoButton -> {
                if (!isTakePhoto) {
                    takePhoto()
                }
            }
            // The stored page is kept; the next processed result overwrites it because isReTake is
            // now true.
            R.id.BtnReTake -> {
                isReTake = true
                binding.IvScanPicture.clearImage()
                keepSingleTakePhotoButtonShow(true)
            }
            R.id.BtnFinishTake -> {
                //组卷处理
                keepSingleTakePhotoButtonShow(true)
                // Each added bitmap is appended with an empty question string and code 0 so
                // arrayBitmap, arrayQuestion and arrayQuestionCode grow together; with 3 main
                // pages and 2 added shots, all three end at 5.
                if (isAddTake) {
                    for (data in GlobalVariableInfo.addTakeArrayBitmap) {
                        GlobalVariableInfo.arrayBitmap.add(data)
                        GlobalVariableInfo.arrayQuestion.add("")
                        GlobalVariableInfo.arrayQuestionCode.add(0)
                    }
                    for (data in GlobalVariableInfo.addTakeArrayPath) {
                        GlobalVariableInfo.arrayPath.add(data)
                    }
                    clearAddTakeData()
                    finish()
                } else {
                    // In normal mode the lists are left as they are and the identify screen is
                    // opened.
                    CardIdentifyActivity.launch(this)
                }
            }
            // The last result stays stored; only the shown image is cleared before the next shot.
            R.id.BtnNextTake -> {
                binding.IvScanPicture.clearImage()
                keepSingleTakePhotoButtonShow(true)
            }
        }
    }

    /**
     * True shows only the shutter and restarts the preview through cancelPreview; false shows the
     * result buttons and a count taken from the list the current mode fills.
     */
    private fun keepSingleTakePhotoButtonShow(status: Boolean) {
        if (status) {
            binding.IvTakePhotoButton.visibility = View.VISIBLE
            binding.LlReTakeButton.visibility = View.GONE
            binding.LlFinishTakeButton.visibility = View.GONE
            binding.LlNextTakeButton.visibility = View.GONE
            binding.TvPhotoCount.visibility = View.GONE
            cancelPreview()
        } else {
            binding.IvTakePhotoButton.visibility = View.GONE
            binding.LlReTakeButton.visibility = View.VISIBLE
            binding.LlFinishTakeButton.visibility = View.VISIBLE
            binding.LlNextTakeButton.visibility = View.VISIBLE
            binding.TvPhotoCount.visibility = View.VISIBLE
            if (isAddTake) {
                val size = GlobalVariableInfo.addTakeArrayBitmap.size
                binding.TvPhotoCount.text = "已补拍" + size + "张图片"
            } else {
                val size = GlobalVariableInfo.arrayBitmap.size
                binding.TvPhotoCount.text = "已拍摄" + size + "张图片"
            }
        }
    }


    /**
     * takePicture stops the camera preview, so it has to be restarted here; clearing isTakePhoto
     * re-enables the shutter.
     */
    private fun cancelPreview() {
        if (mCamera != null) {
            mCamera!!.startPreview()
        }
        isTakePhoto = false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && !isFocusing) {
            val x: Float = event.x
            // The y coordinate is moved up by 200 before it reaches the overlay.
            val y: Float = event.y - 200
            isFocusing = true
            // The focus area is set only with an open camera and no capture in progress, but
            // isFocusing and the timeout are set anyway, so such a touch still blocks further
            // touches for three seconds.
            if (mCamera != null && !isTakePhoto) {
                mOverCameraView!!.setTouchFoucusRect(
                    mCamera,
                    autoFocusCallback,
                    x,
                    y
                )
            }
            // Fallback that clears the focus state after 3000 ms if the autofocus callback has not
            // already removed it.
            mRunnable = Runnable {
                isFocusing = false
                mOverCameraView!!.setFocusing(false)
                mOverCameraView!!.disDrawTouchFocusRect()
            }
            mHandler.postDelayed(mRunnable!!, 3000) // 启动自动取消对焦状态以及画面

        }
        // The event is not consumed here; the result of the superclass is returned.
        return super.onTouchEvent(event)
    }

    /**
     * Holds the JPEG bytes of the latest capture; it is assigned only in the picture callback,
     * right before savePhoto reads it.
     */
    private lateinit var imageData: ByteArray
    private fun takePhoto() {
        isTakePhoto = true
        if (mCamera != null) {
            // Only the JPEG callback is supplied; the shutter, raw and postview callbacks are
            // null.
            mCamera!!.takePicture(null, null, null,
                Camera.PictureCallback { data, camera ->
                    imageData = data
                    savePhoto()
                })
        }
    }

    private fun savePhoto() {
        //图片保存到SD卡
        val path: String =
            Environment.getExternalStorageDirectory().path + File.separator + "DCIM" + File.separator + "小鸽AI助学（中学版）"
        val dir = File(path)
        if (!dir.exists()) dir.mkdirs()
        val format = SimpleDateFormat("yyyyMMdd_HHmmss")
        // The file name is KF_IMG_ followed by the current time in the pattern yyyyMMdd_HHmmss and
        // .jpg.
        var imagePath = dir.absolutePath + File.separator + "KF_IMG_" + format.format(Date()) + ".jpg"
        var fos: FileOutputStream? = null
        val file = File(imagePath)
        try {
            fos = FileOutputStream(file)
            fos.write(imageData)
        } catch (e: Exception) {
            e.printStackTrace()
            // When the stream could not be opened the finally block does nothing, so the preview
            // is restarted here; if only the write failed, the finally block still closes the file
            // and goes on processing it.
            if (fos == null) cancelPreview()
        } finally {
            if (fos != null) {
                try {
                    fos.close()

                    //图片的旋转
                    val degree = 0
                    // The saved JPEG is decoded and written back to the same path through
                    // BitmapUtils with degree fixed at 0.
                    val newBitmap = BitmapFactory.decodeFile(imagePath)
                    BitmapUtils.saveBitmap(
                        BitmapUtils.setTakePicktrueOrientation(degree, newBitmap),
                        imagePath
                    )

                    // The saved path is returned to the caller under the extra key imagePath.
                    setResult(
                        RESULT_OK,
                        Intent().putExtra("imagePath", imagePath)
                    )

                    //上传图片获取图片处理结果
                    startLoad("图片处理中，请稍后...")
                    // runnableScan reads mPath on the background thread, so it must be set before
                    // that thread starts.
                    mPath = imagePath
                    ScanResponseHttpHelper.setResultListener(object :
                            ScanResponseHttpHelper.OnResultListener{
                        override fun returnImageInfo(
                            path: String?,
                            bitmap: Bitmap?,
                            message: String?
                        ) {
                            // Result handling is posted to the main looper with a 1000 ms delay,
                            // so list updates and view changes run on the main thread.
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (message.isNotNull()) {
                                    Toaster.show(message)
                                }
                                if (isReTake) {
                                    // A retake overwrites the most recent entry (index size - 1)
                                    // of the list the shot belongs to instead of appending, so the
                                    // page count stays the same; it is skipped without an entry or
                                    // without both path and bitmap.
                                    val pathList = if (isAddTake) GlobalVariableInfo.addTakeArrayPath else GlobalVariableInfo.arrayPath
                                    val bitmapList = if (isAddTake) GlobalVariableInfo.addTakeArrayBitmap else GlobalVariableInfo.arrayBitmap
                                    // With three stored pages the index becomes 2 and the last
                                    // path and bitmap are replaced in place.
                                    var index = pathList.size
                                    if (index > 0) {
                                        index -= 1
                                    } else {
                                        index = 0
                                    }
                                    if (index < pathList.size && index < bitmapList.size && path != null && bitmap != null) {
                                        pathList[index] = path
                                        bitmapList[index] = bitmap
                                    }
                                    isReTake = false
                                } else {
                                    // Add-take mode stores only path and bitmap; the question
                                    // entries are added when the shots are merged on finish.
                                    if (isAddTake) {
                                        if (path != null && bitmap != null) {
                                            GlobalVariableInfo.addTakeArrayPath.add(path)
                                            GlobalVariableInfo.addTakeArrayBitmap.add(bitmap)
                                        }
                                    } else {
                                        // Main mode keeps four lists parallel, adding path,
                                        // bitmap, an empty question and code 0 per page.
                                        if (path != null && bitmap != null) {
                                            GlobalVariableInfo.arrayPath.add(path)
                                            GlobalVariableInfo.arrayBitmap.add(bitmap)
                                            GlobalVariableInfo.arrayQuestion.add("")
                                            GlobalVariableInfo.arrayQuestionCode.add(0)
                                        }
                                    }
                                }
                                // The loading view is stopped and the result buttons shown whether
                                // or not a page was stored, and the returned bitmap is shown even
                                // when null.
                                stopLoad()
                                binding.IvScanPicture.post { binding.IvScanPicture.loadBitmap(bitmap) }
                                keepSingleTakePhotoButtonShow(false)
                            }, 1000)
                        }
                    })
                    // The scan starts only once this screen's listener is in place.
                    Thread(runnableScan).start()
                } catch (e: IOException) {
                    // A failure while closing or processing the file sets result code 1 and skips
                    // the upload.
                    setResult(1)
                    e.printStackTrace()
                }
            }
        }
    }

    private var mPath: String = ""
    /**
     * Runs on the thread started in savePhoto and scans whatever path mPath holds when it runs.
     */
    private val runnableScan = Runnable {
        ScanResponseHttpHelper.scanPhotoFile(mPath)
    }

    /**
     * Called from the back button, from finishing in add-take mode and from onDestroy, so unmerged
     * add-take shots never outlive the screen.
     */
    private fun clearAddTakeData() {
        GlobalVariableInfo.addTakeArrayBitmap.clear()
        GlobalVariableInfo.addTakeArrayPath.clear()
    }

    override fun onResume() {
        super.onResume()
        // The camera is opened on each resume and released on each pause, and new preview and
        // overlay views are created each time; the overlay is added after the preview so it is
        // drawn above it.
        mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK)
        mCameraPreview = CameraPreview(this, mCamera)
        mOverCameraView = OverCameraView(this)
        binding.CameraPreviewLayout.addView(mCameraPreview)
        binding.CameraPreviewLayout.addView(mOverCameraView)
        binding.IvScanPicture.clearImage()
        keepSingleTakePhotoButtonShow(true)
    }

    override fun onPause() {
        super.onPause()
        binding.CameraPreviewLayout.removeView(mCameraPreview)
        binding.CameraPreviewLayout.removeView(mOverCameraView)
        // After release mCamera is set to null so touch focus, capture and cancelPreview skip the
        // camera.
        mCamera?.release()
        mCamera = null
    }

    override fun onDestroy() {
        super.onDestroy()
        clearAddTakeData()
    }
    /**
     * The empty override disables system back; the screen is left through IvBack, which also
     * clears add-take data.
     */
    override fun onBackPressed() {}

    companion object {
        /**
         * Defaults to normal mode; the extra is read lazily by isAddTake.
         */
        fun launch(activity: Activity, isAddTake: Boolean = false) {
            activity.startActivity(Intent(activity, CardScanActivity::class.java).apply {
                putExtra("isAddTake", isAddTake)
            })
        }
    }
}
