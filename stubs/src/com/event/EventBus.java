package com.event;

/** Stand-in: the app's event bus, a thin type over de.greenrobot:eventbus 2.2.1. */
public class EventBus extends de.greenrobot.event.EventBus {

	private static EventBus instance;

	public static synchronized EventBus getDefault() {
		if (instance == null) {
			instance = new EventBus();
		}
		return instance;
	}
}
