package com.zenreren.znbkk.base.networkRequest.helper

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The AppKey header of the file services: the request's time stamp AES-encrypted (ECB, PKCS5) under
 * the MD5 of the bucket name, in Base64.
 */
class AesHelp {
    fun AppKeyEncrypt(key: String, timeSpan: String): String? = try {
        val keyBytes = MessageDigest.getInstance("MD5").digest(key.toByteArray())
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyBytes, "AES"))
        Base64.encodeToString(cipher.doFinal(timeSpan.toByteArray()), Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }
}
