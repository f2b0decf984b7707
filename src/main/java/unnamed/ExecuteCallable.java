/*
 * Packages a DefaultScheduler, a Clock2 and an EventPayload into an ExecutionGuard.Task2. Its
 * execute passes all three to DefaultScheduler.access$7600 and returns that call's result.
 */
package unnamed;

final class ExecuteCallable implements ExecutionGuard.Task2 {
	private final DefaultScheduler owner;
	private final Clock2 request;
	private final EventPayload config;

	private ExecuteCallable(DefaultScheduler owner, Clock2 request, EventPayload config) {
		this.owner = owner;
		this.request = request;
		this.config = config;
	}

	public static ExecutionGuard.Task2 create(DefaultScheduler owner, Clock2 request, EventPayload config) {
		return new ExecuteCallable(owner, request, config);
	}

	@Override
	public Object execute() {
		return DefaultScheduler.access$7600(owner, request, config);
	}
}
