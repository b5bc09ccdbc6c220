/*
 * Retakes one answer-card photo for the slot number passed in the "index" extra. onResume opens
 * the back camera and adds a preview and a focus overlay, and onPause removes them and releases
 * the camera. The shutter writes the JPEG to a DCIM folder, rotates it and hands the path to
 * ScanResponseHttpHelper on a background thread. The scan result is posted to the main thread and
 * kept in GlobalVariableInfo.reTakePath and reTakeBitmap. The finish button copies that result
 * into the global arrays at index. isTakePhoto guards the shutter and isFocusing guards
 * tap-to-focus.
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
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.isNotNull
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class CardScanRetakeActivity : BaseVBActivity<TakePhotoViewModel, ActivityCardScanBinding>(ActivityCardScanBinding::inflate),
    View.OnClickListener,
    SliderSwitch.OnSwitchChangeListener {
    /**
     * Set on a touch down and cleared by the focus callback or the 3000 ms timeout; while true,
     * further touches start no new focus.
     */
    private var isFocusing = false
    /**
     * Set in takePhoto and cleared only in cancelPreview; while true, shutter clicks are ignored
     * and touches don't focus the camera.
     */
    private var isTakePhoto = false
    private var mCamera: Camera? = null
    private var mOverCameraView: OverCameraView? = null
    private val mHandler = Handler()
    private var mRunnable: Runnable? = null
    /**
     * Assigned in the picture callback just before savePhoto reads it, so savePhoto must only run
     * after a capture.
     */
    private lateinit var imageData:ByteArray
    /**
     * Read lazily from the launch intent; it is -1 when the extra is absent, and it indexes the
     * global arrays when the retake is finished.
     */
    private val index by lazy { intent.getIntExtra("index",-1) }
    private var isCurrentViewReTake=false
    /**
     * Runs when the tap focus completes, and removes the pending 3000 ms timeout posted in
     * onTouchEvent so the reset does not happen a second time.
     */
    private val autoFocusCallback = Camera.AutoFocusCallback { success, camera ->
        isFocusing = false
        mOverCameraView!!.setFocusing(false)
        mOverCameraView!!.disDrawTouchFocusRect()
        mHandler.removeCallbacks(mRunnable!!)
    }

    companion object {
        /**
         * The index given here is the one the index field later reads back.
         */
        fun launch(activity: Activity,index:Int) {
            val intent = Intent(activity, CardScanRetakeActivity::class.java)
            intent.putExtra("index",index)
            activity.startActivity(intent)
        }
    }

    /**
     * The starting layout shows only the shutter; the retake, finish, next and count views are
     * hidden.
     */
    override fun initView() {
        //这里是页面展示的方法
        binding.IvBack.setOnClickListener(this)
        binding.TvGuide.setOnClickListener(this)
        binding.SliderSwitch.setOnSwitchChangeListener(this)
        binding.IvTakePhotoButton.setOnClickListener(this)
        binding.BtnReTake.setOnClickListener(this)
        binding.BtnFinishTake.setOnClickListener(this)

        ZenrerenMethod.addClickScale(binding.IvTakePhotoButton)
        ZenrerenMethod.addClickScale(binding.BtnReTake)
        ZenrerenMethod.addClickScale(binding.BtnFinishTake)

        //调整布局
        binding.IvTakePhotoButton.visibility=View.VISIBLE
        binding.LlReTakeButton.visibility=View.GONE
        binding.LlFinishTakeButton.visibility=View.GONE
        binding.LlNextTakeButton.visibility=View.GONE
        binding.TvPhotoCount.visibility=View.GONE


    }

    /**
     * The left position means A4 and the right position means A3, stored in the shared
     * GlobalVariableInfo.paperType.
     */
    override fun onSwitchChanged(isLeft: Boolean) {
        if (isLeft){
            // 处于左边
            GlobalVariableInfo.paperType="A4"
        }else{
            // 处于右边
            GlobalVariableInfo.paperType="A3"
        }
    }

    /**
     * The paper size can change only while arrayPath is empty; once any photo is stored, the
     * switch is locked and a warning naming the current size is shown.
     */
    override fun onSwitchChangedPermission() {
        val couldCheck=GlobalVariableInfo.arrayPath.isEmpty()
        binding.SliderSwitch.setCouldSlideSwitch(couldCheck)
        if (!couldCheck){
            val message="您已经选择了${GlobalVariableInfo.paperType}尺寸，在当前界面无法更改，如果需要重新选择答题卡尺寸，请退出到首页后重新拍摄！"
            DialogHelper.showWarnChangePaperTypeDialog(this,message)
        }

    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.IvBack->{
                finish()
            }
            R.id.TvGuide->{
                val mOsDialogCardGuide= OsDialogCardGuide()
                mOsDialogCardGuide.show(supportFragmentManager,"")
            }
            // The guard stops a second takePicture while a capture is still pending.
            R.id.IvTakePhotoButton->{ if (! isTakePhoto)   takePhoto() }
            // Clears the shown result and returns to shutter mode, which also restarts the preview
            // through cancelPreview.
            R.id.BtnReTake->{
                isCurrentViewReTake=true
                binding.IvScanPicture.clearImage()
                keepSingleTakePhotoButtonShow(true)
            }
            // Overwrites slot index with the retake's path and bitmap and resets its question text
            // to "" and its code to 0; reTakeBitmap must already have been set by the scan
            // listener.
            R.id.BtnFinishTake->{
                keepSingleTakePhotoButtonShow(true)
                //暂存数据
                GlobalVariableInfo.arrayPath[index]=GlobalVariableInfo.reTakePath
                GlobalVariableInfo.arrayBitmap[index]=GlobalVariableInfo.reTakeBitmap!!
                GlobalVariableInfo.arrayQuestion[index]=""
                GlobalVariableInfo.arrayQuestionCode[index]=0
                finish()
            }
        }
    }

    /**
     * true gives shutter mode and resumes the preview; false gives review mode with the retake and
     * finish buttons and leaves the preview as it is.
     */
    private fun keepSingleTakePhotoButtonShow(status: Boolean) {
        if (status){
            //调整布局
            binding.IvTakePhotoButton.visibility=View.VISIBLE
            binding.LlReTakeButton.visibility=View.GONE
            binding.LlFinishTakeButton.visibility=View.GONE
            cancelPreview()
        }else{
            //调整布局
            binding.IvTakePhotoButton.visibility=View.GONE
            binding.LlReTakeButton.visibility=View.VISIBLE
            binding.LlFinishTakeButton.visibility=View.VISIBLE
        }
    }


    /**
     * The Android camera stops its preview after takePicture, so startPreview resumes it; clearing
     * isTakePhoto allows the next shot.
     */
    private fun cancelPreview() {
        if(mCamera!=null){
            mCamera!!.startPreview()
        }
        isTakePhoto = false
    }
    private var mPreview: CameraPreview? = null

    /**
     * The camera is released and its views removed on every pause, and onResume builds them again,
     * so these two methods must stay paired.
     */
    override fun onPause() {
        super.onPause()
        mPreview?.let { binding.CameraPreviewLayout.removeView(it) }
        mOverCameraView?.let { binding.CameraPreviewLayout.removeView(it) }
        mPreview = null
        mCamera?.release()
        mCamera = null
    }

    override fun onResume() {
        super.onResume()
        // A new camera, preview and overlay are created on each resume, so no stale view from the
        // last session stays in the layout.
        mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK)
        //创建相机预览
        val preview = CameraPreview(this, mCamera)
        mPreview = preview
        //添加自定义遮罩层实现自动聚焦
        mOverCameraView = OverCameraView(this)
        //添加 Frame 到当前 Activity
        binding.CameraPreviewLayout.addView(preview)
        binding.CameraPreviewLayout.addView(mOverCameraView)
        //清空
        binding.IvScanPicture.clearImage()
        //调整布局
        keepSingleTakePhotoButtonShow(true)
    }

    /**
     * Only ACTION_DOWN with no focus in progress is handled; the y value is shifted by 200 before
     * use, so a touch at y=700 focuses at 500. The timeout clears the focus state even when the
     * camera is null or a photo is being taken.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && !isFocusing) {
            val x = event.x
            val y = event.y
            isFocusing = true
            if (mCamera != null && !isTakePhoto) {
                // 定点对焦的代码
                mOverCameraView!!.setTouchFoucusRect(mCamera!!, autoFocusCallback, x, y - 200)
            }
            mRunnable = Runnable {
                isFocusing = false
                mOverCameraView!!.setFocusing(false)
                mOverCameraView!!.disDrawTouchFocusRect()
            }
            mHandler.postDelayed(mRunnable!!, 3000)
        }
        return super.onTouchEvent(event)
    }


    //照相
    private fun takePhoto() {
        // The flag is set before the call; the lambda is takePicture's fourth argument, the JPEG
        // callback, so data holds the compressed image bytes.
        isTakePhoto = true
        mCamera?.takePicture(
            null,
            null,
            null
        ) { data, camera ->
            //调整布局
            keepSingleTakePhotoButtonShow(false)
            imageData=data
            savePhoto()
        }
    }

    //保存图片到DCIM文件夹下
    private fun savePhoto() {
        // The photos go to a named subfolder of DCIM on external storage, and mkdirs creates any
        // missing parent folders.
        val saveDir =
            Environment.getExternalStorageDirectory().path + File.separator + "DCIM" + File.separator + "小鸽AI助学（中学版）"
        val dir = File(saveDir)
        if (!dir.exists()) dir.mkdirs()   //文件夹不存在，则创建它
        // The file name is "KF_IMG_" plus a timestamp that is exact to the second.
        val format = SimpleDateFormat("yyyyMMdd_HHmmss")
        var photoPath: String
        photoPath =
            dir.absolutePath + File.separator + "KF_IMG_" + format.format(
                Date()
            ) + ".jpg"
        val file = File(photoPath)
        var os: FileOutputStream? = null
        try {
            os = FileOutputStream(file)
            //保存
            os.write(imageData)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                os?.close()
            } catch (ignored: IOException) {
            }
            os = null
            // Nothing is scanned, so the screen goes back to taking a photo.
            keepSingleTakePhotoButtonShow(true)
        } finally {
            // This runs in finally, so rotation, saving, setting the result and starting the scan
            // happen whenever the stream was opened and the write above succeeded.
            if (null != os) {
                try {
                    os.close()
                    //设置方向
                    val bitmap = BitmapUtils.setTakePicktrueOrientation(
                        0,
                        BitmapFactory.decodeFile(photoPath)
                    )
                    BitmapUtils.saveBitmap(bitmap, photoPath)
                    //回传路径
                    val intent = Intent()
                    intent.putExtra("imagePath", photoPath)
                    setResult(RESULT_OK, intent)
                    //请求网络
                    startLoad("图片处理中，请稍后...")
                    this.unScanImagePath=photoPath
                    // unScanImagePath is set first because scanRun reads it on the background
                    // thread when it runs. The listener is set before the thread starts; its
                    // result is posted to the main looper 1000 ms later, and path must be
                    // non-null there.
                    ScanResponseHttpHelper.setResultListener(object : ScanResponseHttpHelper.OnResultListener{
                        override fun returnImageInfo(
                            path: String?,
                            bitmap: Bitmap?,
                            message: String?
                        ) {
                            //设置页面展示信息
                            val mHandler= Handler(Looper.getMainLooper())
                            // The result is applied 1000 ms after it arrives; the message is
                            // toasted only if it is not null, and the bitmap is drawn through a
                            // post on the image view.
                            mHandler.postDelayed({
                                if (isNotNull(message)) {
                                    Toaster.show(message)
                                }
                                GlobalVariableInfo.reTakePath=path!!
                                GlobalVariableInfo.reTakeBitmap=bitmap
                                stopLoad()
                                //显示图片
                                binding.IvScanPicture.post(Runnable {
                                    binding.IvScanPicture.loadBitmap(bitmap)

                                })

                            },1000)

                        }
                    })
                    Thread(this.scanRun).start()
                } catch (e: IOException) {
                    setResult(1)
                    e.printStackTrace()
                }
            }
        }

    }

    //屏蔽返回键
    override fun onBackPressed() {

    }

    /**
     * This is the path handed to the scan; it starts empty and is set in savePhoto.
     */
    private var unScanImagePath:String = ""

    /**
     * The lambda reads unScanImagePath when it runs, not when it is created, so each started
     * thread scans the latest saved photo.
     */
    private var scanRun:Runnable= Runnable(){
        ScanResponseHttpHelper.scanPhotoFile(unScanImagePath)
    }
}
