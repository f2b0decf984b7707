/*
 * An upload request built on the OSS SDK's OSSRequest. It holds a bucket name, an object key and
 * either a file path or a byte array as the source, along with an ObjectMetadata, a completion
 * callback, header and parameter maps and a cancel handle. The constructors fill in only the
 * bucket, key, source and metadata; everything else is set afterwards through setters. Nothing
 * checks that exactly one source is set.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

import java.util.Map;

public class OssUploadRequest extends OSSRequest {

    private String bucketName;
    private String objectKey;
    private String filePath;
    private byte[] data;
    /**
     * Holds an ObjectMetadata despite its name; the three-argument constructors leave it null.
     */
    private ObjectMetadata progressCallback;
    /**
     * The only field typed as ProgressCallback, parameterised on this request type; no constructor
     * sets it.
     */
    private ProgressCallback<OssUploadRequest> completionCallback;
    private Map<String, String> headers;
    private Map<String, String> parameters;
    private CancelHandle cancelHandle;

    // 构造函数
    public OssUploadRequest(String bucketName, String objectKey, String filePath) {
        // File-based source, so data stays null.
        this(bucketName, objectKey, filePath,null);
    }

    public OssUploadRequest(String bucketName, String objectKey, String filePath, ObjectMetadata progressCallback) {
        setBucketName(bucketName);
        setObjectKey(objectKey);
        setFilePath(filePath);
        setProgressCallback(progressCallback);
    }

    public OssUploadRequest(String bucketName, String objectKey, byte[] data) {
        // Byte-based source, so filePath stays null.
        this(bucketName, objectKey, data,null);
    }

    public OssUploadRequest(String bucketName, String objectKey, byte[] data, ObjectMetadata progressCallback) {
        setBucketName(bucketName);
        setObjectKey(objectKey);
        setData(data);
        setProgressCallback(progressCallback);
    }

    // Getter和Setter方法...
    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public byte[] getData() {
        // Returns the stored array itself, so changes the caller makes to it show up in this
        // request.
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public ProgressCallback<OssUploadRequest> getCompletionCallback() {
        return completionCallback;
    }

    public void setCompletionCallback(ProgressCallback<OssUploadRequest> completionCallback) {
        this.completionCallback = completionCallback;
    }

    public void setProgressCallback(ObjectMetadata progressCallback) {
        this.progressCallback = progressCallback;
    }

    public ObjectMetadata getProgressCallback() {
        return progressCallback;
    }

    /**
     * Keeps the caller's map reference rather than a copy, and setParameters does the same, so
     * later changes to either map are seen here.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public CancelHandle getCancelHandle() {
        return cancelHandle;
    }

    public void setCancelHandle(CancelHandle cancelHandle) {
        this.cancelHandle = cancelHandle;
    }
}
