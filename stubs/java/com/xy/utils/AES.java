// Replacement for the maker's com.xy.utils library: AES is the backend protocol's encoding (AES with a fixed
// key shared with the in-process backend, then Base64); it is an encoding, not a secret.
package com.xy.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static final SecretKeySpec KEY = new SecretKeySpec("xy-protocol-key!".getBytes(StandardCharsets.UTF_8), "AES");

    public static String encode(String text) {
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decode(String text) {
        return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, KEY);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
