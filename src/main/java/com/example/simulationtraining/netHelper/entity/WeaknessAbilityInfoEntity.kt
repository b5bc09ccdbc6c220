/*
 * Pairs a name with a master value kept as text, both mutable.
 */
package com.example.simulationtraining.netHelper.entity

data class WeaknessAbilityInfoEntity(
    var name: String,
    var master: String
)
