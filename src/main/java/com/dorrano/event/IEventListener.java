package com.dorrano.event;

/**
 * Receives the events of an EventDispatcher. The dispatcher calls prePerformEvent, performEvent and
 * postPerformEvent in that order.
 */
public interface IEventListener {

	public void prePerformEvent(DorraNoEvent e);

	public void performEvent(DorraNoEvent e);

	public void postPerformEvent(DorraNoEvent e);
}
