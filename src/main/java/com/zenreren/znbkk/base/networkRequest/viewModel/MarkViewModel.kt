/*
 * Exposes the marking, case and upload endpoints of MarkRepo to the UI layer as RxJava Singles.
 * Every method passes its arguments unchanged to the repo method with the same name. It then
 * applies the project's async() extension to the result and returns it. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.zenreren.znbkk.base.networkRequest.viewModel

import androidx.lifecycle.ViewModel
import com.zenreren.znbkk.base.base.BaseData
import com.zenreren.znbkk.base.model.BaseDataObs
import com.zenreren.znbkk.base.networkRequest.entity.ClassicCaseBean
import com.zenreren.znbkk.base.networkRequest.entity.MyHardSolutionBean
import com.zenreren.znbkk.base.networkRequest.entity.NoteAndFavInfor
import com.zenreren.znbkk.base.networkRequest.entity.ObsUploadBody
import com.zenreren.znbkk.base.networkRequest.entity.WeakZsdBean
import com.zenreren.znbkk.base.networkRequest.repo.MarkRepo
import com.zenreren.znbkk.base.utils.async
import io.reactivex.Single

/**
 * The repo is supplied by whoever builds the view model, and every call delegates to it.
 */
class MarkViewModel(private var repo: MarkRepo) : ViewModel() {

    /**
     * 教师端-备考宝典-讲解资源-提交课件上传记录
     */
    fun postZSDCoursewareAct(
        zSDName: String,
        useTime: Int,
        sysID: String
    ):Single<BaseData<String>>{
        // Nothing here subscribes, so the caller must subscribe to the returned Single to get the
        // BaseData result or its error.
        return repo.postZSDCoursewareAct(
            zSDName,
            useTime,
            sysID
        ).async().doOnSuccess {
        }
    }
    /**
     * 题库-阅卷-相同题答卷老师-提交错误答案并确认！
     */
    fun submitSameQuesAnswer(sameQuesStuAnswer: String) :Single<BaseData<String>>{
        // The answer text reaches the repo exactly as given, with no parsing, trimming or
        // validation here.
        return repo.submitSameQuesAnswer(
            sameQuesStuAnswer
        ).async().doOnSuccess {
        }
    }

    /**
     * 题库-试题管理h获取难题解答
     */
    fun getHardSolution(
        courseId: String,
        paperId: String,
        quesId: String
    ):Single<BaseData<MyHardSolutionBean>>{
        // courseId, paperId and quesId are passed by position and are all Strings, so the compiler
        // cannot catch a mix-up at the call site.
        return repo.getHardSolution(
            courseId,
            paperId,
            quesId
        ).async().doOnSuccess {
        }
    }
    /**
     * 获取经典案例label数据
     */
    fun getClassicalCase(
        quesId: String,
        tId: String,
        courseId: String
    ):Single<BaseData<ClassicCaseBean>>{
        // This order is quesId, tId, courseId, unlike getHardSolution, which starts with courseId.
        return repo.getClassicalCase(
            quesId,
            tId,
            courseId
        ).async().doOnSuccess {
        }
    }
    /**
     * 选择经典案例
     */
    fun saveClassicalCase(saveClassicalCaseJson: String):Single<BaseData<String>>{
        // The payload is forwarded as one String, so the caller must build its content.
        return repo.saveClassicalCase(
            saveClassicalCaseJson
        ).async().doOnSuccess {
        }
    }

    /**
     * 教师端-备考宝典-阅卷-获取试题关联知识点   getQuesWeakZsd
     */
    fun getQuesWeakZsd(zsdPostJson: String):Single<BaseData<WeakZsdBean>>{
        return repo.getQuesWeakZsd(
            zsdPostJson
        ).async().doOnSuccess {
        }
    }
    /**
     * 教师端-备考宝典-阅卷-从扫描列表进入  老师端试题综合评价——选择薄弱知识点 保存薄弱知识点
     */
    fun saveTeacherWeakZsd(saveWeakZsdJson: String):Single<BaseData<String>>{
        return repo.saveTeacherWeakZsd(
            saveWeakZsdJson
        ).async().doOnSuccess {
        }
    }

    /**
     * This method returns its result wrapped in BaseDataObs instead of BaseData.
     */
    fun putObject(bucketName: String, obsUploadBody: ObsUploadBody):Single<BaseDataObs<String>> {
        return repo.putObject(bucketName,obsUploadBody
        ).async().doOnSuccess {
        }
    }


    /**
     * 教师端-备考宝典-阅卷-上传图片
     */
    fun ftpUpLoadImage( bucketName: String,obsUploadBody: ObsUploadBody):Single<BaseData<List<String>>>{
        // It takes the same inputs as putObject but returns a BaseData list of Strings.
        return repo.ftpUpLoadImage(
            bucketName,
            obsUploadBody
        ).async().doOnSuccess {
        }
    }
    /**
     * 教学-阅卷-教师端试题综合评价-批阅时批量从题库关联收藏笔记
     */
    fun getNoteAndFavInfo(quesIds: String, sysId: String=""):Single<BaseData<List<NoteAndFavInfor>>>{
        // If the caller leaves out sysId, its default empty String is forwarded to the repo like
        // any other value.
        return repo.getNoteAndFavInfo(
            quesIds,
            sysId
        ).async().doOnSuccess {
        }
    }

}
