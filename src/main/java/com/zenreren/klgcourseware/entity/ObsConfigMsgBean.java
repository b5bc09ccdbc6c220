package com.zenreren.klgcourseware.entity;

/**
 * The object storage (OBS) of the courseware media: a bucket at an endpoint.
 */
public class ObsConfigMsgBean {
    private String BucketName;
    private String Endpoint;

    public String getBucketName() {
        return BucketName;
    }

    public String getEndpoint() {
        return Endpoint;
    }
}
