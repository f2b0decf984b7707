/*
 * Two-step in-app review. requestReviewInfo yields a ReviewInfo through a Task, and
 * launchReviewFlow then takes that ReviewInfo with the hosting Activity.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

public interface InAppReviewManager {
    @NonNull
    Task<ReviewInfo> requestReviewInfo();

    @NonNull
    Task<Void> launchReviewFlow(@NonNull Activity activity, @NonNull ReviewInfo reviewInfo);
}
