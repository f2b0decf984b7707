/*
 * Returns, when called, the array of app-specific external cache directories that ContextCompat
 * reports for the stored context, one entry per storage volume.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Callable;

final class CacheDirsCallable implements Callable {
   private final Context context;

   CacheDirsCallable(Context context) {
      this.context = context;
   }

   @Override
   public final Object call() {
      Context context = this.context;
      int state = StorageCallables.state;
      return ContextCompat.getExternalCacheDirs(context);
   }
}
