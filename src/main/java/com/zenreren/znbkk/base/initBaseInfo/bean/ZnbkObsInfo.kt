/*
 * Mutable holder of nine nullable strings for storage keys, bucket, server addresses, path, app
 * and region. Each stays null until assigned.
 */
package com.zenreren.znbkk.base.initBaseInfo.bean

class ZnbkObsInfo {
    var AccessKeyID: String? = null

    var SecretAccessKey: String? = null

    var BucketName: String? = null

    var ServerNoBucket: String? = null

    var ServerWithBucket: String? = null

    var SysID: String? = null

    var SysOBSRelativePath: String? = null

    var AppID: String? = null

    var Region: String? = null
}
