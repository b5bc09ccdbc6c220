package com.zenreren.klgcourseware.entity.newKlg;

import java.util.List;

/**
 * A knowledge card as the knowledge service sends it: the word, how it is said, what it means,
 * and example sentences.
 */
public class KlgCardBean {
    private String KlgCode;
    private String KlgName;
    private String Phonetic;
    private String Meaning;
    private List<String> Examples;

    public String getKlgCode() {
        return KlgCode;
    }

    public String getKlgName() {
        return KlgName;
    }

    public String getPhonetic() {
        return Phonetic;
    }

    public String getMeaning() {
        return Meaning;
    }

    public List<String> getExamples() {
        return Examples;
    }
}
