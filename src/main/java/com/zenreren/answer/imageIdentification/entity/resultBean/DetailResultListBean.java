/*
 * Plain holder around one list of DetailResultBean, with a getter and a setter.
 */
package com.zenreren.answer.imageIdentification.entity.resultBean;

import java.util.List;

/**
 * The recognition results, one per image.
 */
public class DetailResultListBean {
    /**
     * Null until set; the setter keeps the given list itself.
     */
    private List<DetailResultBean> detailResultList;

    public List<DetailResultBean> getDetailResultList() {
        return detailResultList;
    }

    public void setDetailResultList(List<DetailResultBean> detailResultList) {
        this.detailResultList = detailResultList;
    }
}
