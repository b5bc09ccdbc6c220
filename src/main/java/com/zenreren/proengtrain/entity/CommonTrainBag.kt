package com.zenreren.proengtrain.entity

/**
 * One question group of a training bag.
 */
class CommonTrainBag(
    val topicContent: String? = null,
    val subTopicQuesList: List<String>? = null,
    val newSubTopicTrainBags: List<SubTopicTrainBag>? = null,
    val subTopicTrainBags: List<SubTopicTrainBag> = emptyList(),
    val isDelete: Boolean = false
)
