/*
 * Plain holder with getters and setters; both fields are null until set.
 */
package com.zenreren.answer.imageIdentification.entity.requestBean;

import java.util.List;

/**
 * A recognition request: which engines answer and the uploaded images.
 */
public class IdentifyImgBean {
    private ResultTypeBean resultType;
    /**
     * Holds one ImgDateBean per image. The setter stores the given list itself, not a copy.
     */
    private List<ImgDateBean> imgDatas;

    public ResultTypeBean getResultType() {
        return resultType;
    }

    public void setResultType(ResultTypeBean resultType) {
        this.resultType = resultType;
    }

    public List<ImgDateBean> getImgDatas() {
        return imgDatas;
    }

    public void setImgDatas(List<ImgDateBean> imgDatas) {
        this.imgDatas = imgDatas;
    }
}
