/*
 * Decrypts Base64 text with AES in ECB mode under a fixed key and reads the result as UTF-8.
 */
package com.garvemex.app.untils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes the payment fields the backend sends encrypted (appid, merchantNo, partnerkey): Base64
 * text of AES/ECB blocks padded with zero bytes, which the callers trim off. KEY is the key shared
 * with the backend (a placeholder here, to be set to the deployment's key).
 */
public class AESUtils {

    static final String KEY = "YOUR_AES_KEY_16B";

    /** The plain text of data; "" when data cannot be decoded. */
    public static String decode(String data) {
        try {
            // NoPadding leaves any fill bytes in the output, and the decoded data must be a whole
            // number of 16-byte blocks or doFinal throws.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            // The key's UTF-8 bytes must number 16, 24 or 32, or init throws.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure, whether bad Base64, a wrong block length or a wrong key, ends here
            // and yields the empty string.
            e.printStackTrace();
            return "";
        }
    }
}
