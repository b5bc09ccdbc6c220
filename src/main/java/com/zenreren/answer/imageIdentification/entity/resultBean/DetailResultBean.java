/*
 * Plain holder pairing two IdentifyDetailBean results for one image, with getters and setters.
 */
package com.zenreren.answer.imageIdentification.entity.resultBean;

/**
 * The text each engine read from one image.
 */
public class DetailResultBean {
    /**
     * Either detail may be null if it was never set or was absent from the data, so check it
     * before calling getResult.
     */
    private IdentifyDetailBean microDetail;
    private IdentifyDetailBean hanvonDetail;

    public IdentifyDetailBean getMicroDetail() {
        return microDetail;
    }

    public void setMicroDetail(IdentifyDetailBean microDetail) {
        this.microDetail = microDetail;
    }

    public IdentifyDetailBean getHanvonDetail() {
        return hanvonDetail;
    }

    public void setHanvonDetail(IdentifyDetailBean hanvonDetail) {
        this.hanvonDetail = hanvonDetail;
    }
}
