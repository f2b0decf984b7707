/*
 * Abstract factory: its static method builds a SchedulingBackend from the context, event store and
 * config, and subclasses implement resolveBackend.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

@if6
public abstract class SchedulerBackendFactory {
    @i90
    abstract BackendResult resolveBackend(o12 scheduler);

    @j38
    static TransportBackend2 createBackend(Context context, xs2 eventStore, SchedulerConfig config, @sf6 c01 creationContext) {
        return new SchedulingBackend(context, eventStore, config);
    }
}
