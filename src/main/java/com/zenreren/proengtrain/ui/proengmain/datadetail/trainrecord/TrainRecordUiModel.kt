/*
 * Holds the display fields of one training record: subsystem name, id and type, pass flag, score,
 * added score and comment.
 */
package com.zenreren.proengtrain.ui.proengmain.datadetail.trainrecord

data class TrainRecordUiModel(val subSystemTypeStr: String,
                              val subSystemId: String,
                              val subSystemType: String,
                              val isPass: Boolean,
                              val trainScore: Float,
                              val trainAddScore: Float,
                              val comment: String)
