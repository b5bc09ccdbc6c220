package com.zenreren.znbkk.base.networkRequest.entity

import java.math.BigDecimal

/** The student's exercise traits: correct rate per paper and score rate per question type. */
class StuExerciseTraitInfo(
    var paperCorrectRateList: MutableList<PaperCorrectRate> = mutableListOf(),
    var typeInfoList: MutableList<TypeInfo> = mutableListOf(),
    var typeInfoAvgScore: BigDecimal = BigDecimal.ZERO,
    var maxRateGenreName: List<String> = emptyList(),
    var minRateGenreName: List<String> = emptyList()
)

/** Correct rate (0..1) of one paper. */
class PaperCorrectRate(var paperCorrectRate: Float = 0f, var paperName: String = "")

/** Score rate (0..1) of one question type. */
class TypeInfo(var typeScoreRate: Float = 0f, var typeName: String = "")
