/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text through BASE64. The one key string supplies both the DES key bytes and
 * the IV, so the same string must be passed to both methods. It must also give at least eight
 * bytes for the key and exactly eight for the IV, or cipher setup throws.
 */
package com.daltarel.common.utils.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * des加密
 */
public class EncryptUtils {

    public static String encryptDES(String encryptString, String encryptKey) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec keySpec = new DESKeySpec(encryptKey.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(keySpec);
        IvParameterSpec iv = new IvParameterSpec(encryptKey.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        // The plaintext is encoded as UTF-8 before encryption, and the cipher bytes are then
        // turned into Base64 characters.
        byte[] encryptedData = cipher.doFinal(encryptString.getBytes("UTF-8"));
        return new String(BASE64.encode(encryptedData));
    }

    public static String decryptDES(String decryptString, String decryptKey) throws Exception {
        IvParameterSpec zeroIv = new IvParameterSpec(decryptKey.getBytes());
        SecretKeySpec key = new SecretKeySpec(decryptKey.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
        // The Base64 text is decoded first. doFinal removes the PKCS5 padding and throws if the
        // key is wrong or the text is damaged.
        byte[] decryptedData = cipher.doFinal(BASE64.decode(decryptString.toCharArray()));
        return new String(decryptedData);
    }
}
