/*
 * Callback for an OSS request that receives either the request with its result, or the request
 * with a client or service exception.
 */
package unnamed;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;

public interface OssRequestCallback<T1 extends OSSRequest, T2 extends BaseConfig> {
    void onSuccess(T1 request, T2 result);

    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
