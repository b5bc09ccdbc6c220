package com.zenreren.znbkxx.stuanalysis.bean

import java.io.Serializable

/**
 * One choice of the diagnosis overview's bottom picker: a class (grade, gradeID) or an exam
 * target (target, targetID, productType). Also the EventBus event that carries the pick back.
 */
class ChangeGradeBean : Serializable {
    var grade: String = ""
    var gradeID: String = ""
    var target: String = ""
    var targetID: String = ""
    var isChangeGrade: Boolean = false
    var productType: Int = 0
}
