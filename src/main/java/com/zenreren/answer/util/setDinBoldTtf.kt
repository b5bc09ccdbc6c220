package com.zenreren.answer.util

import android.graphics.Typeface
import android.widget.TextView

/** Shows the text in the DIN Condensed Bold font of the assets (used for scores). */
fun TextView.setDinBoldTtf() {
    typeface = Typeface.createFromAsset(context.assets, "fonts/DIN Condensed Bold.ttf")
}
