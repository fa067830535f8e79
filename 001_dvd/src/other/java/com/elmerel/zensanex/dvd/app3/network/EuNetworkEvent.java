/*
 * Reports a finished navigation to network listeners. It holds the event type, the URL rebuilt as
 * an EuURL together with the given parameters, and the same parameter map. getParameter reads
 * through the EuURL, while getParameters returns the map that was passed in.
 */
package com.elmerel.zensanex.dvd.app3.network;

import java.util.HashMap;

public class EuNetworkEvent {

	private EuURL _url;
	private EVENT_TYPE _type;
	private HashMap<String, String> _params;

	public enum EVENT_TYPE {
		DOCUMENT_COMPLETED
	}
	
	public EuNetworkEvent(EVENT_TYPE type, String url, HashMap<String, String> params) {
		_url = new EuURL(url, params);
		_type = type;
		_params = params;
	}

	public EuURL getEuURL() {
		return _url;
	}

	public String getURL() {
		return _url.toString();
	}
	
	public EVENT_TYPE getType() {
		return _type;
	}

	public String getProtocol() {
		return _url.getProtocolName();
	}
	
	public String getParameter(String parameter) {
		return _url.getParameter(parameter);
	}
	
	public HashMap<String, String> getParameters() {
		return _params;
	}
}
