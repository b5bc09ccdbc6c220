package com.zenreren.znbkk.base.bean

/** The student's cognitive grade for the personal centre (nothing in the app reads its fields yet). */
class StuGradeForCenterInfo
