/*
 * Generic callback that receives a non-null state of type StateT.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface StateConsumer<StateT> {

    void accept(@NonNull StateT state);
}
