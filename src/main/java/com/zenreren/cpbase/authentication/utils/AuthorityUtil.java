/*
 * Checks an app code against two fixed values and issues a random access token that expires three
 * hours later. The token and its expiry are stored in SharedPreferences named after a package, and
 * a presented token is later verified against that store. A single instance is kept, bound to the
 * Activity passed on the first getInstance call, and all preference access goes through that
 * Activity.
 */
package com.zenreren.cpbase.authentication.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AuthorityUtil {
    private Activity activity;
    private final String TAG = "AuthorityUtil";
    private final String CODE = "LGCloudPlatformAuthor";
    private final String INTERNALCODE = "LGCloudPlatformAuthorInternal";
    private static AuthorityUtil mAuthorityUtil;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    private final SecureRandom secureRandom = new SecureRandom();

    /**
     * 唯一静态方法
     */
    public static AuthorityUtil getInstance(Activity activity) {
        // Later calls return the first instance and ignore their argument, even when a different
        // Activity is passed.
        if (mAuthorityUtil == null) {
            mAuthorityUtil = new AuthorityUtil(activity);
        }
        return mAuthorityUtil;
    }

    /**
     * 构造函数
     *
     * @param activity
     */
    private AuthorityUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 验证客户AppCode的方法
     *
     * @param code
     */
    public boolean checkCode(String code) {
        // Null or empty codes are rejected; otherwise the code must equal one of the two constants
        // exactly, case included.
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        if (CODE.equals(code) || INTERNALCODE.equals(code)) {
            return true;
        }
        return false;
    }

    /**
     * 根据客户端提供的code生成access_token和有效期
     *
     * @param code :客户端提供的CODE 会与SDK的CODE进行对比
     * @return 生成的access_token 和有效期
     */
    public String[] generateAccessToken(String code, String packagename) {
        if (!checkCode(code)) {
            return null;
        }
        String[] strings = new String[2];
        Date date = new Date();
        // The hashed input is the code, the time as yyyyMMddHHmmss and 64 lowercase hex characters
        // from 32 random bytes, so two calls in the same second still differ.
        String access_token = EncryptUtil.reverseMD5(code + sdf.format(date) + randomHex(32));
        // Absolute expiry in epoch milliseconds: 3 h is 10,800,000 ms, so a call at 1,000,000 ms
        // stores 10,801,000.
        long expires_in = System.currentTimeMillis() + 3 * 60 * 60 * 1000;
        Log.e(TAG, "已生成access_token，有效期:" + expires_in);
        strings[0] = access_token;
        writeSdkAuthToFile(packagename, access_token, expires_in);
        // The expiry is returned as its decimal string, the same value written to preferences.
        strings[1] = expires_in + "";
        return strings;
    }

    /**
     * 将token 和到期时间记录在本地 SharedPreferences 中
     *
     * @param access_token
     * @param expires_in
     */
    public boolean writeSdkAuthToFile(String packagename, String access_token, long expires_in) {
        if (activity == null) {
            return false;
        }
        // Each package gets its own private preferences file, and a new token overwrites the
        // previous one. commit writes synchronously and reports success.
        SharedPreferences.Editor ed = activity.getSharedPreferences(packagename, activity.MODE_PRIVATE).edit();
        ed.putString("access_token", access_token);
        ed.putLong("expires_in", expires_in);
        return ed.commit();
    }

    /**
     * 对客户端传入的access_token进行验证
     *
     * @param access_token
     */
    public boolean verifyAccessToken(String packagename, String access_token) {
        if (activity == null) {
            return false;
        }
        if (TextUtils.isEmpty(packagename) || TextUtils.isEmpty(access_token)) {
            return false;
        }

        SharedPreferences sp = activity.getSharedPreferences(packagename, activity.MODE_PRIVATE);

        long expires_in = sp.getLong("expires_in", 0);
        String sp_token = sp.getString("access_token", "");

        // A missing token reads as empty and fails. The expiry defaults to 0, which any current
        // time exceeds.
        if (TextUtils.isEmpty(sp_token) || !sp_token.equals(access_token)) {
            return false;
        }
        // The token stays valid up to and including the stored expiry millisecond.
        long currentTimeMillis = System.currentTimeMillis();
        // 对比有效期
        if (currentTimeMillis <= expires_in) {
            return true;
        } else {
            return false;
        }
    }

    public boolean readSdkAuthFile() {
        return false;
    }

    private String randomHex(int byteCount) {
        byte[] bytes = new byte[byteCount];
        secureRandom.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(byteCount * 2);
        for (byte b : bytes) {
            // Masking with 0xFF turns a negative byte into 0 to 255 before formatting, so -1
            // becomes "ff" and each byte gives exactly two characters.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    public String generateAuthInfo() {
        return null;
    }


    /**
     * 取消登录的返回信息
     */
    public String generateCancelInfo() {
        return "{\"errorCode\":\"110001\",\"data\":[]}";
    }

    public Intent generateIntent(String errorCode, String data) {
        Intent intent = new Intent();
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("data", data);
        return intent;
    }
}
