/*
 * Turns a task whose Boolean result is false into an ApiException with status code 13 saying the
 * listener is already unregistered; a true result gives null.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

final class UnregisterListenerContinuation implements TaskContinuation {

  @Override
  public final Object then(@NonNull Task task) throws Exception {
    if (!(Boolean) task.getResult()) {
      throw new ApiException(new Status(13, "listener already unregistered"));
    }
    return null;
  }
}
