package com.zenreren.znbkk.base.networkRequest.entity

/** Answer of a diagnosis call (nothing in the app reads its fields yet). */
class StuGrammarInfo
