package com.zenreren.znbkk.base.networkRequest.entity

/** A word of the study plan, by its knowledge point. */
class FirstVocab(var klgUniqueID: String = "")
