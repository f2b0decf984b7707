/*
 * Encrypts and decrypts strings with AES under a key string held by one process-wide shared
 * instance, exchanging ciphertext as Base64 text without line breaks. Callers get the instance
 * through getInstance or the Companion, both of which return the object held by SingletonHolder.
 * setKey must be called before encrypt or decrypt. The key string's UTF-8 bytes are used directly
 * as the AES key, so their length must be a valid AES key size of 16, 24 or 32 bytes. Both
 * operations catch any Exception, print it and return an empty string, so an empty result also
 * signals failure.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.util.Base64;


import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class AesCipher {
    @NonNull
    public static final Companion Companion = new Companion(null);

    /**
     * Null until setKey runs. If either operation is called before then, it throws inside its try
     * block, is caught, and returns an empty string.
     */
    private String key;

    /**
     * Delegating constructor that takes a marker argument, so that SingletonHolder can create the
     * instance while the no-argument constructor stays private.
     */
    public /* synthetic */ AesCipher(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private AesCipher() {
    }

    // The shared instance, for Kotlin callers (a Kotlin qualifier AesCipher.Companion names the class).
    @NonNull
    public static AesCipher getInstance() {
        // Goes through the Companion to SingletonHolder, so Java and Kotlin callers receive the
        // same object.
        return Companion.getInstance();
    }

    /**
     * The instance is shared, so the new key applies to every later encrypt and decrypt call from
     * any caller.
     */
    public final void setKey(@NonNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @NonNull
    public final String decrypt(@NonNull String cipherText) {
        Intrinsics.checkNotNullParameter(cipherText, "cipherText");
        try {
            // Decoding comes first, so malformed Base64 throws an IllegalArgumentException that
            // the catch below turns into an empty result.
            byte[] decodedBytes = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            String cipherKey = this.key;
            // The throw call never returns, so the null assignment after it is unreachable. The
            // thrown runtime exception is caught below.
            if (cipherKey == null) {
                Intrinsics.throwUninitializedPropertyAccessException("key");
                cipherKey = null;
            }
            byte[] keyBytes = cipherKey.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(keyBytes, "getBytes(...)");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));

            // doFinal also strips the PKCS5 padding. A wrong key or truncated input usually fails
            // here with a padding or block-size error.
            byte[] decrypted = cipher.doFinal(decodedBytes);
            Intrinsics.checkNotNull(decrypted);
            return new String(decrypted, Charsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @NonNull
    public final String encrypt(@NonNull String plainText) {
        Intrinsics.checkNotNullParameter(plainText, "plainText");
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            String cipherKey = this.key;
            if (cipherKey == null) {
                Intrinsics.throwUninitializedPropertyAccessException("key");
                cipherKey = null;
            }
            byte[] keyBytes = cipherKey.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(keyBytes, "getBytes(...)");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] plainBytes = plainText.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(plainBytes, "getBytes(...)");
            // PKCS5 padding adds 1 to 16 bytes. A 5-byte text becomes one 16-byte block, which
            // encodes to 24 Base64 characters. A 16-byte text becomes 32 bytes, which encodes to
            // 44 characters.
            byte[] encrypted = cipher.doFinal(plainBytes);
            String encodedString = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            Intrinsics.checkNotNullExpressionValue(encodedString, "encodeToString(...)");
            return encodedString;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static access point that Kotlin code reaches as the class's companion object.
     */
    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NonNull
        public final AesCipher getInstance() {
            return SingletonHolder.INSTANCE.getInstance();
        }
    }

    /**
     * The JVM initializes this class on its first use from Companion.getInstance, so the instance
     * is created lazily and exactly once, even with concurrent callers.
     */
    private static final class SingletonHolder {
        @NonNull
        private static final AesCipher instance = new AesCipher(null);
        @NonNull
        public static final SingletonHolder INSTANCE = new SingletonHolder();

        private SingletonHolder() {}

        @NonNull
        public final AesCipher getInstance() {
            return instance;
        }
    }
}
