/*
 * Base request model for Alibaba OSS object requests. It carries bucket, object key, callback
 * data, credentials, upload id, extra headers and parameters, a part size and a typed progress
 * callback. The constructors set the first four through setters. Every other field starts null,
 * except the part size, and is set afterwards by plain setters that perform no checks.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

import java.util.Map;

/**
 * T is the concrete request subclass, so the progress callback is typed on it.
 */
public class OssBaseRequest<T extends OssBaseRequest> extends OSSRequest {
    protected q77 credentials;
    protected String bucketName;
    protected e77<T> progressCallback;
    protected String objectKey;
    protected String callbackData;
    protected String uploadId;
    protected Map<String, String> headers;
    protected Map<String, String> parameters;
    /**
     * The default is 262144 bytes; setPartSize accepts any long, including zero or negative.
     */
    protected long partSize = 256*1024; // 256 KB

    public OssBaseRequest(String bucketName, String objectKey, String callbackData) {
        // The three-argument form leaves credentials null.
        this(bucketName, objectKey, callbackData, null);
    }

    public String getBucketName() {
        return bucketName;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public q77 getCredentials() {
        return credentials;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public long getPartSize() {
        return partSize;
    }

    public e77<T> getProgressCallback() {
        return progressCallback;
    }

    public String getCallbackData() {
        return callbackData;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public void setCredentials(q77 credentials) {
        this.credentials = credentials;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public void setProgressCallback(e77<T> callback) {
        this.progressCallback = callback;
    }

    public void setCallbackData(String callbackData) {
        this.callbackData = callbackData;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    /**
     * Writes go through the setters rather than the fields, so a subclass overriding a setter is
     * called during construction.
     */
    public OssBaseRequest(String bucketName, String objectKey, String callbackData, q77 credentials) {
        this.setBucketName(bucketName);
        this.setObjectKey(objectKey);
        this.setCallbackData(callbackData);
        this.setCredentials(credentials);
    }
}
