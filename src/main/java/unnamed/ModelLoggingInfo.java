/*
 * Immutable value holding a model's size, hash and manifest flag, read through hf6.b's accessors a
 * (hash), b (size) and c (flag). Equality, hashing and the string form are all based on these
 * three values.
 */
package unnamed;

final class ModelLoggingInfo extends hf6.b {
    private final long size;
    private final String hash;
    private final boolean manifestModel;

    ModelLoggingInfo(long size, String hash, boolean manifestModel) {
        this.size = size;
        this.hash = hash;
        this.manifestModel = manifestModel;
    }

    @Override
    @s65
    public String a() {
        return this.hash;
    }

    @Override
    @s65
    public long b() {
        return this.size;
    }

    @Override
    @s65
    public boolean c() {
        return this.manifestModel;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof hf6.b) {
            hf6.b other = (hf6.b) obj;
            // Compares against any hf6.b through its accessors, so another implementation with the
            // same values is equal. A null hash here throws NullPointerException.
            return this.size == other.b() && this.hash.equals(other.a()) && this.manifestModel == other.c();
        }
        return false;
    }

    public final int hashCode() {
        long size = this.size;
        // Folds the size to 32 bits and mixes it and the hash with multiplier 1000003. The flag is
        // then added as 1231 for true or 1237 for false, the same values Boolean.hashCode uses.
        return ((((((int) (size ^ (size >>> 32))) ^ 1000003) * 1000003) ^ this.hash.hashCode()) * 1000003) ^ (true != this.manifestModel ? 1237 : 1231);
    }

    public final String toString() {
        long size = this.size;
        String hash = this.hash;
        boolean manifestModel = this.manifestModel;
        int length = hash.length();
        // Presizes the builder to the hash length plus 71 chars, room for the fixed labels, the
        // size digits and the flag.
        StringBuilder sb = new StringBuilder(length + 71);
        sb.append("ModelLoggingInfo{size=");
        sb.append(size);
        sb.append(", hash=");
        sb.append(hash);
        sb.append(", manifestModel=");
        sb.append(manifestModel);
        sb.append("}");
        return sb.toString();
    }
}
