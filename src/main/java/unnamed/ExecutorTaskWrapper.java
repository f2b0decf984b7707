/*
 * Runnable that captures an ExecutorHost, a TaskClock, an int priority and an action, and passes
 * all four to a static ExecutorHost method when run.
 */
package unnamed;

final class ExecutorTaskWrapper implements Runnable {
    private final ExecutorHost target;
    private final TaskClock argument;
    private final int priority;
    private final Runnable action;

    private ExecutorTaskWrapper(ExecutorHost target, TaskClock argument, int priority, Runnable action) {
        this.target = target;
        this.argument = argument;
        this.priority = priority;
        this.action = action;
    }

    public static Runnable create(ExecutorHost target, TaskClock argument, int priority, Runnable action) {
        return new ExecutorTaskWrapper(target, argument, priority, action);
    }

    @Override
    public void run() {
        // Nothing happens at create time; the host is called each time run is invoked, with the
        // values fixed at creation.
        ExecutorHost.access$8300(this.target, this.argument, this.priority, this.action);
    }
}
