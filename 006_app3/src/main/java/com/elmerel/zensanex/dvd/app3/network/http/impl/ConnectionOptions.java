package com.elmerel.zensanex.dvd.app3.network.http.impl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Options of the HTTP client: request timeout in milliseconds and, when a user name is set, the
 * basic authentication credentials.
 */
@Component
public class ConnectionOptions {

	/**
	 * Defaults to 30000 ms, that is 30 seconds, when the property is missing.
	 */
	@Value("${zensanex.service.timeout:30000}")
	private long requestTimeout;

	/**
	 * An unset user name or password resolves to an empty text, not null.
	 */
	@Value("${zensanex.service.username:}")
	private String username;

	@Value("${zensanex.service.password:}")
	private String password;

	public long getRequestTimeout() {
		return requestTimeout;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
