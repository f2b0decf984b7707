/*
 * OSS request that carries a bucket name, an object key and an upload id as plain settable fields
 * with no checks. A field that was never set reads back as null.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

public class OssObjectRequest2 extends OSSRequest {
    private String bucketName;
    private String objectKey;
    private String uploadId;

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
