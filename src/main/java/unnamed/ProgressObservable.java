/*
 * Contract for sources that report a progress value and a count to registered ProgressObserver
 * instances.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * <h1>Observable to check for progress</h1>
 */
public interface ProgressObservable {

    void addObserver(@NonNull ProgressObserver observer);

    void removeObserver(@NonNull ProgressObserver observer);

    float getProgress();

    int getCount();
}
