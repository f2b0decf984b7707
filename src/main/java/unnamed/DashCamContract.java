/*
 * Groups the MVP contracts for the dash-cam screen. It defines a device view typed on
 * JlCameraDevice, a model that turns a file path into Observables of the file URL and the
 * thumbnail URL, and an abstract presenter over that model, view and DashCamFile. A concrete
 * presenter must start, show the timeline through a fragment manager, switch audio on or off, and
 * play items given a time adapter and an activity.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;

import io.reactivex.Observable;

public interface DashCamContract {
    interface DeviceView extends MvpContract.View2<JlCameraDevice> {

    }

    interface DashCamModel extends MvpContract.Presenter {
        Observable<String> requestFileUrl(String path);
        Observable<String> requestThumbnailUrl(String path);
    }

    abstract class DashCamPresenter extends MvpContract.BasePresenter<DashCamModel, DeviceView, DashCamFile> {
        public abstract void start();

        public abstract void showTimeline(FragmentManager fragmentManager, JlDashCameraTimeAdapter adapter);

        public abstract void setAudioEnabled(boolean isEnabled);

        public abstract void playItem(JlDashCameraTimeAdapter adapter, Activity mContext);
    }
}
