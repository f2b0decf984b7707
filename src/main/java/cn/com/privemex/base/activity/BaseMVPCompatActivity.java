/*
 * P is the presenter type that subclasses use through mPresenter. initPresenter returns a
 * BasePresenter, which is cast unchecked to P. The IBaseActivity calls forward to the base class's
 * progress dialog, to Toast and to Intents.
 */
package cn.com.privemex.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;

/**
 * Screen with a presenter: initPresenter() is asked and attached to this view before the layout
 * is built (so initData/initView can use mPresenter), and detached in onDestroy.
 */
public abstract class BaseMVPCompatActivity<P> extends BaseCompatActivity implements IBaseActivity {

    protected P mPresenter;

    private BasePresenter basePresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so initPresenter cannot use the bound views or mContext yet.
        basePresenter = initPresenter();
        mPresenter = (P) basePresenter;
        // If initPresenter returns null, mPresenter stays null and nothing is attached or
        // detached.
        if (basePresenter != null) {
            basePresenter.attachMV(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The base onDestroy runs first, removing this screen from the stack and hiding the
        // dialog, and the presenter is detached afterwards.
        super.onDestroy();
        if (basePresenter != null) {
            basePresenter.detachMV();
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWaitDialog(String message) {
        showProgressDialog(message);
    }

    @Override
    public void hideWaitDialog() {
        hideProgressDialog();
    }

    @Override
    public void hideKeybord() {
        // Without a focused view there is no window token, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void back() {
        onBackPressed();
    }

    @Override
    public void startNewActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void startNewActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void startNewActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result arrives in onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode);
    }
}
