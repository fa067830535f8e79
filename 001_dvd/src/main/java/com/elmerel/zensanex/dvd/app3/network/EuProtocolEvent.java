/*
 * Carries one custom-protocol request from the browser to the listener that answers it. The
 * handler sets the MIME type with onStartRequest, supplies the body through one of the
 * onDataAvailable overloads, and records the outcome with onStopRequest. Readers then fetch each
 * of these through the matching getter. Parameters come from the URL unless a map is passed to the
 * second constructor.
 */
package com.elmerel.zensanex.dvd.app3.network;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

public class EuProtocolEvent {

	private EuURL _url;
	private String _mimeType;
	private InputStream _inputStream;
	private long _inputStreamLength;
	private REQUEST_RESULT _requestResult;
	private HashMap<String, String> _parameters;

	public enum REQUEST_RESULT {
		REQUEST_OK, REQUEST_FAILED, AJAX_RESPONSE, NO_CONTENT;
	}
	
	public EuProtocolEvent(EuURL url) {
		this._url = url;
		// url must be non-null, because its parameter map is read right away.
		this._parameters = url.getParameters();
	}
	
	public EuProtocolEvent(EuURL url, HashMap<String,String> parameters) {
		this._url = url;
		this._parameters = parameters;
	}

	public EuURL getEuURL() {
		return _url;
	}
	
	public String getURL() {
		return _url.toString();
	}
	
	public String getBareUrl() {
		return _url.getBareUrl();
	}
	
	public void onStartRequest(String mimeType) {
		_mimeType = mimeType;
	}
	
	public String getMimeType() {
		return _mimeType;
	}
	
	public void onDataAvailable(byte[] bytes) {
		// A null array becomes a one-byte array holding zero, so the reported length is 1, not 0.
		if (bytes == null) bytes=new byte[1];
		// Each onDataAvailable call replaces the stream and length set by any earlier call.
		_inputStream = new ByteArrayInputStream(bytes);
		_inputStreamLength = bytes.length;
	}
	
	public void onDataAvailable(String s) {
		if (s == null) s = "";
		// getBytes() uses the platform default charset, while the controllers encode their HTML
		// explicitly as UTF8 and use the byte[] overload.
		byte[] bytes = s.getBytes();
		_inputStream = new ByteArrayInputStream(bytes);
		_inputStreamLength = bytes.length;
	}
	
	public void onDataAvailable(File file) {
		try {
			_inputStream = new FileInputStream(file);
			_inputStreamLength = file.length();
		} catch (Exception e) {
			_inputStream = null;
			_inputStreamLength = 0;
		}			
	}
	
	public InputStream getData() {
		return _inputStream;
	}
	
	public long getDataLength() {
		return _inputStreamLength;
	}

	public void onStopRequest(REQUEST_RESULT requestResult) {
		_requestResult = requestResult;
	}
	
	public REQUEST_RESULT getRequestResult() {
		return _requestResult;
	}
	
	public String getProtocolName() {
		return _url.getProtocolName();
		
	}
	
	public HashMap<String,String> getParameters(){
		return this._parameters;
	}
	
	public String getParameter(String key) {
		return this._parameters.get(key);
	}
	
	public int getIntParameter(String key) {
		// A missing key gives 0, while a present value that is not numeric throws
		// NumberFormatException.
		if (!this._parameters.containsKey(key)) return 0;
		return Integer.parseInt(this._parameters.get(key));	
	}

	/**
	 * defaultValue is returned only when reading throws, for example on a non-numeric value; a
	 * missing key still gives 0. With no "page" key, getIntParameter("page", 5) returns 0, and
	 * with page="x" it returns 5.
	 */
	public int getIntParameter(String key, int defaultValue) {
		try {
			return getIntParameter(key);
		} catch (Exception e) {
			return defaultValue;
		}
	}

}
