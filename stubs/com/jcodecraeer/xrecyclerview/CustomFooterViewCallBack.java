// Stand-in for XRecyclerView's CustomFooterViewCallBack (com.jcodecraeer:xrecyclerview is not served
// by Maven Central): told when a custom footer view starts/finishes loading or has no more data.
package com.jcodecraeer.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {
    void onLoadingMore(View yourFooterView);

    void onLoadMoreComplete(View yourFooterView);

    void onSetNoMore(View yourFooterView, boolean noMore);
}
