/*
 * Computes MD5 digests as lowercase 32-character hex strings: from a string's UTF-8 bytes, from a
 * file read in 4096-byte chunks, or from a string's platform-default bytes. The methods report
 * problems differently. md5String hands back its input, md5File returns null, and md5HexString
 * returns null only when MD5 is unavailable.
 */
package com.dalterex.libs.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static final String MD5_TAG = "MD5Utils";

    /**
     * 获取 String md5
     */
    public static String md5String(String value) {
        // Null and empty input are returned unchanged rather than hashed, so md5String("") gives
        // "" and not the digest of an empty string.
        if (value == null || value.equals("")) {
            return value;
        }
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            char hexDigits[]={'0','1','2','3','4','5','6','7','8','9',
                    'a','b','c','d','e','f'};

            //用 & 0xff 避免 MD5 digits 中的 sign extension 问题
            byte[] digestVal = digest.digest(value
                    .getBytes(StandardCharsets.UTF_8));
            StringBuffer sb=new StringBuffer();
            // Each byte becomes two hex digits: the high nibble is the quotient by 16 and the low
            // nibble is the remainder. For example, byte -1 masks to 255 and gives 'f','f'.
            // Without the mask, -1 % 16 would be -1, which is an invalid array index.
            for(int i=0;i<digestVal.length;i++){
                sb.append(hexDigits[(digestVal[i]&0xff)/16]);
                sb.append(hexDigits[(digestVal[i]&0xff)%16]);
            }
            value = sb.toString();
        } catch (Exception ex) {

        }
        return value;
    }

    /**
     * 获取文件 md5
     */
    public static String md5File(File file) {
        // The file reference must be non-null. A missing file returns null without opening a
        // stream.
        if (!file.exists()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[4096];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 4096)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            Log.e(MD5_TAG,e.toString());
            return null;
        } finally {
            // On success this runs after the explicit close. A second close of a FileInputStream
            // has no effect.
            IoUtils.closeAll(in);
        }
        // Signum 1 treats the digest as an unsigned magnitude. toString(16) drops leading zeros,
        // so the loop below pads back to 32 characters. For example, a digest starting with byte
        // 0x0a gives 31 characters and gets one '0' prepended.
        BigInteger bigInt = new BigInteger(1, digest.digest());

        String MD5 = bigInt.toString(16);
        int targetLength = 32;
        int prefixLength = targetLength - MD5.length();
        for (int i=0 ; i < prefixLength; i++) { MD5 = "0" + MD5; }

        return MD5;
    }

    public static String md5HexString(String decrypt) {
        MessageDigest messagedigest;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        messagedigest.update(decrypt.getBytes());
        byte[] messageDigest = messagedigest.digest();
        StringBuilder builder = new StringBuilder();
        for (byte b : messageDigest) {
            // b >> 4 sign-extends, but & 0xF keeps only the high nibble. Byte 0xF3 (-13) gives -1
            // & 0xF = 15, which is "f", and then 3.
            builder.append(Integer.toHexString(b >> 4 & 0xF));
            builder.append(Integer.toHexString(b & 0xF));
        }
        return builder.toString();
    }
}
