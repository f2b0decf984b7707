/*
 * Ties the parking page's view callbacks to a presenter whose concrete subclass does the camera
 * work. The view only receives results: the start and end of a load, a loaded or refreshed file
 * list, and all four folder lists in one call. attachMV stores the view in the presenter's own
 * field before handing it to BasePresenter, so subclasses can use it directly as a ParkingView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashVideoParkingTimeAdapter;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashVideoRoTimeAdapter;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashVideoTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseFragment;
import cn.com.privemex.base.IBaseModel;

/**
 * Contract of the motorbike camera's parking page (MotorbikeDashParkingFragment) and its
 * presenter, which lists the camera's files by folder and deletes or downloads the selected ones.
 */
public interface MotorbikeDashCameraMainContract {

    interface Model extends IBaseModel {
    }

    interface ParkingView extends IBaseFragment {
        void onLoadStart();

        void onLoadEnd();

        /** The listing changed on the camera (files deleted): load it again. */
        void onReload();

        void onFilesLoaded(List<DashCamFile> files);

        void onFilesRefreshed(List<DashCamFile> files);

        /** The four folder lists: event, loop, emr and park. */
        void onLoadMediaSuccess(List<DashCamFile> event, List<DashCamFile> loop, List<DashCamFile> emr,
                                List<DashCamFile> park);
    }

    abstract class Presenter extends BasePresenter<Model, ParkingView> {
        /**
         * This field stays null until attachMV runs, so a subclass method called before binding
         * finds no view.
         */
        protected ParkingView view;

        @Override
        public void attachMV(ParkingView view) {
            this.view = view;
            super.attachMV(view);
        }

        public abstract void setFilter(String filter);

        public abstract void updateFileList();

        public abstract void init(Context context);

        public abstract void refresh(Context context);

        /**
         * The delete calls take the adapter that holds the selection plus an Activity, while the
         * download calls take a FragmentManager instead.
         */
        public abstract void deleteCameraFiles(MotorbikeDashCameraTimeAdapter adapter, Activity activity);

        public abstract void deleteVideoFiles(MotorbikeDashVideoTimeAdapter adapter, Activity activity);

        /**
         * Each download variant takes its own list's adapter type (camera photos, parking, ro or
         * movie videos), so a caller picks the method by the adapter its list uses.
         */
        public abstract void downloadCameraPhotos(FragmentManager fragmentManager, MotorbikeDashCameraTimeAdapter adapter);

        public abstract void downloadParkingVideos(FragmentManager fragmentManager, MotorbikeDashVideoParkingTimeAdapter adapter);

        public abstract void downloadRoVideos(FragmentManager fragmentManager, MotorbikeDashVideoRoTimeAdapter adapter);

        public abstract void downloadMovieVideos(FragmentManager fragmentManager, MotorbikeDashVideoTimeAdapter adapter);
    }
}
