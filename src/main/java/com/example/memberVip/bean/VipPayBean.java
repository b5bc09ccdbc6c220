/*
 * Immutable row for VipPayMethodAdapter: a drawable resource id shown as the icon, plus the name
 * that is displayed.
 */
package com.example.memberVip.bean;

/**
 * 支付方式：图标与名称
 */
public class VipPayBean {
    private final int iconRes;
    private final String name;

    public VipPayBean(int iconRes, String name) {
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }
}
