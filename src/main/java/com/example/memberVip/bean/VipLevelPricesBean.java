/*
 * Holds one level from getVipLevelPrices: its product type and name, whether the user is a member
 * and until when, and the price items that VipPriceAdapter lists. getList returns whatever was
 * deserialized and may be null.
 */
package com.example.memberVip.bean;

import java.util.List;

/**
 * 会员等级（考试类型）及其价格列表，附当前用户在该等级的会员状态
 */
public class VipLevelPricesBean {
    private int ProductType;
    private String LevelName;
    private boolean IsMember;
    private String ExpirationTime;
    private List<VipPricesBeanItem> List;

    public int getProductType() {
        return ProductType;
    }

    public String getLevelName() {
        return LevelName;
    }

    public boolean isMember() {
        return IsMember;
    }

    public String getExpirationTime() {
        return ExpirationTime;
    }

    public List<VipPricesBeanItem> getList() {
        return List;
    }
}
