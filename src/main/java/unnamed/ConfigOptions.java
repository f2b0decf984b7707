package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConfigOptions {
    private String host; // 服务域名
    private static final int RETRY_LIMIT = 2;
    /**
     * With RETRY_LIMIT 2, this is 5 retries and the backoff factor is 2.
     */
    private int maxRetries = RETRY_LIMIT * 2 + 1;
    /**
     * 60 seconds expressed in milliseconds, giving 60000. The static constant is set before any
     * instance exists.
     */
    private int timeout = DEFAULT_CONNECTION_TIMEOUT_SECONDS * 1000;
    private int connectTimeout = DEFAULT_CONNECTION_TIMEOUT_SECONDS * 1000;
    /**
     * 5 × 1024 × 1024 bytes.
     */
    private long maxFileSize = (long)5242880;// 最大文件大小
    private int backoffFactor = RETRY_LIMIT;
    private List<String> excludedCnames = new ArrayList<>();// 排除的 CNAME 域名
    private boolean enabled = true;
    private boolean secure = false;
    private int port;
    private String path; // 存储路径

    // 默认的连接超时时间
    private static final int DEFAULT_CONNECTION_TIMEOUT_SECONDS = 60; // 60秒
    /**
     * 实例化 ConfigOptions
     * @return ConfigOptions 实例
     */
    public static ConfigOptions create() {
        return new ConfigOptions();
    }

    /**
     * 获取连接超时时间
     * @return 连接超时时间
     */
    public  int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * This is a read-only view that reflects later changes made by setExcludedCnames.
     */
    public List<String> getExcludedCnames() {
        return Collections.unmodifiableList(excludedCnames);
    }

    /**
     * 获取存放文件的路径名称
     *
     * @return 存放文件的路径名称
     */
    public String getPath() {
        return path;
    }

    /**
     * 获取默认最大重试次数
     * @return 默认最大重试次数
     */
    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * 获取退避因子
     * @return 退避因子
     */
    public int getBackoffFactor() {
        return backoffFactor;
    }

    /**
     * 获取最大文件大小
     * @return 最大文件大小
     */
    public long getMaxFileSize() {
        return maxFileSize;
    }

    /**
     * 获取主机
     * @return 主机
     */
    public String getHost() {
        return host;
    }

    public  int getPort() {
        return port;
    }

    /**
     * 获取超时时间
     * @return 超时时间
     */
    public int getTimeout() {
        return timeout;
    }

    public boolean isSecure() {
        return secure;
    }

    /**
     * 是否启用
     * @return 是否启用
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    /**
     * 设置连接超时时间
     * @param connectTimeout 连接超时时间
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * 设置排除的 CNAME 域名，会去掉协议前缀
     *
     * @param excludeCnames 排除的域名列表
     */
    public void setExcludedCnames(List<String> excludeCnames) {
        // A null or empty list throws before anything is cleared, so the previous list is kept.
        if (excludeCnames == null || excludeCnames.size() == 0) {
            throw new IllegalArgumentException("cname exclude list should not be null.");
        }
        // Previous entries are replaced, not merged. Duplicates are kept.
        this.excludedCnames.clear();
        for (String url : excludeCnames) {
            if (url.contains("://")) {
                this.excludedCnames.add(url.substring(url.indexOf("://") + 3));
            } else {
                this.excludedCnames.add(url);
            }
        }
    }

    /**
     * 是否启用
     * @param isEnabled 是否启用
     */
    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public void setMaxRetries(int number) {
        this.maxRetries = number;
    }

    /**
     * 设置退避因子
     * @param backoffFactor 退避因子
     */
    public void setBackoffFactor(int backoffFactor) {
        this.backoffFactor = backoffFactor;
    }

    /**
     * 设置最大文件大小
     * @param size 最大文件大小
     */
    public void setMaxFileSize(long size) {
        this.maxFileSize = size;
    }

    /**
     * 设置服务域名
     * @param host 服务域名
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * 设置端口
     * @param port 端口
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * 设置超时时间
     * @param timeout 超时时间
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * 设置路径名称
     * @param name 路径名称
     */
    public void setPath(String name) {
        this.path = name;
    }
}
