package com.zenreren.znbkk.base.utils

import android.graphics.Typeface
import android.widget.TextView

/** Scores in the DIN Condensed Bold font of the assets. */
fun TextView.setDinBoldTtf() {
    typeface = Typeface.createFromAsset(context.assets, "fonts/DIN Condensed Bold.ttf")
}

fun TextView.setCoolBlackTtf() {
    typeface = Typeface.createFromAsset(context.assets, "fonts/cool_black.TTF")
}

/** Empty-state texts in the happyZCool font of the assets. */
fun setHappyTtf(tv: TextView) {
    tv.typeface = Typeface.createFromAsset(tv.context.assets, "happyZCool.ttf")
}
