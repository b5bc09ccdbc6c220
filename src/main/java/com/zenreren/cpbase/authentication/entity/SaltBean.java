/*
 * Data of getSalt's answer; when it is absent, login sends the password as given.
 */
package com.zenreren.cpbase.authentication.entity;

public class SaltBean {
    private String salt;

    public String getSalt() {
        return salt;
    }
}
