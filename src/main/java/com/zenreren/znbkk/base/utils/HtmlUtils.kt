/*
 * Turns an HTML string into styled text for a TextView.
 */
package com.zenreren.znbkk.base.utils

import android.text.Html

object HtmlUtils {
    @JvmStatic
    fun setText(html: String): CharSequence = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}
