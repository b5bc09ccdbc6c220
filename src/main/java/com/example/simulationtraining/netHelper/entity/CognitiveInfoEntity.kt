/*
 * Pairs a name with an integer master value, both mutable.
 */
package com.example.simulationtraining.netHelper.entity

data class CognitiveInfoEntity(
    var name: String,
    var master: Int
)
