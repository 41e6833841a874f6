/*
 * Encrypts and decrypts API text with AES in ECB mode under a fixed built-in key, carrying
 * ciphertext as standard Base64. encrypt throws IllegalStateException on any failure, decrypt
 * returns its input instead, and replaceUrl passes URLs through unchanged.
 */
package com.fenrivan.followup.zzk.http;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口数据加解密: AES/ECB/PKCS5Padding, Base64 文本
 */
public class AES {
    private static final byte[] KEY = "fenrivanfollowup".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return java.util.Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解密; 不是密文(如出错页)时原样返回
     */
    public static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // Trimming first lets a trailing newline in a body still decode. Any Base64 or padding
            // error returns text as given, so a caller cannot tell a plain body from a decrypted
            // one.
            byte[] out = cipher.doFinal(java.util.Base64.getDecoder().decode(text.trim()));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * 地址: 参数不加密, 原样返回
     */
    public static String replaceUrl(String url) {
        return url;
    }
}
