package com.zenreren.znbkk.base.networkRequest.entity

/** A teacher's solution of a hard question (nothing in the app reads its fields yet). */
class MyHardSolutionBean

/** A classic case a teacher saved for a question (nothing in the app reads its fields yet). */
class ClassicCaseBean

/** The weak knowledge points of a question (nothing in the app reads its fields yet). */
class WeakZsdBean

/** Whether a question is in the student's notes and favourites (nothing reads its fields yet). */
class NoteAndFavInfor

/** A file to upload to the file service: its local path and the key it is stored under. */
class ObsUploadBody(var filePath: String = "", var objectKey: String = "")
