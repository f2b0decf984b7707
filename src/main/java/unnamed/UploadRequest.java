/*
 * Mutable holder of parameters for one upload, built on the OSS SDK request base type. Values come
 * from the constructor or setters and are read back unchanged, with no validation. Any field left
 * unset stays null, or zero for partSize.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

public class UploadRequest extends OSSRequest {

    private String bucketName;
    private String objectKey;
    private String uploadId;
    /**
     * The array reference is stored and returned as is, so later writes to the caller's array show
     * through getData.
     */
    private byte[] data;
    private int partSize;
    private ProgressCallback<UploadRequest> progressCallback;
    private String callbackUrl;

    public UploadRequest() {
    }

    /**
     * objectKey, data and progressCallback stay null until their setters are called.
     */
    public UploadRequest(String bucketName, String uploadId, String callbackUrl, int partSize) {
        this.bucketName = bucketName;
        this.uploadId = uploadId;
        this.callbackUrl = callbackUrl;
        this.partSize = partSize;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadId() {
        return uploadId;
    }

    public byte[] getData() {
        return data;
    }

    public int getPartSize() {
        return partSize;
    }

    public ProgressCallback<UploadRequest> getProgressCallback() {
        return progressCallback;
    }

    public String getCallbackUrl() {
        return callbackUrl;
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

    /**
     * Keeps the caller's array rather than a copy.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public void setPartSize(int partSize) {
        this.partSize = partSize;
    }

    public void setProgressCallback(ProgressCallback<UploadRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
