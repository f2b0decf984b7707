/*
 * Backs a product detail screen with four tabs, keeping parallel lists of titles, fragments and
 * tab entities built from the same titles. loadProductInfo fetches product data through
 * ProductApiClient, applies the ioToMain transformer and hands a successful result to the caller's
 * callback. On an error the observer clears the view model's loaded flag. fetchShareInfo returns
 * the request unsubscribed so the caller can subscribe to it.
 */
package viewmodel

import cn.com.privemex.basekt.BaseFragment
import cn.com.privemex.basekt.BaseViewModel
import cn.com.jalnenor.community.api.HttpResponse
import com.jalnenor.storemodule.bean.ProductInfoResult
import com.jalnenor.storemodule.bean.ShareBean
import com.jalnenor.storemodule.ui.fragment.FunctionFragment
import com.jalnenor.storemodule.ui.fragment.InstallFragment
import com.jalnenor.storemodule.ui.fragment.NoteFragment
import com.jalnenor.storemodule.ui.fragment.OverViewFragment
import com.flyco.tablayout.listener.CustomTabEntity
import io.reactivex.Observable
import unnamed.BaseObserver
import unnamed.Logger4
import unnamed.ProductApiClient
import unnamed.RxSchedulers
import unnamed.TabItem

class ProductInfoViewMode(private val repository: ProductApiClient = ProductApiClient()) : BaseViewModel() {
     /**
      * Starts true and is only changed to false by the observer's handleError; nothing here sets
      * it back to true.
      */
     var loaded = true
    var tabTitles: List<String> = listOf("概况", "安装", "功能", "注意事项")// 用于显示标签的标题
    /**
     * Indexes must line up with tabTitles, because tab i shows fragment i.
     */
    var fragments: List<BaseFragment> = listOf(OverViewFragment(), InstallFragment(), FunctionFragment(), NoteFragment())// Fragment列表
    /**
     * One TabItem per title in the same order, so the titles, fragments and tab entities share the
     * same indexes.
     */
    val items = arrayListOf<CustomTabEntity>().apply {
        repeat (tabTitles.size) {
            add(TabItem(tabTitles[it]))
        }
    }
    fun loadProductInfo(productId: Int, type: Int, onSuccess: (ProductInfoResult) -> Unit) {
        repository.getProductInfo(productId, type)
            .compose(RxSchedulers.ioToMain())
            .subscribe(ProductInfoObserver(onSuccess,this))
    }
    /**
     * No scheduler transformer is applied here, unlike loadProductInfo, so the caller picks the
     * threads.
     */
    fun fetchShareInfo(productid: Int): Observable<ShareBean> {
        return repository.getShareInfo(productid)
    }

    private class ProductInfoObserver(
        private val onSuccess: (ProductInfoResult) -> Unit,
        private val viewModel: ProductInfoViewMode
    ) : BaseObserver<HttpResponse<ProductInfoResult>>() {
        override fun handleError(e: Throwable?) {
            viewModel.loaded=false
        }
        override fun handleNext(response: HttpResponse<ProductInfoResult>?) {
            // Only code 200 with non-null data reaches onSuccess; a 200 with null data does
            // nothing, and any other code is only logged.
            if (response?.code == 200) {
                response.data?.let { onSuccess(it) }
            } else {
                Logger4.log("requestError", "Error：${response?.message}")
            }
        }
    }
}
