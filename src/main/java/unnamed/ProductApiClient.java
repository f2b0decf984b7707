/*
 * Store repository that forwards a page number and page size, or a product id, to the inherited
 * API interface and returns the resulting Observable unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import cn.com.jalnenor.community.api.HttpResponse;
import com.jalnenor.storemodule.api.ApiRepository;
import com.jalnenor.storemodule.bean.ProductInfoResult;
import com.jalnenor.storemodule.bean.ShareBean;

import io.reactivex.Observable;

public final class ProductApiClient extends ApiRepository {
  
  @NonNull
  public final Observable<HttpResponse<ProductInfoResult>> getProductInfo(
      int page, int pageSize) {
    return this.getApiInterface().getProductInfo(page, pageSize);
  }

  @NonNull
  public final Observable<ShareBean> getShareInfo(int productId) {
    return this.getApiInterface().getShareInfo(productId);
  }
}
