package com.zenreren.znbkk.base.networkRequest.entity

import java.io.Serializable

/** A weak word (or grammar point) of the study plan, by its knowledge point. */
class FirstVocab(var klgUniqueID: String = "", var klgName: String = "", var meaning: String = "") : Serializable
