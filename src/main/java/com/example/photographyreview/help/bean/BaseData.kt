/*
 * Generic envelope holding a status code, message and typed payload.
 */
package com.example.photographyreview.help.bean

data class BaseData<out T>(val code: Int, val message: String, val data: T)
