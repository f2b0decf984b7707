package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

/**
 * Request that carries only a bucket name and an object key. Both stay null until set.
 */
public class OssObjectRequest3 extends OSSRequest {

    private String bucketName;
    private String objectKey;

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }
    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

}
