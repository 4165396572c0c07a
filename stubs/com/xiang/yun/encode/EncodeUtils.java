package com.xiang.yun.encode;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the ad SDK's body encoding (the SDK is not available here). It decrypts what the
 * server stand-in (com.renrilin.stepaward.server.StandInServer) encrypts: Base64 of a 16-byte IV
 * followed by AES/CBC/PKCS5 ciphertext under the key both share. A protocol encoding, not string hiding.
 */
public final class EncodeUtils {

    public static final String AES_KEY = "StandInServerKey";

    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String decryptAesBody(String body) throws GeneralSecurityException {
        byte[] bytes = Base64.getDecoder().decode(body);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(bytes, 0, 16));
        return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
    }
}
