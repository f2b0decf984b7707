/*
 * Requests the device position through the AMap location client and hands latitude, longitude and
 * the full fix to a caller's listener. The static locate method builds an instance. Its
 * constructor creates the client, registers the internal listener, applies high-accuracy options
 * and starts locating. The first fix delivered stops and destroys the client. isGPSOpen is a
 * separate check of whether the GPS or network provider is enabled.
 */
package cn.com.jalnenor.community.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位,获取经纬度
 */

public class BaiduMapLocateUtil {

    /**定位接口*/
    private AMapLocationClient mBDLocationClient;

    private OnLocateCompletedListener mOnLocateCompletedListener;

    /**
     * Called asynchronously by the client. It forwards the coordinates before stopping and
     * destroying the client, so the listener sees the fix before the client is released. A null
     * listener only skips the forwarding.
     */
    private AMapLocationListener mBDLocationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation aMapLocations) {
            //定位成功回调信息，设置相关消息
            if (mOnLocateCompletedListener != null) {
                mOnLocateCompletedListener.onLocateCompleted(aMapLocations.getLatitude(), aMapLocations.getLongitude(), aMapLocations);
            }
            //定位完成后，停止定位
            mBDLocationClient.stopLocation();
            mBDLocationClient.onDestroy();
        }
    };

    /**
     * 构造方法
     * @param context 上下文
     * @param listener 定位listener
     */
    private BaiduMapLocateUtil(Context context, OnLocateCompletedListener listener) {
        // The listener is stored before the client starts, because the callback reads it as soon
        // as locating begins.
        mOnLocateCompletedListener = listener;
        // Any exception from creating or starting the client is only printed, and in that case the
        // listener is never called.
        try {
            // Uses the application context, so the client does not hold the Activity passed to
            // locate.
            mBDLocationClient = new AMapLocationClient(context.getApplicationContext());

            //设置定位回调监听，这里要设置回调，because是异步获取位置
            mBDLocationClient.setLocationListener(mBDLocationListener);

            //初始化client，这里把设置项设置进去
            initLocation();

            //开始定位
            mBDLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化定位，这里传递设置项进去
     * <p/>
     */
    private void initLocation(){
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Sets a 2000 ms gap between fixes in continuous mode, though the callback stops the
        // client after its first fix.
        option.setInterval(2000);
        mBDLocationClient.setLocationOption(option);
    }

    /**
     * 提供静态方法给外面调用
     * <p/>
     * @param activity activity
     * @param listener 定位监听
     */
    public static void locate(Activity activity, OnLocateCompletedListener listener) {
        // The instance is not kept here; the client still holds its listener, which goes on to
        // deliver the result.
        new BaiduMapLocateUtil(activity, listener);
    }

    /**
     * Returns true when either provider is enabled; for example, GPS off but network on still
     * gives true.
     */
    public static boolean isGPSOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // 判断GPS或网络定位是否开启
        boolean status = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return status;
    }

    /**
     * 定位完成后的监听接口
     * <p/>
     */
    public interface OnLocateCompletedListener {
        /**
         * lat and lng are the same values as address.getLatitude() and address.getLongitude(),
         * passed as separate arguments.
         */
        void onLocateCompleted (double lat, double lng, AMapLocation address);
    }
}
