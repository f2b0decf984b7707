/*
 * AsyncTask whose background step does nothing and whose post-execute step checks a weakly held
 * activity. Holding the activity only through a WeakReference lets it be collected while the task
 * is pending.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 带弱引用的AsyncTask辅助类
 *
 * <p>使用弱引用持有Activity，防止内存泄漏。
 */
public class WeakActivityTask extends AsyncTask<Void, Void, Void> {

    private final WeakReference<Activity> activityRef;
    private String tag = null;

    /**
     * 构造函数
     *
     * @param activity 关联的Activity
     */
    public WeakActivityTask(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        Activity activity = activityRef.get();
        // Returns early when the activity was collected or is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.isDestroyed();
    }
}
