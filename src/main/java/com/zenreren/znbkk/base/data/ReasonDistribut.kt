/*
 * Parcelable tree for wrong-question analysis: a ReasonDistribut holds ReasonType entries, and
 * each ReasonType holds ReasonQues ids. Each level writes its strings and then its child list with
 * writeTypedList. Its CREATOR reads them back in the same order, using the child's CREATOR for the
 * list. The writes in writeToParcel and the reads in createFromParcel must therefore stay in
 * matching order.
 */
package com.zenreren.znbkk.base.data

import android.os.Parcel
import android.os.Parcelable

/** Wrong questions grouped by the reason they went wrong, then by question type. */
class ReasonDistribut(var reason: String = "", var typeList: List<ReasonType> = emptyList()) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reason)
        dest.writeTypedList(typeList)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ReasonDistribut> {
        /**
         * A null string or list read back becomes "" or an empty list, so the rebuilt fields are
         * not null.
         */
        override fun createFromParcel(source: Parcel) =
            ReasonDistribut(source.readString() ?: "", source.createTypedArrayList(ReasonType.CREATOR) ?: emptyList())

        override fun newArray(size: Int) = arrayOfNulls<ReasonDistribut>(size)
    }
}

/**
 * genreName, typeName and typeNo are all strings that are written and read by position. Reordering
 * one side would silently swap values instead of failing.
 */
class ReasonType(
    var genreName: String = "",
    var typeName: String = "",
    var typeNo: String = "",
    var quesList: List<ReasonQues> = emptyList()
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(genreName)
        dest.writeString(typeName)
        dest.writeString(typeNo)
        dest.writeTypedList(quesList)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ReasonType> {
        override fun createFromParcel(source: Parcel) = ReasonType(
            source.readString() ?: "", source.readString() ?: "", source.readString() ?: "",
            source.createTypedArrayList(ReasonQues.CREATOR) ?: emptyList()
        )

        override fun newArray(size: Int) = arrayOfNulls<ReasonType>(size)
    }
}

/**
 * This is the leaf of the tree: one wrong question, known only by its id.
 */
class ReasonQues(var questionID: String = "") : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(questionID)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ReasonQues> {
        override fun createFromParcel(source: Parcel) = ReasonQues(source.readString() ?: "")
        override fun newArray(size: Int) = arrayOfNulls<ReasonQues>(size)
    }
}
