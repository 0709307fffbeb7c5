/*
 * Symmetric DESede/ECB with PKCS5 padding under a fixed key, using Base64 for the text form, plus
 * an MD5 hex digest helper. encrypt3DES and decrypt3DES both go through crypt, which builds a new
 * Cipher on every call. Failures become null, an empty string or a rethrown encoding exception,
 * depending on the method.
 */
package cn.com.tordevia.nextbusee.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与服务器通信的3DES加解密及MD5
 */
public class CryptValiUtil {
    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
    private static final String KEY = "tordevia.nextbusee.3des!";

    /**
     * mode selects encryption or decryption. The key bytes are the UTF-8 encoding of KEY.
     */
    private static byte[] crypt(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), ALGORITHM));
        return cipher.doFinal(data);
    }

    /**
     * Returns null on any failure other than an encoding error, which is rethrown to the caller.
     */
    public static String encrypt3DES(String plain) throws UnsupportedEncodingException {
        try {
            // NO_WRAP keeps the Base64 output on one line, with no line breaks inside the request
            // body.
            return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (Exception e) {
            LogUtils.e("CryptValiUtil", e.getMessage());
            return null;
        }
    }

    /**
     * Returns an empty string on any failure, including malformed Base64 input or a padding error.
     */
    public static String decrypt3DES(String cipherText) {
        try {
            return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(cipherText, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            LogUtils.e("CryptValiUtil", e.getMessage());
            return "";
        }
    }

    /**
     * Produces 32 lowercase hex characters. A null input or any other failure returns an empty
     * string.
     */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a signed byte into 0 to 255 before formatting, so the byte -1 is
                // written as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
