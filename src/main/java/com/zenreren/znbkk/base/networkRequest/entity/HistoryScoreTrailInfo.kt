package com.zenreren.znbkk.base.networkRequest.entity

/** The student's predicted score and cognitive index at each of the last diagnoses. */
class HistoryScoreTrailInfo(
    var fullScore: Int = 0,
    var scoreTrailList: List<ScoreTrail> = emptyList()
)

class ScoreTrail(var dayTime: String = "", var personScore: Int = 0, var personIndex: Int = 0)
