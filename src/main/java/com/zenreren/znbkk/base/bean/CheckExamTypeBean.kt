/*
 * Holds an exam type's name, ID and checked flag, unchecked by default.
 */
package com.zenreren.znbkk.base.bean

data class CheckExamTypeBean(
    var typeName: String,
    var typeID: String,
    var typeChecked: Boolean = false
)
