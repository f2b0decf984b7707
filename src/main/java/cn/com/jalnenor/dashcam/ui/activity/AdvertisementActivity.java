/*
 * Shows a full-screen advertisement image, taken from the "adUrl" intent extra, with a skip label
 * that counts down from 3 to 0. onCreate sets up the window, then initView loads the image and
 * starts the countdown. The countdown's Disposable is shared by the skip click, the completion
 * callback and onDestroy. Either a skip tap or the end of the countdown routes to "/new/activity"
 * and finishes this activity.
 */
package cn.com.jalnenor.dashcam.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalnenor.community.ext.UiTransaction_ExtensionKt;
import cn.com.jalnenor.dashcam.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AdvertisementActivity extends Activity {

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {//隐藏状态栏和底部三大金刚
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before content is set, so window setup comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API 28 and above, the layout may extend into the display cutout along the short
        // edges, so the image can fill notched screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        initView();
    }

    private TextView mTextView;

    private void initView(){
        ImageView imageViewAds = findViewById(R.id.iv_ads);
        mTextView = findViewById(R.id.tv_go);
        String adUrl = getIntent().getStringExtra("adUrl");
        // With disk caching off, the image is fetched again on every launch. One drawable shows
        // while it loads and another if the load fails.
        Glide.with(this)
                .load(adUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.splash_english1)
                .error(R.drawable.splash_english)
                .into(imageViewAds);
        initCountDown();
        // Disposing first stops the countdown, so onComplete cannot route and finish a second time
        // after the tap.
        mTextView.setOnClickListener(v -> {
            if (disposables!=null)
                disposables.dispose();
            UiTransaction_ExtensionKt.routerWithAnim("/new/activity");
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer here keeps onComplete from routing after the activity is gone.
        if (disposables != null)
            disposables.dispose();
        super.onDestroy();
    }

    private Disposable disposables;

    private void initCountDown(){
        // intervalRange(0, 4, 0, 1, SECONDS) emits 0, 1, 2 and 3, the first at once and then one
        // per second, and then completes. The label therefore reads 跳过3, 跳过2, 跳过1, 跳过0, and
        // onComplete fires right after the last value, about three seconds in.
        Observable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that the skip click and onDestroy can cancel the timer.
                        disposables = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The interval emits off the main thread, so the text change is posted to
                        // the view's UI thread.
                        mTextView.post(()-> mTextView.setText("跳过" + (3 - aLong)));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Reached only when all four values were emitted without the subscription
                        // being disposed.
                        UiTransaction_ExtensionKt.routerWithAnim("/new/activity");
                        finish();
                    }
                });
    }
}
