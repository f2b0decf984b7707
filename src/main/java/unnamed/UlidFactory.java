package unnamed;

import com.github.f4b6a3.ulid.Ulid;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Core utilities for universally unique lexicographically sortable identifier (ULID).
 */
public final class UlidFactory {

    private UlidFactory() {
    }

    /**
     * Create an instance of ULID by a given name. It can be used to generate an
     * equal ULID from an equal input name. This method uses the SHA-256 algorithm
     * to convert the input string into 80 bits in a deterministic way.
     *
     * @param namespace the time part of the ULID
     * @param name      the string to generate the 80-bit value from
     * @return an instance of ULID
     */
    public static Ulid fromName(final long namespace, final String name) {
        // Encoding as UTF-8 makes the same text give the same ULID regardless of the platform's
        // default charset.
        return fromHash(namespace, name.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Create an instance of ULID by a given hash (binary input with any length).
     *
     * @param namespace the time part of the ULID
     * @param hash      the bytes to generate the 80-bit value from
     * @return an instance of ULID
     */
    public static Ulid fromHash(final long namespace, final byte[] hash) {
        // A SHA-256 digest is 32 bytes; copying to length 10 keeps the first 10 bytes, which is 80
        // bits. Input of any length, including empty, gives a full 10 bytes.
        final byte[] bytes = Arrays.copyOf(getDigest("SHA-256").digest(hash), 10);
        // namespace is used unchanged as the time part.
        return new Ulid(namespace, bytes);
    }

    /**
     * Generate a ULID with the secure generator.
     *
     * @return an instance of ULID
     */
    public static Ulid newRandom() {
        return SecureHolder.INSTANCE.next();
    }

    /**
     * Generate a ULID for a given timestamp with the secure generator.
     *
     * @param instant a timestamp
     * @return an instance of ULID
     */
    public static Ulid newRandomAt(final long instant) {
        return SecureHolder.INSTANCE.nextAt(instant);
    }

    /**
     * Generate a ULID with the monotonic generator.
     *
     * @return an instance of ULID
     */
    public static Ulid newMonotonic() {
        return MonotonicHolder.INSTANCE.next();
    }

    /**
     * Generate a ULID for a given timestamp with the monotonic generator.
     *
     * @param instant a timestamp
     * @return an instance of ULID
     */
    public static Ulid newMonotonicAt(final long instant) {
        return MonotonicHolder.INSTANCE.nextAt(instant);
    }

    /**
     * Create an instance of {@link MessageDigest}.
     *
     * @param algorithm the name of the algorithm requested.
     * @return an instance of {@link MessageDigest}
     */
    private static MessageDigest getDigest(final String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (final NoSuchAlgorithmException e) {
            // Java platforms must provide SHA-256, so this path is not expected to run for it.
            // Other names surface as an unchecked exception.
            throw new RuntimeException(String.format("%s not supported", algorithm));
        }
    }

    /**
     * Holder class: the generator is created on first use, and class initialization makes that
     * creation thread-safe.
     */
    private static class SecureHolder {
        static final UlidGenerator INSTANCE = UlidGenerator.newSecure();
    }

    private static class MonotonicHolder {
        static final UlidGenerator INSTANCE = UlidGenerator.newMonotonic();
    }
}
