package com.zenreren.znbkk.base.networkRequest.entity

import com.zenreren.answer.model.bean.Type

/** The same-kind questions recommended for a wrong question, as one paper type. */
class NewSameResultBean(var typeList: List<Type> = emptyList())
