package com.zenreren.proengtrain.entity

import com.zenreren.proengtrain.old.bean.PassTrainBackBean
import com.zenreren.proengtrain.old.bean.PassTrainType

/**
 * The server's answer to a submitted bag: the bag with its answers marked, whether it passed and
 * the points it added, the user's stage and points after it, and the stage before it.
 */
class TrainBagResult(
    val bag: SubSystemData? = null,
    val passTrainType: PassTrainType? = null,
    val passTrainBackBean: PassTrainBackBean? = null,
    val oldTrainStage: String = ""
)
