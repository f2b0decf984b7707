/*
 * Carries one dispatch: an event, the bus it came from, the subscriber object and the reflective
 * Method to invoke on it.
 */
package unnamed;

import java.lang.reflect.Method;

@EventWrapper
public class EventSubscriberBinding {
	private final EventBus eventBus;
	private final Object event;
	private final Object subscriber;
	private final Method subscriberMethod;

	/**
	 * Each argument goes through y.E before it is stored, and the fields are final with getters
	 * only.
	 */
	EventSubscriberBinding(EventBus eventBus, Object event, Object subscriber, Method subscriberMethod) {
		this.eventBus = com.google.common.base.y.E(eventBus);
		this.event = com.google.common.base.y.E(event);
		this.subscriber = com.google.common.base.y.E(subscriber);
		this.subscriberMethod = com.google.common.base.y.E(subscriberMethod);
	}

	public Object getEvent() {
		return this.event;
	}

	public EventBus getEventBus() {
		return this.eventBus;
	}

	public Object getSubscriber() {
		return this.subscriber;
	}

	public Method getSubscriberMethod() {
		return this.subscriberMethod;
	}
}
