package cn.sharesdk.framework.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the share SDK's crypto helper (the SDK can't be had here): the statistics records
 * encrypt their payloads with a 16-character key, here AES-128 in the JDK's default mode.
 */
public class CryptoUtils {

    public static byte[] encrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }
}
