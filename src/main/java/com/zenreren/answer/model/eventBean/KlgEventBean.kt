package com.zenreren.answer.model.eventBean

/** Asks the main screen to open the courseware of a knowledge point. */
class KlgEventBean(
    var klgCode: String? = "",
    var uniqueCode: String? = "",
    var klgName: String? = "",
    var isEnableTrain: Boolean = false
)
