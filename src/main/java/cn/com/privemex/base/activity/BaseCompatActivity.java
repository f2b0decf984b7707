package cn.com.privemex.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import cn.com.privemex.R;
import me.yokeyword.fragmentation.SupportActivity;
import unnamed.ActivityStack;

/**
 * Base of the layout-id screens. onCreate sets the content view from getLayoutId, binds the
 * ButterKnife fields, then runs initImmersionBar, initData and initView in that order, so initData
 * can prepare what initView uses and both see the bound views and mImmersionBar. The views stay
 * bound: subclasses still use them after super.onDestroy().
 */
public abstract class BaseCompatActivity extends SupportActivity {

    protected Context mContext;

    protected ImmersionBar mImmersionBar;

    private ProgressDialog progressDialog;

    /**
     * When false, finish() leaves the platform's default transition alone.
     */
    private boolean isTransAnim = true;

    private long lastClickTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        // On the app's stack until destroyed, so ActivityStack.finishAll() closes every open screen.
        ActivityStack.getInstance().push(this);
        initImmersionBar();
        initData();
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        hideProgressDialog();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected void initData() {
    }

    /**
     * Subclasses call this first and then set their own bar colours on the same activity.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * Puts the title on the toolbar, makes it the action bar, and lets its navigation icon act as
     * back.
     */
    protected void initTitleBar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void setIsTransAnim(boolean isTransAnim) {
        this.isTransAnim = isTransAnim;
    }

    @Override
    public void finish() {
        super.finish();
        if (isTransAnim) {
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
        }
    }

    /**
     * True for a click within 1500 ms of the last accepted one; an accepted click becomes the new
     * baseline.
     */
    protected boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (0 < (curClickTime - lastClickTime) && (curClickTime - lastClickTime) < 1500) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * Opens the screen of the given class.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new android.content.Intent(this, cls));
    }

    /**
     * Opens the screen of the given class with the extras of the given intent.
     */
    public void startActivity(Class<?> cls, android.content.Intent intent) {
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * Opens the screen of the given class with the given extras (none when null).
     */
    public void startActivity(Class<?> cls, android.os.Bundle bundle) {
        android.content.Intent intent = new android.content.Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    protected void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
