/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS5 padding, carrying the
 * ciphertext as Base64. Both methods build the key from the caller's string and use the same
 * 16-byte IV constant. So decrypt only reverses output that encrypt made with an identical key
 * string.
 */
package com.seldetec.ligyc.ptkj.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static String encrypt(String inputText, String key)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        final byte[] inputTextBytes = inputText.getBytes(StandardCharsets.UTF_8);
        // The key string's bytes, in the platform default charset, must number 16, 24 or 32, or
        // cipher.init throws InvalidKeyException.
        final byte[] keyBytes = key.getBytes();
        final SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        // CBC needs an IV of exactly one 16-byte block; this literal is 16 ASCII bytes.
        final byte[] ivBytes = "itmustbe16bytes!".getBytes();
        final IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        // Example: a 5-byte input pads to one 16-byte block, which Base64 renders as 24
        // characters. DEFAULT mode also appends a line break.
        return Base64.encodeToString(cipher.doFinal(inputTextBytes), Base64.DEFAULT);
    }

    public static String decrypt(String inputBase64, String key)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        // DEFAULT decoding accepts the line breaks that encrypt adds. A wrong key usually shows up
        // as BadPaddingException from doFinal.
        final byte[] inputTextBytes = Base64.decode(inputBase64, Base64.DEFAULT);
        final byte[] keyBytes = key.getBytes();
        final SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        final byte[] ivBytes = "itmustbe16bytes!".getBytes();
        final IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        final byte[] finalTextBytes = cipher.doFinal(inputTextBytes);
        return new String(finalTextBytes, StandardCharsets.UTF_8);
    }
}
