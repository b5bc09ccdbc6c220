/*
 * Holds an icon resource ID, module name and content text in public mutable fields, all set by the
 * constructor.
 */
package com.example.memberVip.ui.card;

/**
 * 会员权益：图标、模块名称与说明
 */
public class VipRightsBean {
    public int iconResID;
    public String moduleName;
    public String content;

    public VipRightsBean(int iconResID, String moduleName, String content) {
        this.iconResID = iconResID;
        this.moduleName = moduleName;
        this.content = content;
    }
}
