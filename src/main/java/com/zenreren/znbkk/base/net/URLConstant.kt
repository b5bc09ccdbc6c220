/*
 * Holds process-wide, mutable base-URL settings in a companion object, which the interceptor reads
 * each time it rewrites a request. Assigning a value therefore changes where later requests go.
 * KAOFU_URL, ENGLISH_URL and WORDS_URL fall back to the default MMKV store while their backing
 * field is still empty.
 */
package com.zenreren.znbkk.base.net

import com.tencent.mmkv.MMKV

class URLConstant {
    companion object {
        @JvmStatic
        var URL_P17 = "http://p17.service.example/"
        @JvmStatic
        var URL_P18 = "http://p18.service.example/"
        @JvmStatic
        var URL_P14 = "http://p14.service.example/"
        @JvmStatic
        var URL_640 = "http://640.service.example/"
        @JvmStatic
        var URL_P12 = "http://p12.service.example/"
        @JvmStatic
        var URL_P47 = "http://p47.service.example/"
        @JvmStatic
        var URL_U11 = "http://u11.service.example/"
        @JvmStatic
        var URL_831 = "http://831.service.example/"
        @JvmStatic
        var URL_990 = "http://990.service.example/"
        @JvmStatic
        var URL_P10 = "http://p10.service.example/"
        @JvmStatic
        var URL_P10_STUDENT = "http://p10.student-service.example/"

        //考夫域名
        var KAOFU_URL: String = ""
            get() {
                // An assigned non-empty value wins. Only while the field is empty is the stored
                // "KAOFU_URL" entry read. A missing store or key yields "", so the getter never
                // returns null.
                return if (field.isEmpty()) {
                    MMKV.defaultMMKV()?.decodeString("KAOFU_URL")?:""
                } else {
                    field
                }
            }

        //跨端登录
        var ENGLISH_URL: String = ""
            get() {
                // Same fallback as KAOFU_URL, keyed by "ENGLISH_URL". It is used by the
                // interceptor's "english" branch.
                return if (field.isEmpty()) {
                    MMKV.defaultMMKV()?.decodeString("ENGLISH_URL")?:""
                } else {
                    field
                }
            }

        //跨端登录  sysID
        var FromSysID: String = "P41"

        //问题中心接口  字词百科
        var WORDS_URL: String = ""
            get() {
                // Same fallback keyed by "WORDS_URL". The "SC" branch keeps only this value's
                // scheme, host and port.
                return if (field.isEmpty()) {
                    MMKV.defaultMMKV()?.decodeString("WORDS_URL")?:""
                } else {
                    field
                }
            }

        //笔记系统
        @JvmStatic
        var NOTE_URL = ""
    }
}
