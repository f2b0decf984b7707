/*
 * Ignores the task it follows and returns mr9.whenAll applied to a fresh list copied from the
 * stored collection.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class WhenAllContinuation implements Continuation3 {
    final Collection tasks;

    WhenAllContinuation(Collection collection) {
        this.tasks = collection;
    }

    @Override
    public final Object then(@NonNull Task task) throws Exception {
        // The copy fixes which tasks are passed at this moment.
        List<Task<?>> stableTasks = new ArrayList<>();
        stableTasks.addAll(this.tasks);
        return mr9.whenAll(stableTasks);
    }
}
