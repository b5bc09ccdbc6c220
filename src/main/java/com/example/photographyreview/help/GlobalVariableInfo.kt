/*
 * Holds one process-wide scan session as mutable singleton state: captured image paths and
 * bitmaps, question lists, a retake slot and added-capture lists, plus timestamp and paper type.
 * Any caller can read or replace these fields, and clearScanInfo resets them between sessions.
 */
package com.example.photographyreview.help

import android.graphics.Bitmap

object GlobalVariableInfo {


    var arrayPath: ArrayList<String> = ArrayList()
    var arrayBitmap: ArrayList<Bitmap> = ArrayList()
    var arrayQuestionCode: ArrayList<Int> = ArrayList()
    var arrayQuestion: ArrayList<String> = ArrayList()
    var timeStamp: String = ""
    var paperType: String = "A4"
    var reTakeBitmap: Bitmap? = null
    var reTakePath: String = ""
    var addTakeArrayPath: ArrayList<String> = ArrayList()
    var addTakeArrayBitmap: ArrayList<Bitmap> = ArrayList()
    /**
     * Empties the six lists and the retake slot but keeps timeStamp and paperType, so those carry
     * into the next session.
     */
    fun clearScanInfo() {
        if (arrayPath.size > 0) {
            arrayPath.clear()
        }
        if (arrayBitmap.size > 0) {
            arrayBitmap.clear()
        }
        if (arrayQuestion.size > 0) {
            arrayQuestion.clear()
        }
        if (arrayQuestionCode.size > 0) {
            arrayQuestionCode.clear()
        }
        if (addTakeArrayPath.size > 0) {
            addTakeArrayPath.clear()
        }
        if (addTakeArrayBitmap.size > 0) {
            addTakeArrayBitmap.clear()
        }
        reTakePath = ""
        reTakeBitmap = null
    }
}
