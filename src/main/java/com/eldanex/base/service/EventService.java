package com.eldanex.base.service;

import com.eldanex.base.service.IEvent.EVENT;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each published event to the callbacks subscribed to it, in the order they subscribed. A
 * callback subscribed twice is called twice. The lists are copied on write, so a callback may
 * subscribe or unsubscribe while an event is being delivered.
 */
public class EventService {
	private static final Map<EVENT, List<ICallback<EVENT, ?>>> subscribers = new ConcurrentHashMap<>();

	public static void subscribe(EVENT event, ICallback<EVENT, ?> callback) {
		subscribers.computeIfAbsent(event, e -> new CopyOnWriteArrayList<>()).add(callback);
	}

	/**
	 * Removes one subscription of the callback, the first.
	 */
	public static void unSubscribe(EVENT event, ICallback<EVENT, ?> callback) {
		List<ICallback<EVENT, ?>> list = subscribers.get(event);
		if (list != null) {
			list.remove(callback);
		}
	}

	@SuppressWarnings("unchecked")
	public static void publish(EVENT event, Object data) {
		List<ICallback<EVENT, ?>> list = subscribers.get(event);
		if (list == null) {
			return;
		}
		for (ICallback<EVENT, ?> callback : list) {
			((ICallback<EVENT, Object>) callback).handleEvent(event, data);
		}
	}
}
