package com.zenreren.znbkk.base.bean

/** The file-service folder that answer uploads go to. */
class RelativePathBean {
    var SysOBSRelativePath: String? = null
}
