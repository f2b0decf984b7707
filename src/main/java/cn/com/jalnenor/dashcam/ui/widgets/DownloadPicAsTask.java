/*
 * AsyncTask that does no background work and, when done, reads its activity only if it is still
 * reachable and not finishing.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class DownloadPicAsTask extends AsyncTask<Void, Void, Void> {

    private String path_name = null;

    /**
     * A weak reference, so a pending task does not keep a closed activity from being collected.
     */
    private final WeakReference<Activity> activityWeakReference;

    public DownloadPicAsTask(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }


    @Override
    public void onPostExecute(Void aVoid) {
        Activity activity = activityWeakReference.get();

        if (activity != null && !activity.isFinishing()) {
            activity.isDestroyed();
        }
    }
}
