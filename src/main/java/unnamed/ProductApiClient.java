package unnamed;

import com.jalnenor.storemodule.api.HttpResponse;
import com.jalnenor.storemodule.bean.ProductInfoResult;
import com.jalnenor.storemodule.bean.ShareBean;

import io.reactivex.Observable;

/**
 * Pass-through to getApi(); arguments are forwarded unchanged.
 */
public final class ProductApiClient extends BaseRepository {
  
  @NotNull2
  public final Observable<HttpResponse<ProductInfoResult>> getProductInfo4(
      int page, int pageSize) {
    return this.getApi().getProductInfo(page, pageSize);
  }

  @NotNull2
  public final Observable<ShareBean> getShareInfo2(int productId) {
    return this.getApi().getShareInfo(productId);
  }
}
