package com.zenreren.imageIdentification;

import com.zenreren.znbkk.base.networkRequest.helper.AesHelp;

/**
 * The AppKey header of the photo recognition services: the time stamp encrypted under the app id,
 * the same way as the file service's AppKey (AesHelp).
 */
public class EncryptionAesHelp {
    public String AppKeyEncrypt(String appId, String timestamp) {
        String key = new AesHelp().AppKeyEncrypt(appId, timestamp);
        return key == null ? "" : key;
    }
}
