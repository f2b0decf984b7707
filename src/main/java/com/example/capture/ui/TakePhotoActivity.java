/*
 * Asks the server to take a photo for a fixed identifier as soon as the screen is created, and
 * polls for the result every 2 seconds if the reply is the in-progress message. A poll reply with
 * state 200 shows the photo with its time and speed, centres the map on its position with a
 * marker, and stops polling. Polling also stops at the timeout tick or when the screen is
 * destroyed. canfinsh, set by these replies, decides whether the back button may close the screen.
 * The MapView receives the activity's resume, pause and destroy calls.
 */
package com.example.capture.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.example.capture.R;
import com.example.capture.entity.ActionPhoto;
import com.example.capture.entity.ActionResoultEntity;
import com.example.capture.viewmodel.CaptureViewModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TakePhotoActivity extends AppCompatActivity {
    private MapView mMapView = null;
    private BaiduMap mbaidumap = null;
    CaptureViewModel mviewModel = null;
    /**
     * Poll timer subscription from lunxun, null when no polling is running. Each place that stops
     * polling disposes it and sets it back to null.
     */
    private Disposable mdisposable = null;
    // The capture and poll requests still in flight, disposed with the screen.
    private final CompositeDisposable mrequests = new CompositeDisposable();
    private ImageView photo_img = null;
    private TextView m_text_content = null;

    /**
     * Checked by backOnclik. It turns true on any first reply other than the in-progress message,
     * on a failed first request, and on poll success, poll error, or poll timeout.
     */
    private boolean canfinsh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        // initView runs first because the replies started by initData end in setData, which writes
        // to the views and map found there.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity lifecycle forwarded to it; onPause and onDestroy do the same.
        mMapView.onResume();
    }
    private void initView() {
        mMapView = (MapView)findViewById(R.id.id_mapview);
        photo_img = (ImageView) findViewById(R.id.photo_img);
        m_text_content = (TextView)findViewById(R.id.text_content);
        mbaidumap = mMapView.getMap();
        mbaidumap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The location layer enabled here is turned off again in onDestroy.
        mbaidumap.setMyLocationEnabled(true);

    }

    private void initData(){
        mviewModel = new CaptureViewModel();
         mviewModel.takePhoto("89860000000000000002").compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<ActionPhoto>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mrequests.add(d);
                    }

                    @Override
                    protected void onNextResponse(ActionPhoto actionPhoto) {
                        // Concatenating with an empty string shows a null message as the text null
                        // instead of throwing.
                        Toast.makeText(TakePhotoActivity.this,actionPhoto.getMessage()+"",Toast.LENGTH_LONG).show();
                        // Calling equals on the literal makes a null message count as a final
                        // reply, which sets canfinsh.
                        if("正在抓拍".equals(actionPhoto.getMessage())){
                            lunxun();
                        }else {
                            canfinsh = true;
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        Toast.makeText(TakePhotoActivity.this,e.getMessage()+"",Toast.LENGTH_LONG).show();
                        canfinsh = true;
                    }
                });
    }

    private void lunxun(){
       // interval emits 0, 1, 2 and so on, with the first tick after 2 seconds, so tick n comes
       // about 2(n+1) seconds after start. observeOn moves each tick to the main thread, where
       // replies and onDestroy also touch canfinsh and mdisposable.
       mdisposable = Flowable.interval(2, TimeUnit.SECONDS)
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Consumer<Long>() {
                   @Override
                   public void accept(Long aLong) throws Exception {
                       Log.d("TakePhotoActivity","al--"+aLong);
                       // Ticks 0 to 9 each start one poll, so at most 10 polls are sent. Tick 10,
                       // about 22 seconds in, ends polling without a request, though replies to
                       // polls already sent may still arrive.
                       if(aLong == 10){
                           canfinsh = true;
                           mdisposable.dispose();
                           mdisposable = null;
                           return;
                       }
                       // A new poll starts on every tick whether or not the previous one has
                       // replied, so several can be in flight at once.
                       mviewModel.lunxunPhoto("89860000000000000002").compose(RxHelper.rxSchedulerHelper())
                               .subscribe(new BaseCallBack<ActionResoultEntity>() {
                                   @Override
                                   public void onSubscribe(Disposable d) {
                                       mrequests.add(d);
                                   }

                                   @Override
                                   protected void onNextResponse(ActionResoultEntity entity) {
                                       Log.d("TakePhotoActivity","抓拍结果--"+entity.toString());
                                       // Any other state is ignored, and polling goes on at the
                                       // next tick.
                                       if(entity.getState() == 200){
                                           Log.d("TakePhotoActivity","抓拍成功--"+entity.toString());
                                           setData(entity);
                                           canfinsh = true;
                                           // An earlier state-200 reply or the timeout tick may
                                           // have stopped polling already.
                                           if (mdisposable != null) {
                                               mdisposable.dispose();
                                               mdisposable = null;
                                           }
                                       }
                                   }

                                   @Override
                                   protected void onErrorResponse(Throwable e) {
                                       Log.d("test","抓拍失败--"+e.getMessage());
                                       // After an error the user may leave the screen; the
                                       // interval keeps ticking until the screen is destroyed.
                                       canfinsh = true;
                                   }
                               });
                   }
               });
    }
    /**
     * Reads the time, speed, photo URL and coordinates from the result's info. wd goes to LatLng
     * as latitude and jd as longitude, and Double.parseDouble throws if either is null or not a
     * number. The caption joins time and speed with two backspace characters.
     */
    private void setData(ActionResoultEntity entity) {
        Log.d("test","缩略图=="+entity.getInfo().getFullUrl());
        String s = entity.getInfo().getCreateTime()+"\b\b速度:"+entity.getInfo().getSpeed()+"KM/h";
        m_text_content.setText(s);
        Glide.with(this).load(entity.getInfo().getFullUrl()).into(photo_img);
        Log.d("test","维度"+entity.getInfo().getWd()+"经度=="+entity.getInfo().getJd());
        double w = Double.parseDouble(entity.getInfo().getWd());
        double j = Double.parseDouble(entity.getInfo().getJd());
        LatLng point = new LatLng(w, j);

        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder()
                        .target(point)
                        .zoom(18.0f)
                        .build());
        mbaidumap.setMapStatus(msu);



        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_dowload_pas);
//构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        // Markers are added and never cleared, so each call leaves one more overlay on the map.
        mbaidumap.addOverlay(option);
    }

    /**
     * While a capture is pending, the button shows the in-progress toast and the screen stays
     * open.
     */
    public void backOnclik(View view) {
        if(canfinsh){
            finish();
        }else {

            Toast.makeText(TakePhotoActivity.this,"正在抓拍",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling and the requests in flight stop here, so no reply reaches the destroyed map.
        if (mdisposable != null) {
            mdisposable.dispose();
            mdisposable = null;
        }
        // A disposed CompositeDisposable also disposes anything added to it later, so a late
        // onSubscribe cannot leave a request running.
        mrequests.dispose();
        // The location layer is switched off before MapView.onDestroy releases the map.
        mbaidumap.setMyLocationEnabled(false);
        mMapView.onDestroy();
    }
}
