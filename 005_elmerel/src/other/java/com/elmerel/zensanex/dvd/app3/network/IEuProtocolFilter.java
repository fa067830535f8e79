/*
 * Contract for pre-processing a protocol event and reporting through the listener whether to open
 * its url.
 */
package com.elmerel.zensanex.dvd.app3.network;

import java.util.HashMap;

public interface IEuProtocolFilter
{
    public void handleProtocolEvent(EuProtocolEvent event, HashMap<String, EuProtocol> protocols, HandleProtocolEventListener eventListener);
}
