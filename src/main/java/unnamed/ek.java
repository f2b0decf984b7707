/*
 * An OSS request naming a bucket and object key, with content from either a local file path or an
 * in-memory byte array. It can also carry q77 metadata, a CRC value, a content length and a
 * progress callback. It holds values only: each field is set through its setter and read back
 * through its getter, with no checks or conversions.
 */
package unnamed;

import com.alibaba.sdk.android.oss.model.OSSRequest;

public class ek extends OSSRequest {

    /**
     * @param bucketName
     *            Bucket name.
     * @param objectKey
     *            Object key.
     * @param filePath
     *            Local file path.
     */
    public ek(String bucketName, String objectKey, String filePath) {
        // Metadata stays null when not given.
        this(bucketName, objectKey, filePath, null);
    }

    /**
     * @param bucketName
     *            Bucket name.
     * @param objectKey
     *            Object key.
     * @param filePath
     *            Local file path.
     * @param metadata
     *            Metadata
     */

    public ek(String bucketName, String objectKey, String filePath, q77 metadata) {
        setBucketName(bucketName);
        setObjectKey(objectKey);
        // The file-path constructors leave data null, and the byte-array constructors leave
        // filePath null. Both can still be set later through the setters, and nothing here
        // enforces that only one is used.
        setFilePath(filePath);
        setMetadata(metadata);
    }

    /**
     * @param bucketName
     *            Bucket name.
     * @param objectKey
     *            Object key.
     * @param data
     *            Data.
     */
    public ek(String bucketName, String objectKey, byte[] data) {
        this(bucketName, objectKey, data, null);
    }

    /**
     * @param bucketName
     *            Bucket name.
     * @param objectKey
     *            Object key.
     * @param data
     *            Data.
     * @param metadata
     *            Metadata
     */
    public ek(String bucketName, String objectKey, byte[] data, q77 metadata) {
        setBucketName(bucketName);
        setObjectKey(objectKey);
        setData(data);
        setMetadata(metadata);
    }

    /**
     * These fields have no initializers, so the values the constructors set through the setters
     * are not overwritten when the fields are declared after them.
     */
    private String bucketName;
    private String objectKey;
    /**
     * crc is a boxed Long and starts as null, while contentLength is a primitive and starts at 0.
     */
    private Long crc;
    private long contentLength;
    private q77 metadata;
    /**
     * Typed to ek so the callback is tied to this request type. It is null until
     * setProgressCallback is called.
     */
    private ProgressCallback<ek> progressCallback;
    private String filePath;
    /**
     * setData stores the caller's array itself, so later changes to that array change this
     * request's data.
     */
    private byte[] data;

    public String getBucketName() {
        return bucketName;
    }

    public Long getCrc() {
        return crc;
    }

    public q77 getMetadata() {
        return metadata;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public long getContentLength() {
        return contentLength;
    }

    public ProgressCallback<ek> getProgressCallback() {
        return progressCallback;
    }

    public byte[] getData() {
        return data;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCrc(Long crc) {
        this.crc = crc;
    }


    public void setMetadata(q77 metadata) {
        this.metadata = metadata;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }


    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }


    public void setProgressCallback(ProgressCallback<ek> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }



}
