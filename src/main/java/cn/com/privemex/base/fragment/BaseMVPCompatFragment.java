/*
 * Gives fragments a presenter plus the view actions a presenter calls on its view: toasts, hiding
 * the keyboard, going back and starting screens. onAttach asks the subclass's initPresenter() for
 * a presenter only while none is held, stores it in both fields and attaches this fragment to it.
 * onDestroy detaches it. showToast, hideKeybord and back do nothing when their context or activity
 * is missing.
 */
package cn.com.privemex.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseFragment;

/**
 * Fragment with a presenter: initPresenter() is asked once when attached; the presenter is
 * attached to this view before the view is built and detached when the fragment is destroyed.
 * mPresenter is the same object seen through the subclass's presenter type.
 */
public abstract class BaseMVPCompatFragment<P> extends BaseCompatFragment implements IBaseFragment {

    protected P mPresenter;

    private BasePresenter basePresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The check keeps a fragment that is attached again from creating a second presenter, so
        // the first one stays in use.
        if (basePresenter == null) {
            basePresenter = initPresenter();
            // Generics are erased, so this cast checks nothing; a wrong type fails only where
            // mPresenter is used as P.
            mPresenter = (P) basePresenter;
            // initPresenter may return null. Both fields then stay null, nothing is attached, and
            // the next onAttach asks again.
            if (basePresenter != null) {
                basePresenter.attachMV(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (basePresenter != null) {
            basePresenter.detachMV();
        }
    }

    @Override
    public void showToast(String message) {
        if (mContext != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing here; a subclass that needs a wait dialog overrides this and hideWaitDialog.
     */
    @Override
    public void showWaitDialog(String message) {
    }

    @Override
    public void hideWaitDialog() {
    }

    @Override
    public void hideKeybord() {
        Activity activity = getActivity();
        // The focused view is checked because its window token is what the keyboard is hidden
        // from.
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void back() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void startNewActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    @Override
    public void startNewActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        // A null bundle is allowed and adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void startNewActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this fragment's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }
}
