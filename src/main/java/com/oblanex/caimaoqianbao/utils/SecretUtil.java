/*
 * Produces the two values a request carries. One is the JSON encrypted with DESede and then
 * Base64-encoded. The other is a signature: the MD5 digest of the JSON plus a key string, written
 * as lowercase hex. Crypto failures are rethrown unchecked.
 */
package com.oblanex.caimaoqianbao.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求加密 param = 3DES(ECB PKCS5Padding)后Base64  ticket = md5(json + keys)
 */
public class SecretUtil {
    public static final String DES_KEY = "caimaoqianbao3desKey2018";
    public static final String SIGN_KEY = "caimaoqianbaoSignKey";

    public static String encryptThreeDESECB(String json) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            // DESede reads its key from the UTF-8 bytes of DES_KEY.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a bad key becomes an unchecked IllegalStateException, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String getParamTicket(String json, String keys) {
        try {
            // The keys string is appended directly after json with no separator, so both sides
            // must join them the same way.
            byte[] digest = MessageDigest.getInstance("MD5").digest((json + keys).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte to 0..255, so -1 becomes 255 and prints as ff. The
                // 16-byte digest gives 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
