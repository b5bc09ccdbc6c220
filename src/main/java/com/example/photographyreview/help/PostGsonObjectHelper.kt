/*
 * Builds the compact JSON body for a submission from a timestamp, paper type and image paths,
 * adding the user ID and course class ID read from shared user state.
 */
package com.example.photographyreview.help

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.model.UserInfoBean

object PostGsonObjectHelper {
    fun  pushString(timeStamp:String,paperType:String,arrayPath:Array<String>):String{
        val jsonObject =JsonObject()
        jsonObject.addProperty("ID",timeStamp)//时间戳
        jsonObject.addProperty("StudentID", CurrentUser.UserID)//用户id
        jsonObject.addProperty("PaperType",paperType)//纸张类型
        jsonObject.addProperty("CourseClassID", UserInfoBean.courseClassID)//班级id
        // Spreading the array into a list makes Gson emit a JSON array of strings.
        jsonObject.add("FileFullPathList",Gson().toJsonTree(listOf(*arrayPath)))//文件路径列表

        val gson =GsonBuilder().setPrettyPrinting().create()//生成json字符串
        val je: JsonElement =jsonObject
        val prettyJson =gson.toJson(je)
        println(prettyJson)

        // The pretty form above only goes to standard output; callers get the compact form.
        return Gson().toJson(je)
    }
}
