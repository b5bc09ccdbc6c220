package com.example.speechsynthesis.netManager.entity

/**
 * 发音人员信息类
 */
class RoleInfo(
    val roleId: String,//发音人id xiaoyun
    val roleName: String,//发音名称 云希
    var roleState: Boolean,//发音人状态 是否已选中
)
