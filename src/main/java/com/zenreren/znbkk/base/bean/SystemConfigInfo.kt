package com.zenreren.znbkk.base.bean

import com.zenreren.znbkk.base.initBaseInfo.bean.ZnbkObsInfo

/** The school's configuration for a course class: region, teacher, file service and API address. */
class SystemConfigInfo {
    var ProvinceID: String? = null

    var CityID: String? = null

    var TID: String? = null

    var ApiUrl: String? = null

    var OBSInfo: ZnbkObsInfo? = null
}
