/*
 * Throttles taps: a click is single only after more than the interval since the last accepted
 * click; otherwise onFastClick runs.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import android.view.View;

/**
 *  描述:  防止快速重复点击
 **/
public abstract class CustomClickListener implements View.OnClickListener {


    /**
     * 最后点击时间
     */
    private long mLastClickTime;
    /**
     * 点击间隔时间
     */
    private long timeInterval = 3000L;

    public CustomClickListener(){

    }

    public CustomClickListener(long timeInterval){
        this.timeInterval = timeInterval;
    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // The first click is always single because mLastClickTime starts at 0, and fast clicks
        // leave it unchanged. With 3000 ms, clicks at t, t+2000 and t+3500 are single, fast,
        // single.
        if(currentTimeMillis-mLastClickTime>timeInterval){
            onSingleClick();
            mLastClickTime = currentTimeMillis;
        }else {
            onFastClick();
        }
    }

    /**
     * 间隔时间内重复点击
     */
    protected abstract void onFastClick();

    /**
     * 普通点击事件
     */
    protected abstract void onSingleClick();
}
