/*
 * Holds a single nullable page name, which is null until assigned.
 */
package com.zenreren.znbkk.base.initBaseInfo.bean

class BusinessEnglishInfo {

    var PageName: String? = null


}
