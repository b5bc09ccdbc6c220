/*
 * Opens a student diagnosis screen whose parameters travel through shared static fields in
 * RzStuExt, not through the Intent. launch stores the values and then starts the activity.
 * initView reads those same fields back to build the selected class, and it builds a list of every
 * class in UserInfoBean.courseClassList. Both go to a StudyDiagnosisFragment.
 */
package com.zenreren.znbkxx.stuanalysis.activity

import android.content.Context
import android.content.Intent
import com.zenreren.znbkk.base.base.BaseVBActivity
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkxx.stuanalysis.R
import com.zenreren.znbkxx.stuanalysis.bean.ChangeGradeBean
import com.zenreren.znbkxx.stuanalysis.bean.RzStuExt
import com.zenreren.znbkxx.stuanalysis.databinding.ActivityDiagnosisStuBinding
import com.zenreren.znbkxx.stuanalysis.fragment.StudyDiagnosisFragment
import com.zenreren.znbkxx.stuanalysis.netManager.DiagnosisViewModel

class DiagnosisStuActivity: BaseVBActivity<DiagnosisViewModel, ActivityDiagnosisStuBinding>({inflater, viewGroup, attachToRoot
    ->ActivityDiagnosisStuBinding.inflate(inflater, viewGroup, attachToRoot)}) {


    companion object{
        /**
         * setStudent runs before startActivity, so the fields already hold these values when
         * initView reads them in the new activity.
         */
        fun launch(context: Context,
                   stuId:String,
                   stuName: String,
                   examType: String,
                   globalGrade: String,
                   courseClassId: String,
                   courseClassName: String) {
            setStudent(stuId, stuName, examType, globalGrade, courseClassId, courseClassName)
            context.startActivity(Intent(context,DiagnosisStuActivity::class.java))
        }

        /**
         * The arguments go into the shared RzStuExt fields, not Intent extras. The overview reads
         * them back, so they must be set before it is created. A second call overwrites them
         * for every reader.
         */
        fun setStudent(stuId: String,
                       stuName: String,
                       examType: String,
                       globalGrade: String,
                       courseClassId: String,
                       courseClassName: String) {
            RzStuExt.Rz_GlobalGrade = globalGrade
            RzStuExt.Rz_ExamType = examType
            RzStuExt.Rz_StuID = stuId
            RzStuExt.Rz_StuName = stuName
            RzStuExt.Rz_CourseClassID = courseClassId
            RzStuExt.Rz_CourseClassName = courseClassName
        }
    }

    override fun providerVMClass(): Class<DiagnosisViewModel>?
    = DiagnosisViewModel::class.java

    override fun initView() {
        // Only the selected class carries targetID, taken from the exam type. Its class name goes
        // into grade and its class ID into gradeID.
        val grade = ChangeGradeBean().apply {
            this.grade = RzStuExt.Rz_CourseClassName
            this.gradeID = RzStuExt.Rz_CourseClassID
            this.targetID = RzStuExt.Rz_ExamType
        }
        val gradeList: MutableList<ChangeGradeBean> = ArrayList()
        // Each course class becomes an entry with name and ID but no targetID. An empty
        // courseClassList gives the fragment an empty list.
        for (i in UserInfoBean.courseClassList.indices) {
            val beanLog = ChangeGradeBean()
            beanLog.grade = UserInfoBean.courseClassList[i].courseClassName
            beanLog.gradeID = UserInfoBean.courseClassList[i].courseClassID
            gradeList.add(beanLog)
        }
        // If the fragment manager has restored the fragment after recreation, findFragmentById
        // finds it, and a second copy is not added over it.
        if (supportFragmentManager.findFragmentById(R.id.fcv) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fcv, StudyDiagnosisFragment(grade,gradeList)).commit()
        }
    }
}
