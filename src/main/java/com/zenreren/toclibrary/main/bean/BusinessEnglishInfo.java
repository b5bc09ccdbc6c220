/*
 * Holds a single page name, read and written through a plain getter and setter.
 */
package com.zenreren.toclibrary.main.bean;

public class BusinessEnglishInfo {

    private String PageName;

    public String getPageName() {
        return PageName;
    }

    public void setPageName(String PageName) {
        this.PageName = PageName;
    }
}
