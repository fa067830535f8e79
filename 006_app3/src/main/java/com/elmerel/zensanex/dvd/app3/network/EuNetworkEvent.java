/*
 * Carries one network event. The constructor turns the URL and parameter map into an EuURL, whose
 * methods answer the URL, protocol and single-parameter getters. getParameters returns the same
 * map object the EuURL holds, so both views stay in step.
 */
package com.elmerel.zensanex.dvd.app3.network;

import java.util.HashMap;

public class EuNetworkEvent {
	
	public enum EVENT_TYPE
	{
		DOCUMENT_COMPLETED
	}
	
	private EuURL _url;
	private EVENT_TYPE _type;
	private HashMap<String,String> _params;
	
	public EuNetworkEvent(EVENT_TYPE eventType,String url, HashMap<String, String> params) {
		_url=new EuURL(url, params);
		_type=eventType;
		_params=params;
	}

	public EuURL getEuURL()
	{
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

	public String getParameter(String parameter)
	{
		return _url.getParameter(parameter);
	}
	
	public HashMap<String, String> getParameters()
	{
		return _params;
	}
	
}
