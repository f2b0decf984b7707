/*
 * Activity base that registers Mapbox with an access token before the content view is built. The
 * token is picked from the package name or from controller flags. The activity lifecycle is then
 * forwarded to the MapView field, which is protected and not assigned in this class, so each
 * forward is skipped while it is null.
 */
package com.jalnenor.map.base;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.jalnenor.common_constant.CommonController;
import com.jalnenor.map.R;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.maps.MapView;

public abstract class BaseMapActivity extends BaseCompatActivity {

    protected MapView mapView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Mapbox is set up before super.onCreate inflates the content: a MapView cannot be
        // created before it.
        Log.i("biejitest", "25 25");
        // The first matching branch wins. Every package test except the exact match in the second
        // branch uses contains, so an id with an extra suffix still matches. When no package
        // matches, two controller flags are checked, both leading to the same token string, and
        // only then the literal in the last branch.
        if(getPackageName().contains("cn.com.jalnenor.azdome")){
            Mapbox.getInstance(this, getString(R.string.access_token_azdome));
        }else if(getPackageName().equals("cn.com.jalnenor.lingdu")){
            Mapbox.getInstance(this, getString(R.string.access_token_lingdu));
        }else if(getPackageName().contains("cn.com.jalnenor.dashcam.kacam")){
            Mapbox.getInstance(this, getString(R.string.access_token_kacam));
        }else if(getPackageName().contains("com.nexio.dashcam")){
            Mapbox.getInstance(this, getString(R.string.access_token_nexio));
        }else if(getPackageName().contains("com.jzones.dashcam.global")){
            Mapbox.getInstance(this, getString(R.string.access_token_jzones));
        }else if(getPackageName().contains("cn.com.boat.boAtHiveCam")){
            Mapbox.getInstance(this, getString(R.string.access_token_boat));
        }else if(getPackageName().contains("cn.com.jalnenor.new.trapo")){
            Mapbox.getInstance(this, getString(R.string.access_token_trapo));
        }else if(getPackageName().contains("cn.com.jalnenor.dashcam.dekka")){
            Mapbox.getInstance(this, getString(R.string.access_token_dekka));
        }else if (CommonController.INSTANCE.getMIsLNDU()){
            Mapbox.getInstance(this, getString(R.string.access_token_lndu));
        }else if (CommonController.INSTANCE.getMIsProViewCam()){
            Mapbox.getInstance(this, getString(R.string.access_token_lndu));
        }else{
            Mapbox.getInstance(this, "YOUR_MAPBOX_ACCESS_TOKEN");
        }
        Log.i("biejitest", "37 37");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy(){
        // Here and in every other callback below, forwarding runs after the superclass call, so
        // the map view follows the activity's own state change.
        super.onDestroy();
        Log.i("bieji",  "onDestroy()");
        if(mapView!=null){
             mapView.onDestroy();}
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(mapView!=null){
            mapView.onLowMemory();}
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mapView!=null){
            mapView.onPause();}

    }

    @Override
    public void onResume() {
        super.onResume();

        if(mapView!=null){
            mapView.onResume();}
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the same bundle the activity saves, guarded
        // like the other forwards.
        if(mapView!=null){
            mapView.onSaveInstanceState(outState);}
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(mapView!=null){
            mapView.onStart();}
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mapView!=null){
            mapView.onStop();}
    }
}
