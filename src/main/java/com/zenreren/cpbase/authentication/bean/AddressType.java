/*
 * Written to preferences as JSON by AddressOperater.writeAddressType; strings start empty rather
 * than null and type at 0, so an untouched instance still has every field.
 */
package com.zenreren.cpbase.authentication.bean;

public class AddressType {
    private String lgType = "";
    private String schoolName = "";
    private int type;

    public String getLgType() {
        return lgType;
    }

    public void setLgType(String lgType) {
        this.lgType = lgType;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
