/*
 * Stand-in for the maker's network library: the password hash the server stores (SHA-256, upper
 * hex).
 */
package com.vellenia.net.util;

import com.vellenia.blelibrary.utils.StringHexUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptionUtil {
    public static String sha126Up(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return StringHexUtils.Bytes2HexString(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
