/*
 * OSS SDK request that carries one key string and one value string. Both are set through the
 * constructor or the setters and read back with the getters, with no checks on either.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

public class OssKeyValueRequest extends OSSRequest {
    private String key;
    private String value;

    public OssKeyValueRequest(String key, String value) {
        setKey(key);
        setValue(value);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
