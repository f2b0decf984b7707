/*
 * Schedules an event on the executor. It looks up the transport backend named by the context, lets
 * that backend decorate the event, then stores the event and schedules one upload inside
 * taskQueue.run. The callback receives null on success, or the exception when lookup, decoration
 * or scheduling fails.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class DefaultScheduler implements BackendResult {

  private final Executor executor;
  final BackendRegistry backendRegistry;
  final TransportBackend2 workScheduler;
  final EventStore eventStore;
  final TaskFactory taskQueue;
  @MemberAnnotation
  public DefaultScheduler(Executor executor, BackendRegistry backendRegistry, TransportBackend2 workScheduler, EventStore eventStore, TaskFactory taskQueue) {
    super();
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.workScheduler = workScheduler;
    this.eventStore = eventStore;
    this.taskQueue = taskQueue;
  }

  static final Logger logger = Logger.getLogger(SchedulerLogging.class.getName());

  @Override
  public void schedule(Clock2 transportContext, EventPayload event, ErrorCallback callback) {
    // The work runs on the executor, so schedule can return before the callback has been called.
    this.executor.execute(() -> {
      try {
        TransportBackend backend = backendRegistry.get(transportContext.getBackendName());
        // An unregistered backend name is not thrown. It is logged and passed to the callback as
        // an IllegalArgumentException.
        if (backend == null) {
          String message = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
          logger.warning(message);
          callback.onResult(new IllegalArgumentException(message));
          return;
        }
        // Only the decorated event is persisted, so the backend's changes are what gets stored and
        // uploaded.
        EventPayload decoratedEvent = backend.decorate(event);
        // Persist the event and schedule its upload in one critical section
        taskQueue.run(() -> {
          eventStore.persist(transportContext, decoratedEvent);
          workScheduler.schedule(transportContext, 1);
          return null;
        });
        callback.onResult(null);
      } catch (Exception e) {
        logger.warning("Error scheduling event " + e.getMessage());
        // Any exception from the steps above ends here, and is logged and passed to the callback.
        callback.onResult(e);
      }
    });
  }

  
}
