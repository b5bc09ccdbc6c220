/*
 * Serializable so it can travel in a fragment's arguments, where PersonCenterFragment reads it
 * under the key "config".
 */
package com.zenreren.personalcenter.entity;

import java.io.Serializable;

public class PersonalCenterConfig implements Serializable {
    private int personalProductType;

    public int getPersonalProductType() {
        return personalProductType;
    }

    public void setPersonalProductType(int personalProductType) {
        this.personalProductType = personalProductType;
    }
}
