/*
 * Holds five integers read from JSON keys spelled exactly like the properties.
 */
package com.example.simulationtraining.netHelper.bean

data class StuLanguageAssessment(
    val KY: Int,
    val TL: Int,
    val XZ: Int,
    val YD: Int,
    val ZH: Int,
)
