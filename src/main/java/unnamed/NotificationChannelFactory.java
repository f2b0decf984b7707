/*
 * Wraps the NotificationChannel constructor, so a caller must check that the SDK level is 26 or
 * higher before calling create.
 */
package unnamed;

import android.app.NotificationChannel;

import androidx.annotation.RequiresApi;

/**
 * Builds notification channels (API 26 and later).
 */
public class NotificationChannelFactory {

    @RequiresApi(26)
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
