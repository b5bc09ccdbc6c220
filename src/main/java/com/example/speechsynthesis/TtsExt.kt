/*
 * Holds process-wide mutable TTS settings, exposed to Java as static fields: voice role, app key,
 * token and its expiry, a token-requested flag, and SSML input text.
 */
package com.example.speechsynthesis

object TtsExt {
    @JvmField
    var isTokenRequested = false
    @JvmField
    var ttsRole = "zhimi_emo" // 发音人
    @JvmField
    var appKey = "noAppKey" // 应用标识
    @JvmField
    var expiration =
        "noExpiration" // Token的有效期
    @JvmField
    var token = "noToken" // 用户认证Token
    @JvmField
    var strTtsSetting =
        "<speak>你好，我是小鸽，<break time = \"300ms\"/>欢迎使用小鸽AI数字人</speak>" // TTS输入
    @JvmField
    var strTtsFzTraining = ""
}
