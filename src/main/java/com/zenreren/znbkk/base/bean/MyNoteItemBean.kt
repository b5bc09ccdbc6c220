package com.zenreren.znbkk.base.bean

/** A note of the student's note book (nothing in the app reads its fields yet). */
class MyNoteItemBean
