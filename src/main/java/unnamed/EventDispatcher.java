/*
 * When start() is called, submits one job to the executor and returns at once. The job runs
 * through the TaskFactory, loads the contexts from the EventStore and passes each one to the
 * backend a single time with a count of 1.
 */
package unnamed;

import java.util.concurrent.Executor;

public class EventDispatcher {
    final EventStore source;
    final TransportBackend2 processor;
    final TaskFactory scheduler;
    private final Executor executor;

    @MemberAnnotation
    EventDispatcher(Executor executor, EventStore source, TransportBackend2 processor, TaskFactory scheduler) {
        this.executor = executor;
        this.source = source;
        this.processor = processor;
        this.scheduler = scheduler;
    }

    public void start() {
        // 在执行器上通过 scheduler 对每个上下文各处理一次
        executor.execute(() -> scheduler.runTask(() -> {
            for (EventContext context : source.loadContexts()) {
                processor.process(context, 1);
            }
            return null;
        }));
    }

}
