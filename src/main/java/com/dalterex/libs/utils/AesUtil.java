/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, and carries the ciphertext
 * as uppercase hex. It also offers a byte-wise XOR encoding to hex, a two-stage MD5 signature and
 * a token builder. encrypt and decrypt share the same key and IV setup: createKey cuts or
 * zero-pads the key string to 16 characters through padOrTruncate, and createIv turns the IV
 * constant into bytes. bytesToHex writes the hex form that hexToBytes reads back, so
 * encrypt/decrypt and xorEncode/xorDecode work as pairs. Failures are printed or swallowed and the
 * method returns null.
 */
package com.dalterex.libs.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class AesUtil {

    /**
     * Its UTF-8 bytes form the 16-byte IV for both directions; decrypt can only reverse encrypt
     * because both use this same value.
     */
    public static final String IV = "1234567890123456";
    public static final String CHARSET_NAME = "UTF-8";
    public static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final String ALGORITHM = "AES";
    /**
     * Used as the key length in characters; with single-byte characters this gives a 16-byte,
     * AES-128 key.
     */
    public static final int BLOCK_SIZE = 16;
    public static final String EMPTY = "";


    /**
     * 加密文本
     *
     * @param clear 原文本
     * @param key   密钥
     * @return 密文
     */
    public static String encrypt(String clear, String key) {
        // Text becomes UTF-8 bytes, is encrypted, then hex-encoded. Any exception, including a
        // null text or key, is printed and null is returned.
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, createKey(key), createIv());
            byte[] encrypted = cipher.doFinal(clear.getBytes(CHARSET_NAME));
            // Padding rounds up to whole 16-byte blocks, so 5 bytes of text give one block and 32
            // hex characters.
            return bytesToHex(encrypted);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     *
     * @param encrypted 密文
     * @param key       密钥
     * @return 原文本
     */
    public static String decrypt(String encrypted, String key) {
        // Reverses encrypt. A wrong key or altered input normally fails the padding check in
        // doFinal, which is caught and turned into null.
        try {
            byte[] encryptedData = hexToBytes(encrypted);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, createKey(key), createIv());
            byte[] decryptedData = cipher.doFinal(encryptedData);
            return new String(decryptedData, CHARSET_NAME);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static IvParameterSpec createIv() throws Exception {
        return new IvParameterSpec(IV.getBytes(CHARSET_NAME));
    }

    /**
     * Reads two hex digits per byte. Integer division drops an odd trailing character, and a
     * non-hex pair throws NumberFormatException. Example: "0AFF" gives {10, -1}, because 255
     * narrows to byte -1.
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    /**
     * The first MD5 covers token, client and content joined with separators. The second covers
     * token, content and the lowercased first hash. The final result is lowercased too.
     */
    public static String sign(String token, String client, String content) {
        String md5 = MD5Utils.md5String(token + "@@" + client + "##" + content);
        return  MD5Utils.md5String(token + "%%" + content + "&&" + md5.toLowerCase(Locale.ENGLISH)).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Demo that builds a JSON object with two arrays, prints it, XOR-encodes it to hex, and prints
     * the decoded round trip.
     */
    public static void main(String[] args) throws Exception{

        JSONArray publish = new JSONArray();
        JSONArray sbscribeTopics = new JSONArray();
        publish.put("");
        publish.put("");
        publish.put("");
        sbscribeTopics.put("");
        sbscribeTopics.put("");
        sbscribeTopics.put("");

        JSONObject jQuestion = new JSONObject();
        jQuestion.put("","123456");
        jQuestion.put("publish", publish);
        jQuestion.put("sbscribe", sbscribeTopics);

        String str = jQuestion.toString();

        System.out.println(""+str);

        String out = xorEncode(str,"");
        System.out.println("out = "+out);

        System.out.println(""+xorDecode(out,""));


    }

    /**
     * 将字符串截断或补0至指定长度
     *
     * @param s  原字符串
     * @param by 目标长度
     * @return 处理后的字符串
     */
    public static String padOrTruncate(String s, int by) {
        // Example: ("abc", 5) gives "abc00", and a 20-character string with by = 16 keeps its
        // first 16 characters. A null s throws NullPointerException.
        int e = s.length();
        if (e == by) {
            return s;
        } else if (e > by) {
            return s.substring(0, by);
        } else {
            StringBuilder b = new StringBuilder(s);
            for (int i = 0; i < by - e; i++) {
                b.append("0");
            }
            return b.toString();
        }
    }

    public static SecretKeySpec createKey(String key) {
        // getBytes() here uses the platform default charset, not UTF-8. Multi-byte characters can
        // then give a key that is not 16 bytes, so cipher.init throws and encrypt/decrypt return
        // null.
        return new SecretKeySpec(padOrTruncate(key, BLOCK_SIZE).getBytes(), ALGORITHM);
    }

    /**
     * XOR-encodes the access key with a password made from the decimal digits of t. It prefixes t
     * and "@" so the receiving side can recover t and rebuild the password.
     */
    public static String buildToken(String accessKey, long t) {

        String acKey = xorEncode(accessKey, t + "" + "");
        return t + "@" + acKey;
    }

    /**
     * Masking with 0xff makes each byte unsigned before conversion, and a single digit gets a
     * leading zero. Example: byte 10 gives "a", then "0a", then "0A"; byte -1 gives "FF".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xff);
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase(Locale.ENGLISH);
    }

    /**
     * Characters at even indexes add their code plus their index, and those at odd indexes
     * subtract their code. Example: "AB" gives 65 + 0 - 66 = -1, whose absolute value is 1. The
     * whole concatenation is returned reversed.
     */
    public static String checksumReverse(String req, String key) {
        int sum = 0;
        for (int i = 0; i < req.length(); i++) {
            if ((i % 2) == 0) {
                sum += req.charAt(i) + i;
            } else {
                sum -= req.charAt(i);
            }
        }
        String ch = String.format("", Math.abs(sum));
        String tmp = req + ch + key;
        return new StringBuilder(tmp).reverse().toString();
    }

    /**
     * XOR is its own inverse, so the same per-byte XORs as in xorEncode restore the text; their
     * order does not matter. Any exception, such as bad hex, is swallowed silently and null is
     * returned.
     */
    public static String xorDecode(String content, String passwd) {
        byte[] contentBytes = new byte[]{};
        try {
            contentBytes = AesUtil.hexToBytes(content);
            Charset charset = StandardCharsets.UTF_8;
            byte[] passwdbytes = passwd.getBytes(charset);
            byte[] orWithBytes = "".getBytes(charset);
            for (int i = 0; i < contentBytes.length; i++) {
                contentBytes[i] ^= passwdbytes[i % passwdbytes.length];
                contentBytes[i] ^= orWithBytes[i % orWithBytes.length];
            }
            return new String(contentBytes, charset);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * The password repeats cyclically through i % length. With password "ab", byte 2 is XORed with
     * 'a' again. The result is uppercase hex, ready for xorDecode.
     */
    public static String xorEncode(String content, String passwd) {
        try {
            byte[] contentBytes = content.getBytes(CHARSET_NAME);
            byte[] passwdbytes = passwd.getBytes(CHARSET_NAME);
            byte[] orWithBytes = "".getBytes(CHARSET_NAME);
            for (int i = 0; i < contentBytes.length; i++) {
                contentBytes[i] ^= orWithBytes[i % orWithBytes.length];
                contentBytes[i] ^= passwdbytes[i % passwdbytes.length];
            }
            return AesUtil.bytesToHex(contentBytes);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
