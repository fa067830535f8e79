package com.elmerel.zensanex.dvd.app3.network;

/**
 * Interface for EU protocol Event handlers.
 * 
 * Implement this interface in order to create custom handlers for application
 * protocol events.
 */
public interface IEuProtocolFilter
{
	/**
	 * Implementations must report through eventListener.onResult; the value passed tells whether
	 * the event should go on to be processed.
	 */
	void handleProtocolEvent(EuProtocolEvent event, HandleProtocolEventListener eventListener);
}
