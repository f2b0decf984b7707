/*
 * Callback that receives a TokenSnapshot whenever one is delivered.
 */
package unnamed;

import com.huawei.agconnect.core.service.auth.TokenSnapshot;

public interface TokenListener {
    void onTokenSnapshot(TokenSnapshot tokenSnapshot);
}
