/*
 * One image entry: angle, cropped size, image string and position values.
 */
package com.example.photographyreview.help.bean

data class Image(
    val angle: Int,
    val cropped_height: Int,
    val cropped_width: Int,
    val image: String,
    val position: List<Int>
)
