/*
 * Hook run on protocol events; in Filter, returning true lets handling continue.
 */
package com.elmerel.zensanex.dvd.app3.network;

import java.util.HashMap;

public interface IEuProtocolFilter {
    boolean handleProtocolEvent(EuProtocolEvent event, HashMap<String, EuProtocol> protocols);
}
