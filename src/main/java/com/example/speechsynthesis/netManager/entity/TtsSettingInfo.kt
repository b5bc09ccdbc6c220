package com.example.speechsynthesis.netManager.entity

/**
 * 发音字符串信息
 */
class TtsSettingInfo(
    var ttsPart: String,//发音人
    var ttsTxt: String,//发音字符串
)
