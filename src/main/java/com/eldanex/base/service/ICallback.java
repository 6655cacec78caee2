/*
 * Receives one event and its data from EventService, once per subscription.
 */
package com.eldanex.base.service;

public interface ICallback<E, T> {

	public void handleEvent(E event, T data);
}
