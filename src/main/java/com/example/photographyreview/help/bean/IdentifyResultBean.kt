/*
 * Mutable holder for a recognition reply: status code, message, a loosely typed result list and
 * per-key result states.
 */
package com.example.photographyreview.help.bean

class IdentifyResultBean {
    var Code = 0
    var Message: String? = null
    var Data: DataX? = null

    class DataX {
        var ResultDataList: MutableList<*>? = null
        var ResultStateList: Map<String, ResultState>? = null

        class ResultState {
            var Code = 0
            var Message: String? = null

        }
    }
}
