// Stand-in for the WebRenderer ProtocolListener.
package com.webrenderer.event;

public interface ProtocolListener
{
	void onOpen(ProtocolEvent event);
}
