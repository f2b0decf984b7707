/*
 * Callback receiving either a typed result or a non-null exception.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallback4<T> {
    void onSuccess(T result);

    void onFailure(@NonNull Exception exception);
}
