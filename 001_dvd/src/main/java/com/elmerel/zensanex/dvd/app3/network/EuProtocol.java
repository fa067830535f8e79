/*
 * Pairs a protocol name with the listener that answers its requests and an optional browser, which
 * is null for the two-argument constructor; EuBrowser hands requests straight to the listener when
 * that browser is null.
 */
package com.elmerel.zensanex.dvd.app3.network;

public class EuProtocol {

	private String name;
	private EuProtocolListener listener;
	private EuBrowser browser;
	
	public EuProtocol(String name, EuProtocolListener listener) {
		this(name, listener, null);
	}
	
	public EuProtocol(String name, EuProtocolListener listener, EuBrowser browser) {
		this.name = name;
		this.listener =  listener;
		this.browser=browser;
	}
	
	public String getName() {
		return name;
	}
	
	public EuProtocolListener getListener() {
		return this.listener;
	}
	
	public EuBrowser getBrowser() {
		
		return this.browser;
	}
	

}
