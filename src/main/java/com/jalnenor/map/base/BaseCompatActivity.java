/*
 * Base activity that builds its screen from a view binding supplied by the subclass. While the
 * base context is attached it may be wrapped by a language helper found by reflection. onCreate
 * then picks the orientation from the physical screen size, inflates and sets the binding, calls
 * initView, sets up the status bar and keeps the screen on. Subclasses supply inflateBinding and
 * initView and may override initImmersionBar; the other methods throttle clicks, hide the keyboard
 * and start activities by class.
 */
package com.jalnenor.map.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.viewbinding.ViewBinding;

import com.jalnenor.map.R;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Method;

public abstract class BaseCompatActivity<T extends ViewBinding> extends AppCompatActivity {

    private static final String TAG = "BaseCompatActivity";

    static {
        //允许在低版本系统上从资源中加载矢量图
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    protected ImmersionBar immersionBar;

    protected boolean isLargeScreen = false;

    private T binding;

    /**
     * Calls the static attach(Context) of a class looked up by name, and only when isLndu passes.
     * A null context, a missing class or method, any thrown error, or a result that is not a
     * Context all return the given context unchanged.
     */
    private Context attachLanguage(Context context) {
        if (context == null) return context;
        if (!isLndu(context)) return context;
        try {
            Class<?> languageClass = Class.forName("com.hjq.language.MultiLanguages");
            Method method = languageClass.getMethod("attach", Context.class);
            Object attached = method.invoke(null, context);
            return attached instanceof Context ? (Context) attached : context;
        } catch (Throwable ignored) {
            return context;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(attachLanguage(newBase));
    }

    /**
     * Real metrics include the system bars. A 1920x1080 landscape panel counts as large, while a
     * 1080x2340 phone does not because its width is not greater than its height. Only the large
     * case is locked to landscape here.
     */
    private void checkIsLargeScreen() {
        WindowManager wm = this.getWindow().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        //横向的大屏幕使用横屏
        if (height >= 720 && width >= 1280 && width > height) {
            Log.d(TAG, "checkIsLargeScreen: largeScreen");
            this.isLargeScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切换为横屏
        }
    }

    protected boolean hiddenKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus == null) {
            return false;
        }
        return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * Non-large screens are forced to portrait before the layout is set. The binding is attached
     * before initView so subclasses can use its views there.
     */
    private void setupContent(Bundle savedInstanceState) {
        //非大屏时布局文件对应的界面设置为竖屏
        if (!this.isLargeScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.binding = inflateBinding();
        setContentView(this.binding.getRoot());
        initView(savedInstanceState);
    }

    public abstract T inflateBinding();

    /**
     * An exact package-name match returns true at once. Otherwise a controller singleton is read
     * by reflection, and anything but a Boolean true, including any reflection failure, gives
     * false.
     */
    private boolean isLndu(Context context) {
        if ("com.lingduiot.lndu".equals(context.getPackageName())) return true;
        try {
            Class<?> controllerClass = Class.forName("com.jalnenor.common_constant.CommonController");
            Object instance = controllerClass.getField("INSTANCE").get(null);
            Method method = controllerClass.getMethod("getMIsLNDU");
            Object isLndu = method.invoke(instance);
            return isLndu instanceof Boolean && (Boolean) isLndu;
        } catch (Throwable ignored) {
            return false;
        }
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.map_ic_toolbar)
                .init();
    }

    protected long lastClickTime;

    /**
     * Take a 1500 ms window and an accepted click at 1000 ms. A click at 2000 ms returns true and
     * leaves lastClickTime alone, so the window still runs from 1000. A click at 2600 ms returns
     * false and becomes the new reference. A difference of zero or less is accepted.
     */
    protected boolean isFastClick() {
        long cdTime = 1500;
        long curClickTime = System.currentTimeMillis();
        if (0 < (curClickTime - lastClickTime) && (curClickTime - lastClickTime) < cdTime) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupContent, which reads isLargeScreen to decide whether to force
        // portrait.
        checkIsLargeScreen();
        setupContent(savedInstanceState);
        initImmersionBar();
        //保持屏幕常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected long lastCustomClickTime;

    /**
     * Same rule as isFastClick() with a caller-chosen window and a separate timestamp, so the two
     * throttles never block each other.
     */
    protected boolean isFastClick(long cdTime) {
        long curClickTime = System.currentTimeMillis();
        if (0 < (curClickTime - lastCustomClickTime) && (curClickTime - lastCustomClickTime) < cdTime) {
            return true;
        }
        lastCustomClickTime = curClickTime;
        return false;
    }

    public void startActivity(Class<?> cls) {
        Log.d(TAG, "from " + this.getClass().getName() + " to " + cls.getName());
        startActivity(new Intent(this, cls));
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
    }

    public void startActivity(Class<?> cls, Intent intent) {
        intent.setClass(this, cls);
        this.startActivity(intent);
    }
}
