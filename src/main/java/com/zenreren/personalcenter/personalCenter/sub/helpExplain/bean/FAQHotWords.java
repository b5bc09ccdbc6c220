/*
 * Response data of the FAQ hot-key call: a list of hot words.
 */
package com.zenreren.personalcenter.personalCenter.sub.helpExplain.bean;

import java.util.List;

public class FAQHotWords {
    private List<String> HotKeyList;

    public List<String> getHotKeyList() {
        return HotKeyList;
    }
}
