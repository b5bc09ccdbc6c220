/*
 * Groups the image entries with the original width and height.
 */
package com.example.photographyreview.help.bean

data class Result(
    val image_list: List<Image>,
    val origin_height: Int,
    val origin_width: Int
)
