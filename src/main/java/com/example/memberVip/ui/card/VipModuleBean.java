/*
 * Holds an immutable pairing of a module name and an icon resource ID, set once by the constructor
 * and only read afterwards.
 */
package com.example.memberVip.ui.card;

/**
 * 会员专属功能模块：名称与图标
 */
public class VipModuleBean {
    private final String moduleName;
    private final int iconResID;

    public VipModuleBean(String moduleName, int iconResID) {
        this.moduleName = moduleName;
        this.iconResID = iconResID;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getIconResID() {
        return iconResID;
    }
}
