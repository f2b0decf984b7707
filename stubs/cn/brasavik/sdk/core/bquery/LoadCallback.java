// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.bquery;

public interface LoadCallback<T> {
    void onSuccess(String url, T result, boolean fromCache);

    void onFail(int errorCode, String errMsg);

    void onFailBefore(int errorCode, String errMsg);
}
