/*
 * Plain holder of five string fields with matching getters and setters. Nothing is checked, and
 * every field stays null until its setter is called.
 */
package com.zenreren.answer.imageIdentification.entity.requestBean;

/**
 * One uploaded image to recognise, with the question kind it answers.
 */
public class ImgDateBean {
    /**
     * Each setter stores its value as given, so an empty string and null stay distinct.
     */
    private String imgRealPath;
    private String genreID;
    private String typeNo;
    private String operationId;
    private String obsBucketName;

    public String getImgRealPath() {
        return imgRealPath;
    }

    public void setImgRealPath(String imgRealPath) {
        this.imgRealPath = imgRealPath;
    }

    public String getGenreID() {
        return genreID;
    }

    public void setGenreID(String genreID) {
        this.genreID = genreID;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getObsBucketName() {
        return obsBucketName;
    }

    public void setObsBucketName(String obsBucketName) {
        this.obsBucketName = obsBucketName;
    }
}
