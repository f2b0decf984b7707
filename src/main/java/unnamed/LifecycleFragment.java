/*
 * Declares a fragment-like host for lifecycle callbacks: callbacks are added and fetched by string
 * key, activities are started for a result, and the host reports its activity and whether it is
 * created and started.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;

@InternalApi
public interface LifecycleFragment {
   @InternalApi
   void addCallback(@NonNull String key, @NonNull LifecycleCallback callback);

   @Nullable
   @InternalApi
   <T extends LifecycleCallback> T getCallbackOrNull(@NonNull String key, @NonNull Class<T> callbackClass);

   @InternalApi
   void startActivityForResult(@NonNull Intent intent, int requestCode);

   @InternalApi
   @Nullable
   Activity getActivity();

   @InternalApi
   boolean isCreated();

   @InternalApi
   boolean isStarted();
}
