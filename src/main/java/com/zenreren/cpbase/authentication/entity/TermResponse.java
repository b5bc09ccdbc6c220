/*
 * Data of getTerm's answer, holding the term as a string.
 */
package com.zenreren.cpbase.authentication.entity;

public class TermResponse {
    private String Term;

    public String getTerm() {
        return Term;
    }
}
