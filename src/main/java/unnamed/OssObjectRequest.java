/*
 * Request type that carries one object key, set and read through plain accessors, on top of the
 * SDK's base request.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

public class OssObjectRequest extends OSSRequest {

    /**
     * OSS对象key
     */
	private String objectKey;

    /**
     * 获取OSS对象key
     */
    public String getObjectKey() {
        return objectKey;
    }

    /**
     * 设置OSS对象key
     */
    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
