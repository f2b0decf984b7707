package cn.com.privemex.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Presenter fragment around a list: showLoading() runs before the view is built, onViewReady(view)
 * after initView.
 */
public abstract class BaseRecycleFragment<P> extends BaseMVPCompatFragment<P> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        showLoading();
        super.onViewCreated(view, savedInstanceState);
        onViewReady(view);
    }

    protected void showLoading() {
    }

    protected void onViewReady(View view) {
    }
}
