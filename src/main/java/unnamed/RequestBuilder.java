/*
 * Collects request fields through chained setters, each storing its argument and returning this;
 * build then passes the builder itself, with null, to a new MlModelMetadata. Fields never set stay
 * null.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzak;

public final class RequestBuilder {
        String model;
        String firmware;
        String serial;
        String vendor;
        zzak<String> tags;

        String locale;
        Boolean enabled;
        Boolean active;
        Boolean verified;

        Integer sessionId;

        public final RequestBuilder setModel(String model) {
            this.model = model;
            return this;
        }

        public final RequestBuilder setFirmware(String firmware) {
            this.firmware = firmware;
            return this;
        }

        public final RequestBuilder setSerial(String serial) {
            this.serial = serial;
            return this;
        }

        public final RequestBuilder setVendor(String vendor) {
            this.vendor = vendor;
            return this;
        }

        public final RequestBuilder setTags(zzak<String> tags) {
            this.tags = tags;
            return this;
        }

        public final RequestBuilder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public final RequestBuilder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public final RequestBuilder setActive(Boolean active) {
            this.active = active;
            return this;
        }

        public final RequestBuilder setVerified(Boolean verified) {
            this.verified = verified;
            return this;
        }

        /**
         * The argument is unboxed for the mask, so a null sessionId throws NullPointerException;
         * the mask clears the sign bit, so -1 is stored as 2147483647 while 5 stays 5.
         */
        public final RequestBuilder setSessionId(Integer sessionId) {
            this.sessionId = (Integer) sessionId & 0x7fffffff;
            return this;
        }

        /**
         * May be called repeatedly; each call passes this same builder to a fresh MlModelMetadata.
         */
        public final MlModelMetadata build() {
            return new MlModelMetadata(this, null);
        }
    }
