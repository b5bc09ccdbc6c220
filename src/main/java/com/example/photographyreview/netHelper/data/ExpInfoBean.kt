/*
 * Holds two Int counts; as a plain class, equality is by identity.
 */
package com.example.photographyreview.netHelper.data

class ExpInfoBean(
    val LeftCount: Int,
    val PaperCount: Int
)
